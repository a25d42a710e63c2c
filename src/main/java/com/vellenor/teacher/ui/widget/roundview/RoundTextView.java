/*
 * Gives a TextView the delegate's rounded background and pressed colours, and adds two size rules
 * read from XML: a square shape sized to the larger measured side, and a pill radius taken from
 * the height after layout.
 */
package com.vellenor.teacher.ui.widget.roundview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView with a rounded background and stroke; colours are changed through {@link #getDelegate()}.
 */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (delegate.isWidthHeightEqual()) {
            // Measures again with both sides fixed to the larger one, e.g. 120 by 40 becomes 120
            // by 120; this second pass overrides the parent's specs to get a square.
            int spec = MeasureSpec.makeMeasureSpec(Math.max(getMeasuredWidth(), getMeasuredHeight()), MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is recomputed after each layout because the height is only known then; an
        // unchanged height causes no redraw.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setRadiusPx(getHeight() / 2);
        }
    }
}
