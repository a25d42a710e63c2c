/*
 * Binds whole-class score records into rows of the class performance list. Each row adds the six
 * personal score parts into a personal total and the six group parts into a group total. It then
 * shows both totals and their sum, next to the name and a 1-based position index. The VIP badge is
 * chosen from a membership code looked up by the record's id.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.List;

/**
 * @描述 表现列表适配器(全班积分)
 */
public class PerformanceClassAdapter extends BaseQuickAdapter<IntegralData, BaseViewHolder> {
    public PerformanceClassAdapter(@Nullable List<IntegralData> data) {
        super(R.layout.item_performance_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralData item) {

        // The index is the adapter position plus one, so the order of the list is the ranking
        // order.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "");
        // Sums are shown as they are, negatives included: a personal total of 12 and a group total
        // of -2 give "个人:12", "小组:-2" and "总分:10".
        int indiceScore = item.getPerAnswerScore() + item.getPerBoardScore() + item.getPerExampleScore() + item.getPerOtherScore() + item.getPerTaskCompleScore() + item.getPerTaskNofinshScore();//个人积分
        int groupScore = item.getGroupAnswerScore() + item.getGroupBoardScore() + item.getGroupExampleScore() + item.getGroupOtherScore() + item.getGroupTaskCompleScore() + item.getGroupTaskNofinshScore();//小组积分
        helper.setText(R.id.tv_person, "个人:" + indiceScore);//个人
        helper.setText(R.id.tv_group, "小组:" + groupScore);//小组
        helper.setText(R.id.tv_score, "总分:" + (indiceScore + groupScore));//总分

        ImageLoader.getInstace().loadCircleImg(mContext, helper.getView(R.id.iv_head), "");
        // Same three-way badge choice as the account-based list: S00 hides it, S01 and S02 show
        // the plain or advanced icon, and other codes change nothing.
        switch (StoredDatas.getStudentVip(item.getId())) {
            case "S00": //无会员
                helper.getView(R.id.student_vip).setVisibility(View.GONE);
                break;
            case "S01"://普通会员
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vip);
                break;
            case "S02"://高级会员
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vips);
                break;
        }

    }
}
