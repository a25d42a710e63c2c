/*
 * Stand-in for MPAndroidChart 3.0.x: a vertical axis of a bar chart (the app only hides the right one).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
