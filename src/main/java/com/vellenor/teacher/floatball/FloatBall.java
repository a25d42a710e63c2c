/*
 * Draws the ball icon in an overlay window of its own and turns touches into drags, taps and a
 * delayed half-hide. FloatBallManager adds and removes that window with getLayoutParams and calls
 * onShown or onHidden around it. The ball reports back through onFloatBallClick and
 * onFloatBallMove. Every touch-down pulls a half-hidden ball back in, and every lift or cancel
 * restarts the hide timer.
 */
package com.vellenor.teacher.floatball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vellenor.teacher.utils.FloatBallCfg;

/**
 * The ball itself: an icon in its own overlay window that can be dragged and tapped. With
 * hideHalfLater it slides half past the right edge after a few idle seconds.
 */
@SuppressLint("ViewConstructor")
public class FloatBall extends ImageView {
    /**
     * In milliseconds, as postDelayed takes it.
     */
    private static final long HIDE_HALF_DELAY = 3000;
    private final FloatBallManager mManager;
    private final FloatBallCfg mCfg;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean isMoved;

    /**
     * Right gravity counts x leftward from the right edge, so a size of 120 gives x = -60, which
     * puts half the window past that edge.
     */
    private final Runnable mHideHalf = new Runnable() {
        @Override
        public void run() {
            mParams.x = -mCfg.mSize / 2;
            updateWindow();
        }
    };

    FloatBall(Context context, FloatBallManager manager, FloatBallCfg cfg) {
        super(context);
        mManager = manager;
        mCfg = cfg;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mParams = FloatBallManager.newLayoutParams(cfg.mSize, cfg.mSize);
        mParams.gravity = cfg.mGravity == FloatBallCfg.Gravity.RIGHT_CENTER
                ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.BOTTOM;
        setScaleType(ScaleType.FIT_CENTER);
        setImageDrawable(cfg.mIcon);
    }

    public void setImageView(Context context, Drawable drawable) {
        setImageDrawable(drawable);
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return mParams;
    }

    void onShown() {
        scheduleHideHalf();
    }

    void onHidden() {
        removeCallbacks(mHideHalf);
    }

    private void scheduleHideHalf() {
        // Only one hide stays queued, and the delay restarts from now.
        removeCallbacks(mHideHalf);
        if (mCfg.mHideHalfLater) {
            postDelayed(mHideHalf, HIDE_HALF_DELAY);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mHideHalf);
                // The start position is read after this reset, so a drag from a half-hidden ball
                // starts at x = 0.
                if (mParams.x < 0) {
                    mParams.x = 0;
                    updateWindow();
                }
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once the finger has gone past the slop, isMoved stays true for the whole
                // gesture, so the ACTION_UP that ends it is not a tap.
                if (!isMoved && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    break;
                }
                isMoved = true;
                mManager.onFloatBallMove();
                // The window is placed from the right edge, and from the bottom or the centre.
                mParams.x = Math.max(0, mStartX - (int) dx);
                // Dragging left by 50 from x 0 gives x 50, and x never goes below 0. From y 200, a
                // 30-pixel drag down gives 170 with bottom gravity and 230 when centred.
                mParams.y = (mParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                        ? mStartY - (int) dy : mStartY + (int) dy;
                updateWindow();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved) {
                    mManager.onFloatBallClick();
                }
                scheduleHideHalf();
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleHideHalf();
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what keeps the rest of the gesture coming to this view.
        return true;
    }

    private void updateWindow() {
        // Skipped while the ball is not in a window, as before show or after hide.
        if (isAttachedToWindow()) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }
}
