/*
 * Stand-in for MPAndroidChart 3.0.x: the chart legend, which lists each entry's colour and label.
 * Keeps the settings the app makes; the charts draw it from them. Written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * Only the alignment, orientation, entry spacing and y offset are kept. The direction,
 * draw-inside, form and word-wrap setters drop their value here, whereas MPAndroidChart's Legend
 * stores and applies them.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { CIRCLE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendDirection { LEFT_TO_RIGHT }

    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    float xEntrySpace = 6f;
    float yEntrySpace = 0f;
    float yOffset = 3f;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDirection(LegendDirection value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setForm(LegendForm value) {
    }

    public void setWordWrapEnabled(boolean value) {
    }

    public void setXEntrySpace(float value) {
        xEntrySpace = value;
    }

    public void setYEntrySpace(float value) {
        yEntrySpace = value;
    }

    public void setYOffset(float value) {
        yOffset = value;
    }

    public boolean isVertical() {
        return orientation == LegendOrientation.VERTICAL;
    }

    public boolean isRight() {
        return horizontalAlignment == LegendHorizontalAlignment.RIGHT;
    }

    public boolean isTop() {
        return verticalAlignment == LegendVerticalAlignment.TOP;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
