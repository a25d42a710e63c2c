/*
 * Sets RecyclerView grid spacing: horizontal insets are split by column so every gap totals space,
 * only the first row gets a top inset (100 by default), and every item gets a fixed bottom inset.
 */
package com.vellenor.teacher.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    protected int mTop;
    protected int spanCount;//列数

    public GridItemDecoration(int space, int spanCount) {
        this(space, 100, spanCount);
    }

    public GridItemDecoration(int space, int top, int spanCount) {
        this.space = space;
        this.mTop = top;
        this.spanCount = spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view); //获取view 的下标

        int column = index % spanCount;
        // With space 30 and 3 columns, the left and right insets are 30 and 10 for column 0, 20
        // and 20 for column 1, and 10 and 30 for column 2, so the outer edges and both inner gaps
        // each come to 30.
        outRect.left = space - (column * space) / spanCount;
        outRect.right = (column + 1) * space / spanCount;

        if (index < spanCount) {//是第一排
            outRect.top = mTop;
        }
        //不管是不是第一排，都要有底部间距
        outRect.bottom = 120;
    }
}
