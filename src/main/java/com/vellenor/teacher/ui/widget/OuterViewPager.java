package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The outer pager of a page that holds an inner pager or zoomable pictures: a horizontal swipe
 * that the touched child can still take (it can scroll that way) is left to the child; only at the
 * child's edge does this pager turn the page. A lost pointer during a pinch is ignored.
 */
public class OuterViewPager extends ViewPager {

    public OuterViewPager(Context context) {
        super(context);
    }

    public OuterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewPager) {
            ViewPager inner = (ViewPager) v;
            if (inner.getAdapter() != null) {
                int current = inner.getCurrentItem();
                return dx > 0 ? current > 0 : current < inner.getAdapter().getCount() - 1;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
