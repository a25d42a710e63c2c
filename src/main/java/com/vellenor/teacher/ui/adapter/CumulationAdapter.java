/*
 * Binds a sectioned list of points records. Header rows show a year and that section's total
 * points, and item rows show the school, the class, the origin type and the points earned.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CumulationSection;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class CumulationAdapter extends BaseSectionQuickAdapter<CumulationSection, BaseViewHolder> {

    public CumulationAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CumulationSection item) {
        // "年" is appended only when the header text is non-empty, so an empty header is shown as
        // is instead of a bare "年".
        if (StringUtil.isNotEmpty(item.header)) {
            helper.setText(R.id.tv_years, item.header + "年");
        } else {
            helper.setText(R.id.tv_years, item.header);
        }

        helper.setText(R.id.tv_totle, "获得积分:" + item.getTotal());
    }

    @Override
    protected void convert(BaseViewHolder helper, CumulationSection item) {
        // Empty school and class names are explicitly written as "", so a recycled row never keeps
        // the previous record's text.
        if (StringUtil.isNotEmpty(item.t.getSchoolName())) {
            helper.setText(R.id.tv_school_name, item.t.getSchoolName());
        } else {
            helper.setText(R.id.tv_school_name, "");

        }

        if (StringUtil.isNotEmpty(item.t.getClassName())) {
            helper.setText(R.id.tv_class_name, item.t.getClassName());
        } else {
            helper.setText(R.id.tv_class_name, "");
        }
        helper.setText(R.id.tv_name, item.t.getOriginTypeName());
        // The total is concatenated with the points suffix, e.g. 20 shows as "20积分".
        helper.setText(R.id.tv_totle, item.t.getTotal() + "积分");

    }


}
