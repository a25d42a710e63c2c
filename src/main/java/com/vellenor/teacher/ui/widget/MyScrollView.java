/*
 * Extends onScrollChanged to call the listener on each scroll change: onScroll with the offset,
 * onScrollToTop at offset 0, and then either onScrollToBottom or notBottom.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll offset, and whether it has reached the top or the bottom.
 */
public class MyScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollToBottom();

        void onScrollToTop();

        void onScroll(int scrollY);

        void notBottom();
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScroll(t);
        if (t == 0) {
            scrollListener.onScrollToTop();
        }
        View content = getChildAt(0);
        // At the bottom when the content height fits within the offset plus the view height; e.g.
        // content 2000 in a view 800 tall reaches the bottom at offset 1200. With no child,
        // notBottom is reported.
        if (content != null && content.getMeasuredHeight() <= t + getHeight()) {
            scrollListener.onScrollToBottom();
        } else {
            scrollListener.notBottom();
        }
    }
}
