/*
 * Reorders photos like MyCallBack's drag path and reuses its move helper, but has no bin, so
 * entries are only reordered and never removed.
 */
package com.vellenor.teacher.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;

/**
 * Drag handling of the feedback's photo row: a dragged photo changes places with the ones it
 * passes, in both lists. The last entry (the add icon) keeps its place. The listener hears when a
 * drag starts and ends.
 */
public class MyFeedCallBack extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final ArrayList<String> images;
    private final ArrayList<String> originImages;
    private DragListener dragListener;

    public MyFeedCallBack(RecyclerView.Adapter adapter, ArrayList<String> images, ArrayList<String> originImages) {
        this.adapter = adapter;
        this.images = images;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe flags are given, so onSwiped is never reached.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Index of the add icon, which must stay last. With three photos and the icon, last is 3:
        // dragging photo 0 to 2 is allowed, but any move from or to position 3 returns false.
        int last = images.size() - 1;
        if (from < 0 || to < 0 || from >= last || to >= last) {
            return false;
        }
        // Moves by neighbour swaps: from 0 to 2 turns [a, b, c, +] into [b, c, a, +].
        MyCallBack.move(images, from, to);
        // The second list moves by the same positions only if it is a separate list long enough to
        // hold both indexes.
        if (originImages != images && to < originImages.size() && from < originImages.size()) {
            MyCallBack.move(originImages, from, to);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts only when the screen calls startDrag on its ItemTouchHelper.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            // Fires at the end of every drag, whether or not the order changed.
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        void deleteState(boolean isDelete);

        void dragState(boolean isStart);

        void clearView();
    }
}
