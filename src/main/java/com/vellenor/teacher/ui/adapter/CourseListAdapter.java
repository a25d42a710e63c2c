/*
 * Fills each course row with the course name and three resource counters (papers, courseware and
 * layers) taken from the course's list of resource counts.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<GetCourseInfoResponse.DataBean, BaseViewHolder> {
    public CourseListAdapter(@Nullable List<GetCourseInfoResponse.DataBean> data) {
        super(R.layout.item_course_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCourseInfoResponse.DataBean item) {
        helper.setText(R.id.tv_course_title, item.getTchCourseInfo().getCourseName());
        // All three counters are first set to 0, so a course without a matching entry, or a
        // recycled row, shows zero instead of a stale number.
        helper.setText(R.id.tv_paper_num, "试卷" + 0);
        helper.setText(R.id.tv_course_ware_num, "课件" + 0);
        helper.setText(R.id.tv_layer, "分层" + 0);
        // Entries are tested in order: a name containing "试卷" goes to papers, type "R01" goes to
        // courseware, and a name exactly equal to "分层" goes to layers. A later match overwrites an
        // earlier one rather than adding to it. Example: a name "单元试卷" with count 3 and a type R01
        // with count 5 give 试卷3, 课件5 and 分层0.
        for (GetCourseInfoResponse.DataBean.ResourceCountBean bean : item.getResourceCount()) {
            if (bean.getResourceName().contains("试卷")) {
                helper.setText(R.id.tv_paper_num, "试卷" + bean.getResourceCount());
            } else if (bean.getResourceType().equals("R01")) {
                helper.setText(R.id.tv_course_ware_num, "课件" + bean.getResourceCount());
            } else if (bean.getResourceName().equals("分层")) {
                helper.setText(R.id.tv_layer, "分层" + bean.getResourceCount());
            }
        }
    }
}
