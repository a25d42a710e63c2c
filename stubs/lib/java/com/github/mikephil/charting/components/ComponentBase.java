/*
 * Stand-in for MPAndroidChart 3.0.x: the part of a chart (legend, description, axis) that can be
 * switched off. Written from the app's calls.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
