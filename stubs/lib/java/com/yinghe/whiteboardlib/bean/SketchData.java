/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * one board page, its background picture and the strokes drawn on it.
 */
package com.yinghe.whiteboardlib.bean;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class SketchData {
    /** Where the background picture came from (a file path or URL), or null for a blank page. */
    public String backgroundPath;
    public Bitmap background;
    public final List<Stroke> strokes = new ArrayList<>();

    public static class Stroke {
        public final Path path = new Path();
        public final int color;
        public final float width;

        public Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }
}
