/*
 * Turns a fixed list of ten hex colour strings into colour ints for the pie chart slices, keeping
 * the list order.
 */
package com.vellenor.teacher.utils;

import android.graphics.Color;

/**
 * The slice colours of the statistics pie charts, in order.
 */
public class PieColorTemplate {
    private static final String[] DEFAULT = {"#4A90E2", "#F5A623", "#7ED321", "#D0021B", "#9013FE",
            "#50E3C2", "#F8E71C", "#BD10E0", "#8B572A", "#417505"};

    /**
     * Builds a new array on each call, so a caller may change the one it gets.
     */
    public static int[] getDefaultColor() {
        int[] colors = new int[DEFAULT.length];
        for (int i = 0; i < DEFAULT.length; i++) {
            colors[i] = Color.parseColor(DEFAULT[i]);
        }
        return colors;
    }
}
