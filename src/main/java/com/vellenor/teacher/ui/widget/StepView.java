/*
 * Draws a horizontal row of numbered step circles joined by lines, with each step's name below its
 * circle. setSteps fills the list and restarts at step 0. go and done change which steps count as
 * reached and call invalidate, and onDraw reads current and done to colour each circle, line and
 * label. The width comes from the parent, and the height is fixed by the circle and label sizes.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vellenor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of numbered steps joined by a line, each named under its circle. Steps before the current
 * one are drawn as passed, the current one highlighted; {@link #done(boolean)} marks the last step
 * as finished too.
 */
public class StepView extends View {
    private final List<String> steps = new ArrayList<>();
    /**
     * Index of the current step into steps; it stays 0 while the list is empty.
     */
    private int current;
    /**
     * When true, every step is drawn as reached and shows a check mark.
     */
    private boolean done;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor;
    /**
     * Grey used for steps not yet reached and for lines that start at or after the current step.
     */
    private final int inactiveColor = Color.parseColor("#CCCCCC");
    private final float circleRadius;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour of reached steps and of the lines that start before the current step.
        activeColor = ContextCompat.getColor(context, R.color.menu_color);
        circleRadius = dp(12);
        linePaint.setStrokeWidth(dp(2));
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * Copies the given list, so later changes to the caller's list don't show here. A null list
     * gives an empty row. The view restarts at the first step, not done.
     */
    public void setSteps(List<String> steps) {
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        current = 0;
        done = false;
        invalidate();
    }

    /** Moves to a step (0 is the first). The change is drawn at once, animated or not. */
    public void go(int step, boolean animate) {
        // An out-of-range step is ignored; with an empty list, every step is out of range.
        if (step < 0 || step >= steps.size()) {
            return;
        }
        current = step;
        // Moving to a step clears done, so done(true) must come after the last go.
        done = false;
        invalidate();
    }

    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the circle diameter, an 8dp gap, one label line (1.5 × text size) and the
        // vertical padding. At density 2 with font scale 1 and no padding, that is 48 + 16 + 42 =
        // 106px. resolveSize lets an exact or a smaller at-most spec win.
        int height = (int) (circleRadius * 2 + dp(8) + sp(14) * 1.5f + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        // Each step gets an equal slot with its circle centred in it. For example, 300px and 3
        // steps give slots of 100 with centres at 50, 150 and 250.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + circleRadius;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            // A step is reached when i <= current, or at every index once done is set.
            boolean reached = i < current || i == current || done;
            if (i < count - 1) {
                linePaint.setColor(i < current ? activeColor : inactiveColor);
                // The line runs from this circle's right edge to the next circle's left edge,
                // since the next centre lies one slot to the right.
                canvas.drawLine(cx + circleRadius, cy, cx + slot - circleRadius, cy, linePaint);
            }
            circlePaint.setColor(reached ? activeColor : inactiveColor);
            canvas.drawCircle(cx, cy, circleRadius, circlePaint);
            // Passed steps, and every step once done, show a check; the others show their 1-based
            // number.
            String mark = i < current || done ? "✓" : String.valueOf(i + 1);
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(mark, cx, cy - (numberPaint.descent() + numberPaint.ascent()) / 2, numberPaint);
            textPaint.setColor(reached ? activeColor : inactiveColor);
            // ascent is negative, so subtracting it puts the label's top 8dp below the circle.
            canvas.drawText(steps.get(i), cx, cy + circleRadius + dp(8) - textPaint.ascent(), textPaint);
        }
    }
}
