/*
 * Binds each exam answer in a student's statistics to one status icon in iv_exam, which Glide
 * loads from a mipmap resource chosen by the answer's is_rigth code.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class ExamAdapter extends BaseQuickAdapter<StatTaskStat.DataBean.StudentStatListBean.ExamAnswerListBean, BaseViewHolder> {

    public ExamAdapter(@Nullable List<StatTaskStat.DataBean.StudentStatListBean.ExamAnswerListBean> data) {
        super(R.layout.item_content_table_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatTaskStat.DataBean.StudentStatListBean.ExamAnswerListBean item) {
        // A null or empty is_rigth means the answer has no result yet, so the row shows the
        // wait-check icon instead of going through the switch.
        if (StringUtil.isNotEmpty(item.getIs_rigth())) {
            switch (item.getIs_rigth()) {
                case "I01":
                    //正确
                    Glide.with(mContext).load(R.mipmap.ic_corrot)
                            .into((ImageView) helper.getView(R.id.iv_exam));
                    break;
                case "I02":
                    //半对
                    Glide.with(mContext).load(R.mipmap.bandui)
                            .into((ImageView) helper.getView(R.id.iv_exam));
                    break;
                // Every non-empty code other than I01 and I02, including unexpected ones, falls
                // here and shows the error icon.
                default://错误
                    Glide.with(mContext).load(R.mipmap.ic_error)
                            .into((ImageView) helper.getView(R.id.iv_exam));
                    break;
            }
        } else {
            Glide.with(mContext).load(R.mipmap.ic_wait_check)
                    .into((ImageView) helper.getView(R.id.iv_exam));
        }
    }
}
