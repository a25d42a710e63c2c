/*
 * Lists tab titles and draws only the row whose adapter position equals selectPosition as
 * selected, which is the first row until it is changed.
 */
package com.vellenor.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;

/**
 * Desc 切换tab
 */

public class TabTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectPosition = 0;

    public TabTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        helper.getView(R.id.tv_title).setSelected(selectPosition == helper.getAdapterPosition());
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // A full redraw clears the old row's selected state as well as setting the new one.
        notifyDataSetChanged();
    }
}
