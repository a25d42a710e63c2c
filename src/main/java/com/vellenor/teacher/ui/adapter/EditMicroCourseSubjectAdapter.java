/*
 * Renders each subject as a rounded chip labelled with its subject name, using the same layout and
 * select-flag colouring as the grade chips.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;

import java.util.List;

public class EditMicroCourseSubjectAdapter extends BaseQuickAdapter<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean, BaseViewHolder> {
    public EditMicroCourseSubjectAdapter(@Nullable List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean> data) {
        super(R.layout.edit_micro_course_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean item) {
        helper.setText(R.id.tv_text,item.getSubjectName());

        RoundTextView roundTextView = (RoundTextView) helper.getView(R.id.tv_text);
        RoundViewDelegate delegate = roundTextView.getDelegate();
        // Text and border colour are both reset on every bind from isSelect: green for selected,
        // dark text with a grey border otherwise. This keeps recycled chips from showing stale
        // selection.
        roundTextView.setTextColor(Color.parseColor(item.isSelect()?"#22AD7E":"#1B1B1B"));
        delegate.setStrokeColor(Color.parseColor(item.isSelect()?"#22AD7E":"#cccccc"));


    }
}
