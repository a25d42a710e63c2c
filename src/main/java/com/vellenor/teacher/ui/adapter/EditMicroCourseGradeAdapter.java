/*
 * Renders each class grade as a rounded chip labelled with its name and coloured by the item's
 * select flag, which the caller owns.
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

public class EditMicroCourseGradeAdapter extends BaseQuickAdapter<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean, BaseViewHolder> {
    public EditMicroCourseGradeAdapter(@Nullable List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean> data) {
        super(R.layout.edit_micro_course_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean item) {
        helper.setText(R.id.tv_text,item.getClassGradeName());

        RoundTextView roundTextView = (RoundTextView) helper.getView(R.id.tv_text);
        RoundViewDelegate delegate = roundTextView.getDelegate();
        // Both colours are set on every bind: selected gives green text and border, unselected
        // gives dark text and a grey border. As a result a recycled chip never keeps the previous
        // item's look.
        roundTextView.setTextColor(Color.parseColor(item.isSelect()?"#22AD7E":"#1B1B1B"));
        delegate.setStrokeColor(Color.parseColor(item.isSelect()?"#22AD7E":"#cccccc"));


    }
}
