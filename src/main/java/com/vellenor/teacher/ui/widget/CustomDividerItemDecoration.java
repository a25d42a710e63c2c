/*
 * An item decoration for a RecyclerView with a linear layout: getItemOffsets reserves the
 * divider's intrinsic height (vertical) or width (horizontal) after each item except the last, and
 * onDraw paints the divider into that space at the item's bottom or right edge. Both use isLast,
 * so the last item gets neither space nor divider. The divider comes from the theme's listDivider
 * until setDrawable replaces it.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the items of a linear list, drawn with the given drawable; unlike the support
 * library's DividerItemDecoration, none is drawn after the last item.
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * Null if the theme has no listDivider; both overrides then add and draw nothing.
     */
    private Drawable divider;
    private final int orientation;
    private final Rect bounds = new Rect();

    public CustomDividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        // Reads the theme's listDivider; the TypedArray is recycled right after, as the API
        // requires.
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 5 items, positions 0 to 3 get a divider and 4 does not. A child with no
        // adapter position, or a list without an adapter, also counts as last, so nothing is
        // reserved or drawn for it.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include decoration offsets and margins, so their bottom or right edge
            // is the end of the space getItemOffsets reserved.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps the divider with an item that is being animated.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // Spans the parent's width inside its padding and the last intrinsic-height pixels
                // of the item's bounds; with bottom 300 and a 2 px divider it covers 298 to 300.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // The same turned sideways: fills the reserved width at the right edge, between
                // the top and bottom padding.
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is added only below or to the right, so the first item has none before it.
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
