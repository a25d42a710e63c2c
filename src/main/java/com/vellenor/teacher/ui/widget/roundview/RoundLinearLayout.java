/*
 * Gives a LinearLayout the rounded, stroked background that RoundViewDelegate builds from the XML
 * attributes, applied once at construction and kept in step with the height after every layout.
 */
package com.vellenor.teacher.ui.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a rounded background and stroke; colours are changed through {@link #getDelegate()}.
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With the half-height option the radius follows the laid-out height, e.g. 48px tall gives
        // 24px; the delegate redraws only when the value changes.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setRadiusPx(getHeight() / 2);
        }
    }
}
