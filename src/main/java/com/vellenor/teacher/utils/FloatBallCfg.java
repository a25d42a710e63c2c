package com.vellenor.teacher.utils;

import android.graphics.drawable.Drawable;

/**
 * Settings of the floating ball: its size in pixels, its picture, the screen edge it docks to,
 * and whether it slides half out of sight after a while.
 */
public class FloatBallCfg {

    public int mSize;
    public Drawable mIcon;
    public Gravity mGravity;
    public boolean mHideHalfLater;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity, boolean hideHalfLater) {
        this.mSize = size;
        this.mIcon = icon;
        this.mGravity = gravity;
        this.mHideHalfLater = hideHalfLater;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        this.mHideHalfLater = hideHalfLater;
    }

    /** Where the ball starts, as android.view.Gravity flags. */
    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL),
        RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}
