/*
 * Binds each string to a single text view, one grid cell per item; TaskPersonStatusAdapter uses it
 * as the adapter of its inner grid.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;

import java.util.List;

public class TaskPersonTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public TaskPersonTextAdapter(@Nullable List<String> data) {
        super(R.layout.item_task_person_text_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}
