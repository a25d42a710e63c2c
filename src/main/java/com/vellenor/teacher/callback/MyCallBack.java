package com.vellenor.teacher.callback;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.vellenor.teacher.entity.eventbus.PreviewDiscussPictureMsg;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag handling of the answer's picture strip: a dragged picture changes places with the ones it
 * passes (in both lists), and a picture let go below the strip (over the bin) is removed from
 * both lists. The listener hears when a drag starts and ends, when the picture is over the bin
 * and when the drag is over (clearView), after any removal.
 */
public class MyCallBack extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final ArrayList<PreviewDiscussPictureMsg> images;
    private final ArrayList<PreviewDiscussPictureMsg> originImages;
    private DragListener dragListener;
    private boolean overDelete;
    private boolean removeOnClear;

    public MyCallBack(RecyclerView.Adapter adapter, ArrayList<PreviewDiscussPictureMsg> images,
                      ArrayList<PreviewDiscussPictureMsg> originImages) {
        this.adapter = adapter;
        this.images = images;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= images.size() || to >= images.size()) {
            return false;
        }
        move(images, from, to);
        if (originImages != images && from < originImages.size() && to < originImages.size()) {
            move(originImages, from, to);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    static <T> void move(ArrayList<T> list, int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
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
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        boolean over = item.getBottom() + dY > recyclerView.getHeight() + item.getHeight() / 2f;
        if (over != overDelete && dragListener != null) {
            dragListener.deleteState(over);
        }
        overDelete = over;
        if (over && !isCurrentlyActive) {
            // let go over the bin: hide it now, remove it when the drag is over
            item.setVisibility(View.INVISIBLE);
            removeOnClear = true;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setVisibility(View.VISIBLE);
        if (removeOnClear) {
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && position < images.size()) {
                PreviewDiscussPictureMsg removed = images.remove(position);
                if (originImages != images) {
                    originImages.remove(removed);
                }
                adapter.notifyItemRemoved(position);
            }
        }
        removeOnClear = false;
        overDelete = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        /** The dragged picture is (true) or is no longer (false) over the bin. */
        void deleteState(boolean isDelete);

        /** A drag started (true) or ended (false). */
        void dragState(boolean isStart);

        /** The drag is over and the lists hold their new order and content. */
        void clearView();
    }
}
