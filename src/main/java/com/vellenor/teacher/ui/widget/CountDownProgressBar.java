/*
 * A view that draws a grey circle and, over it, an accent arc from the top whose sweep is the
 * remaining fraction times 360 degrees. setDuration replaces any animator with a linear one from 1
 * to 0 whose updates store the fraction and redraw; its end sets 0, redraws and calls the
 * listener. onPause and onStart pause and resume that animator, and detaching from the window
 * cancels it without reporting a finish.
 */
package com.vellenor.teacher.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vellenor.teacher.R;

/**
 * A ring that empties over a countdown: {@link #setDuration} starts it, {@link #onPause()} holds
 * it, {@link #onStart()} lets it run on, and the listener hears when it reaches zero.
 */
public class CountDownProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null until setDuration first runs; onStart, onPause and onDetachedFromWindow each check for
     * that.
     */
    private ValueAnimator animator;
    /** Part of the countdown still left, from 1 down to 0. */
    private float remaining = 1f;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, used for both rings; at density 2 that is 12 px.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.menu_color));
    }

    /** Starts a countdown of the given milliseconds from a full ring. */
    public void setDuration(int duration, OnFinishListener listener) {
        this.onFinishListener = listener;
        // Listeners are removed before cancel because cancel also ends the animator, which would
        // otherwise fire onAnimationEnd and call the new listener for the old countdown.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        remaining = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // ValueAnimator rejects a negative duration, so it becomes 0, which ends the countdown
        // almost at once and reports a finish.
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: 750 ms into a 3000 ms countdown the linear value is 0.75, so the arc
                // sweeps 270 degrees.
                remaining = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set explicitly so the ring ends empty whatever the last update value was.
                remaining = 0f;
                invalidate();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    /** Lets a held countdown run on. */
    public void onStart() {
        // Only a paused animator is resumed, so a call before setDuration or while running does
        // nothing.
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /** Holds the countdown where it is. */
    public void onPause() {
        // Only a running animator is paused; after the countdown has ended this does nothing.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a detached view from being redrawn; listeners go first so the cancel does not
        // report a finish.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // whole ring inside the view.
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres the largest square that fits: in a 200 by 100 px view with a 12 px stroke, size
        // is 100, left 56 and top 6, so the oval spans 56 to 144 by 6 to 94.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; a remaining of 0.5 draws the right
        // half of the ring.
        canvas.drawArc(oval, -90, 360 * remaining, false, progressPaint);
    }
}
