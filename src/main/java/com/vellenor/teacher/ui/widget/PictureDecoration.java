/*
 * Gives each picture of a horizontal RecyclerView its right-hand gap. RecyclerView asks for the
 * offsets of each item view, and this class answers from the item's adapter position.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing of a horizontal row of pictures: a gap of 10dp after every picture but the last.
 */
public class PictureDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public PictureDecoration(Context context) {
        // 10dp in pixels; for example, 30px at density 3.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter, every item counts as not last and gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, last ? 0 : space, 0);
    }
}
