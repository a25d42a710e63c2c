/*
 * Shows each course filter option as a label beside an oval check icon, and picks the icon from
 * the item's select flag.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CourseFilterSectionItem;

import java.util.List;

public class CourseFilterContentAdapter extends BaseQuickAdapter<CourseFilterSectionItem, BaseViewHolder> {
    public CourseFilterContentAdapter(@Nullable List<CourseFilterSectionItem> data) {
        super(R.layout.course_filter_content_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseFilterSectionItem item) {
        helper.setText(R.id.cb, item.getName());
        // The icon is set in both cases, so a recycled row always shows the current item's state.
        helper.setImageResource(R.id.iv_check, item.isSelect() ? R.mipmap.icon_check_oval_selected : R.mipmap.icon_check_oval_unselect);
    }
}
