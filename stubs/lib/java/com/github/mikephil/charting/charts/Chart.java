/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served here): the base of
 * the chart views. It keeps the data, description, legend and offsets it is given, runs the entry
 * animations and draws the legend plainly; the subclasses draw the data. Written from the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends View {
    protected D mData;
    /**
     * This is kept but never drawn in this stub. The library draws the description text in the
     * chart's bottom-right corner while it is enabled.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /** How far the entry animation has got, 0..1; 1 when nothing animates. */
    protected float phase = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        offsetBottom = offset;
    }

    /**
     * Ignored here, like the two methods below: this chart takes no touch input at all, whereas
     * the library's charts respond to touch by default.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Sets the highlighted values; the app only clears them (null), and none are drawn here. */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    /**
     * Here one phase drives every axis, so animateX and animateY both grow the bar heights or the
     * pie sweep. The library animates x and y separately and reveals entries along x for animateX.
     */
    public void animateX(int durationMillis) {
        animate(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(Math.max(durationMillisX, durationMillisY), null);
    }

    private void animate(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                phase = easing == null ? t : easing.getInterpolation(t);
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    /** The legend's colours and labels, one per entry or data set. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    /** Draws the data into the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        RectF area = new RectF(getPaddingLeft() + offsetLeft * density, getPaddingTop() + offsetTop * density,
                getWidth() - getPaddingRight() - offsetRight * density,
                getHeight() - getPaddingBottom() - offsetBottom * density);
        if (mData == null) {
            textPaint.setColor(0xFF999999);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area, density);
        }
        if (area.width() > 0 && area.height() > 0) {
            drawData(canvas, area);
        }
    }

    /** Draws the legend on the side it is aligned to and takes that room from the area. */
    private void drawLegend(Canvas canvas, RectF area, float density) {
        List<Integer> colors = new java.util.ArrayList<>();
        List<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        if (labels.isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        float form = 8f * density;
        float gap = 4f * density;
        float line = textPaint.getFontSpacing();
        if (legend.isVertical()) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, textPaint.measureText(label));
            }
            width += form + gap * 2;
            float x = legend.isRight() ? area.right - width : area.left;
            float y = legend.isTop() ? area.top + line : area.centerY() - line * labels.size() / 2f + line;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, colors.get(i), labels.get(i), form, gap);
                y += line + legend.getYEntrySpace() * density;
            }
            if (legend.isRight()) {
                area.right -= width;
            } else {
                area.left += width;
            }
        } else {
            float x = area.left;
            float y = legend.isTop() ? area.top + line : area.bottom - gap;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, colors.get(i), labels.get(i), form, gap);
                x += form + gap + textPaint.measureText(labels.get(i)) + legend.getXEntrySpace() * density;
            }
            if (legend.isTop()) {
                area.top += line + gap;
            } else {
                area.bottom -= line + gap;
            }
        }
    }

    private void drawLegendEntry(Canvas canvas, float x, float y, int color, String label, float form, float gap) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Legend forms are circles here; the library draws squares unless another form is set.
        canvas.drawCircle(x + form / 2f, y - form / 2f, form / 2f, paint);
        canvas.drawText(label == null ? "" : label, x + form + gap, y, textPaint);
    }
}
