/*
 * Stand-in for MPAndroidChart 3.0.x: turns an axis position into its label (the app passes a lambda).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
