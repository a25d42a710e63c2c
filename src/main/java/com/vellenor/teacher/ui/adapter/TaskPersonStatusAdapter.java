/*
 * Shows a list of header rows and item rows, where each item row holds a nested five-column grid
 * of strings bound by TaskPersonTextAdapter. TaskPersonMultiTypeDelegate chooses each row's layout
 * from TaskStatus.isHeader, and convert then fills that layout.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.vellenor.teacher.R;

import java.util.List;

public class TaskPersonStatusAdapter extends BaseQuickAdapter<TaskPersonStatusAdapter.TaskStatus, BaseViewHolder> {


    public TaskPersonStatusAdapter(@Nullable List<TaskStatus> data) {
        // No single layout is passed here; the delegate registered below maps each row type to its
        // layout.
        super(data);
        TaskPersonMultiTypeDelegate taskPersonMultiTypeDelegate = new TaskPersonMultiTypeDelegate();
        taskPersonMultiTypeDelegate.registerItemType(TaskPersonMultiTypeDelegate.TYPE_HEADER, R.layout.item_task_person_status_head_layout);
        taskPersonMultiTypeDelegate.registerItemType(TaskPersonMultiTypeDelegate.TYPE_ITEM, R.layout.item_task_person_status_layout);
        setMultiTypeDelegate(taskPersonMultiTypeDelegate);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskStatus item) {

        if (item.isHeader) {
            helper.setText(R.id.tv_head, item.getHeaderText());
        } else {
            RecyclerView recyclerView = helper.getView(R.id.rv_list);
            // The layout manager and inner adapter are created once per row view and kept when the
            // view is recycled, so rebinding only swaps the grid's data through setNewData.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 5));
            }
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new TaskPersonTextAdapter(null));
            }

            ((TaskPersonTextAdapter) recyclerView.getAdapter()).setNewData(item.getData());
        }
    }


    public static class TaskStatus {
        /**
         * Decides both the row layout and which branch of convert runs.
         */
        private boolean isHeader = false;
        private String headerText;
        private List<String> data;


        /**
         * Builds an item row that carries the list for the inner grid; isHeader stays false.
         */
        public TaskStatus(List<String> data) {
            this.data = data;
        }

        /**
         * Builds a header row that shows only headerText.
         */
        public TaskStatus(String headerText) {
            this.isHeader = true;
            this.headerText = headerText;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }

        public String getHeaderText() {
            return headerText;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }


    public static class TaskPersonMultiTypeDelegate extends MultiTypeDelegate<TaskStatus> {

        public static final int TYPE_HEADER = 1;
        public static final int TYPE_ITEM = 2;

        @Override
        protected int getItemType(TaskStatus entity) {
            // Header rows get TYPE_HEADER and all others get TYPE_ITEM, matching the two layouts
            // registered in the adapter constructor.
            return entity.isHeader() ? TYPE_HEADER : TYPE_ITEM;
        }
    }

}
