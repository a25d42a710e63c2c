/*
 * Draws a rounded outlined bar, fills it in proportion to the progress and writes the status text
 * across the centre. setProgress clamps the value and redraws. While the bar is partly filled,
 * onDraw moves a translucent gradient band along the filled part and schedules its own next frame
 * 30 ms later. The shimmer therefore runs only while progress lies strictly between 0 and 100;
 * reset also returns the band to the left edge.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vellenor.teacher.R;

/**
 * A download bar: fills with the progress (0 to 100) and shows "下载中 n%", with a light band
 * sweeping over the filled part while it runs; at 100 it shows "下载完成". {@link #reset()}
 * empties it.
 */
public class FlikerProgressBar extends View {
    /**
     * Upper end of the progress scale, used by the text, the fill width and isFinish.
     */
    private static final float MAX_PROGRESS = 100f;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    /**
     * Left edge of the shimmer band in pixels, advanced on each frame drawn.
     */
    private float flikerLeft;
    /**
     * Corner radius: 4dp converted to pixels.
     */
    private final float radius;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.menu_color);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2);
        bgPaint.setColor(color);
        progressPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public boolean isFinish() {
        return progress >= MAX_PROGRESS;
    }

    public void reset() {
        progress = 0;
        flikerLeft = 0;
        invalidate();
    }

    public String getProgressText() {
        return isFinish() ? "下载完成" : "下载中 " + (int) progress + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36dp is the wanted height; resolveSize keeps it under wrap_content or an AT_MOST limit
        // and yields to an exact height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Inset by 1 px, half the 2 px outline width, so the stroke is not cut off at the view
        // edges.
        rect.set(1, 1, w - 1, h - 1);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Width inside the outline times the fraction done; e.g. w 302 at progress 50 gives 150
        // px.
        float filled = (w - 2) * progress / MAX_PROGRESS;
        if (filled > 0) {
            rect.set(1, 1, 1 + filled, h - 1);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            if (!isFinish()) {
                // The band is at least as wide as the bar is tall, otherwise a sixth of the width.
                float band = Math.max(h, w / 6);
                // Steps a sixtieth of the width per frame, so crossing a full bar takes about 60
                // frames, near 1.8 s at the 30 ms delay.
                flikerLeft += w / 60;
                if (flikerLeft > filled) {
                    // Once past the filled end, the band restarts wholly left of the edge so it
                    // slides in rather than popping up.
                    flikerLeft = -band;
                }
                flikerPaint.setShader(new LinearGradient(flikerLeft, 0, flikerLeft + band, 0,
                        new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
                canvas.save();
                // Clipped to the fill so the band never shows over the empty part.
                canvas.clipRect(1, 1, 1 + filled, h - 1);
                canvas.drawRect(flikerLeft, 1, flikerLeft + band, h - 1, flikerPaint);
                canvas.restore();
                // Keeps the animation going; no frame is scheduled when the bar is unfilled or
                // finished, so the shimmer stops there.
                postInvalidateDelayed(30);
            }
        }
        // Shifting the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(getProgressText(), w / 2, h / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
