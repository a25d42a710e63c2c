/*
 * Draws a white rounded card with a soft shadow behind the children of a FrameLayout. The
 * constructor pads the frame so the shadow fits inside the view's bounds and the children sit on
 * the card. onDraw then fills the area inside the padding before the children are drawn over it.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow round a white, rounded card behind its content.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = dp(6);
        cornerRadius = dp(6);
        cardPaint.setColor(Color.WHITE);
        // The shadow has a 6dp blur and is moved 2dp down, in black at alpha 0x33 (51 of 255).
        cardPaint.setShadowLayer(shadowRadius, 0, dp(2), 0x33000000);
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw by default, so without this the card would never be drawn.
        setWillNotDraw(false);
        // The padding is the shadow radius plus 2dp, so 8dp on each side, which keeps the blur and
        // the downward offset inside the bounds. It replaces any padding set in XML.
        int pad = (int) (shadowRadius + dp(2));
        setPadding(pad, pad, pad, pad);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        super.onDraw(canvas);
    }
}
