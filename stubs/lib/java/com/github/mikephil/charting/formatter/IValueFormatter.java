/*
 * Stand-in for MPAndroidChart 3.0.x: turns an entry's value into the text drawn beside it.
 */
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
