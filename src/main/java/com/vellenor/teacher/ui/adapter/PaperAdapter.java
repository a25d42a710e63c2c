/*
 * Lists test paper names using the course ware row layout, with the type label hidden on every
 * row.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;

import java.util.List;

public class PaperAdapter extends BaseQuickAdapter<CourseResDetail.TestPaperInfoBean, BaseViewHolder> {

    public PaperAdapter(@Nullable List<CourseResDetail.TestPaperInfoBean> data) {
        super(R.layout.item_course_ware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseResDetail.TestPaperInfoBean item) {
        helper.setVisible(R.id.tv_type, false)
                .setText(R.id.tv_course_name, item.getTestPaperName());
    }
}
