/*
 * Lets a panel be dragged about its parent while its children still get their taps. A down event
 * records the raw start point and the current translation. onInterceptTouchEvent leaves the
 * gesture to the children until the finger moves past the touch slop, then takes it over.
 * onTouchEvent turns each move into a new translation, which moveTo clamps. Movement uses
 * translation, not layout, so the parent's layout is untouched by a drag.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating panel the user can drag about within its parent; the views it holds take their taps
 * as usual, a drag anywhere on it moves it.
 */
public class DragsView extends FrameLayout {
    /**
     * Distance in pixels a finger may wander before a gesture counts as a drag, scaled for screen
     * density by ViewConfiguration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DragsView(Context context) {
        this(context, null);
    }

    public DragsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the panel takes the gesture: the child gets ACTION_CANCEL and
                // later moves go to onTouchEvent. For example, with a slop of 16 px, a move of 12
                // px right and 12 down is about 17 px. Raw coordinates are used because the
                // panel's own translated frame moves under the finger.
                return dragging || Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // The finger's offset from the down point is added to the translation held at the
                // down event, so the panel follows the finger without jumping.
                moveTo(startTranslationX + ev.getRawX() - downX, startTranslationY + ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                // A release after a drag is consumed here so it is not taken as a click; a plain
                // tap falls through to FrameLayout's handling.
                return wasDragging || super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Called from both handlers because a down event no child takes reaches onTouchEvent as well;
     * the second call records the same values.
     */
    private void startDrag(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    /** Moves the panel, keeping it wholly inside its parent. */
    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps left + tx at or above 0 and right + tx at or below the parent width. For
            // example, left 100 and right 300 in a 500-wide parent give tx in [-100, 200]. getLeft
            // and getRight are layout positions and leave out translation.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
