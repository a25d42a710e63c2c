/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's SimpleClickListener (not served here): an item touch
 * listener for RecyclerView.addOnItemTouchListener. A tap on a row reports onItemChildClick when it lands
 * on a child registered with BaseViewHolder.addOnClickListener, else onItemClick; a long press reports
 * onItemLongClick. Positions are data positions (the header row left out); header, footer, empty and
 * load-more rows report nothing.
 */
package com.chad.library.adapter.base.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * This stub never calls this: a long press always reports onItemLongClick.
     * BaseRecyclerViewAdapterHelper reports it for a long press on a child registered with
     * BaseViewHolder.addOnLongClickListener.
     */
    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return dispatch(event, false);
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * The touched row or child gets no pressed state here, unlike the library, which marks the
     * touched view as pressed during the gesture.
     */
    private boolean dispatch(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(row);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int type = vh.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW
                || vh.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return false;
        }
        int position = vh.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (!longPress && vh instanceof BaseViewHolder) {
            for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child != null && child.isShown() && contains(child, e.getRawX(), e.getRawY())) {
                    onItemChildClick(adapter, child, position);
                    return true;
                }
            }
        }
        if (longPress) {
            onItemLongClick(adapter, row, position);
        } else {
            onItemClick(adapter, row, position);
        }
        return true;
    }

    private static boolean contains(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }
}
