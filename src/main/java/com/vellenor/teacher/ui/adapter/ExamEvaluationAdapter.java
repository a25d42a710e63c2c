/*
 * Shows each split answer's score as plain text in the tv_exam cell of an evaluation table row.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.SplitAnswerListBean;

import java.util.List;

public class ExamEvaluationAdapter extends BaseQuickAdapter<SplitAnswerListBean, BaseViewHolder> {

    public ExamEvaluationAdapter(@Nullable List<SplitAnswerListBean> data) {
        super(R.layout.item_content_table_evaluation, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SplitAnswerListBean item) {
        // Appending an empty string turns the score into a String for setText.
        helper.setText(R.id.tv_exam,item.getScore()+"");
    }
}
