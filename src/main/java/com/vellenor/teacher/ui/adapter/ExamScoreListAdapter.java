package com.vellenor.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;

import java.util.List;

/**
 * The scores a marker can pick for a subjective answer, such as "0.5分", one a row.
 */
public class ExamScoreListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExamScoreListAdapter(List<String> data) {
        super(R.layout.item_exam_score_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_score, item);
    }
}
