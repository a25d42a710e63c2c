/*
 * Draws each course filter option as a rounded text chip. The chip's border color and text color
 * show whether the item is selected.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CourseFilterSectionItem;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;

import java.util.List;

public class CourseFilterAdapter extends BaseQuickAdapter<CourseFilterSectionItem, BaseViewHolder> {
    public CourseFilterAdapter(@Nullable List<CourseFilterSectionItem> data) {
        super(R.layout.course_filter_section_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseFilterSectionItem item) {
        helper.setText(R.id.tv_text, item.getName());
        RoundTextView roundTextView = (RoundTextView) helper.getView(R.id.tv_text);
        // The border color belongs to the RoundTextView's delegate, while the text color is set on
        // the view directly, so both objects must be updated.
        RoundViewDelegate delegate = roundTextView.getDelegate();
        // Selected chips get a green border and green text. Unselected chips get a grey border and
        // near-black text. Both branches set both colors, so a recycled chip never keeps colors
        // from its previous item.
        if (item.isSelect()) {
            delegate.setStrokeColor(Color.parseColor("#22ad7e"));
            roundTextView.setTextColor(Color.parseColor("#22ad7e"));
        } else {
            delegate.setStrokeColor(Color.parseColor("#CCCCCC"));
            roundTextView.setTextColor(Color.parseColor("#1B1B1B"));
        }
    }
}
