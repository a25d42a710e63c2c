package com.vellenor.teacher.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a grid, in pixels: leftRight at the outer edges and between columns (shared out so
 * all columns keep the same width), top above the first row only, and bottom under every row.
 */
public class TopGridDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int top;
    private final int bottom;
    private final int spanCount;

    public TopGridDecoration(int leftRight, int top, int bottom, int spanCount) {
        this.leftRight = leftRight;
        this.top = top;
        this.bottom = bottom;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = leftRight - column * leftRight / spanCount;
        outRect.right = (column + 1) * leftRight / spanCount;
        outRect.top = position < spanCount ? top : 0;
        outRect.bottom = bottom;
    }
}
