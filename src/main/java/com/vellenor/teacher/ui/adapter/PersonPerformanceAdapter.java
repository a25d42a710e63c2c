/*
 * Binds whole-class score records into ranked rows showing personal, group and total scores with
 * an avatar. convert sums six personal parts and six group parts, shows each part clamped at zero
 * and keeps the raw sum as the total. It takes the rank from the adapter position minus any header
 * rows and formats values of 1000 or more with thousands separators. setAscent flips the numbering
 * so the same row order can be labelled from the other end, and handleAvatar picks a network icon
 * or a sex-based default from the stored student record.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @描述 获取班级积分的适配器
 */
public class PersonPerformanceAdapter extends BaseQuickAdapter<IntegralData, BaseViewHolder> {

    /**
     * Groups digits in threes, so 1234567 becomes "1,234,567"; it is only applied to values of at
     * least 1000.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    /**
     * When true, ranks count down from the list size instead of up from 1; no refresh is
     * triggered, so only rows bound after setAscent pick up the change.
     */
    private boolean isAscent;

    public PersonPerformanceAdapter(@Nullable List<IntegralData> data) {
        super(R.layout.item_person_performance_layout, data);
    }

    public void setAscent(boolean ascent) {
        isAscent = ascent;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralData item) {
        int indiceScore = item.getPerAnswerScore() + item.getPerBoardScore() + item.getPerExampleScore()
                + item.getPerOtherScore() + item.getPerTaskCompleScore() + item.getPerTaskNofinshScore();//个人积分

        int groupScore = item.getGroupAnswerScore() + item.getGroupBoardScore() + item.getGroupExampleScore()
                + item.getGroupOtherScore() + item.getGroupTaskCompleScore() + item.getGroupTaskNofinshScore();//小组积分


        int rank = 0;

        // The total is taken before the clamps below, so a personal sum of -5 and a group sum of
        // 20 show as 0 and 20 with a total of 15.
        int totalScore = indiceScore + groupScore;

        if (indiceScore < 0) {
            indiceScore = 0;
        }

        if (groupScore < 0) {
            groupScore = 0;
        }

        // Header rows sit before the data, so with one header the first data row at position 1
        // gets rank 1.
        rank = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;

        if (isAscent) {
            // Reverses the rank. With 10 rows and one header, the last row (position 10, rank 10)
            // gets 10-10+1 = 1 and the first (position 1, rank 1) gets 10.
            rank = getData().size() - rank + 1;
        }

        String inceStr = indiceScore + "";
        String groupStr = groupScore + "";
        String totalStr = totalScore + "";

        if (indiceScore >= 1000) {
            inceStr = decimalFormat.format(indiceScore);
        }

        if (groupScore >= 1000) {
            groupStr = decimalFormat.format(groupScore);
        }

        // Negative totals never reach the formatter and keep the plain string.
        if (totalScore >= 1000) {
            totalStr = decimalFormat.format(totalScore);
        }

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_rank, rank + "");
        helper.setText(R.id.tv_person_score, inceStr);
        helper.setText(R.id.tv_group_score, groupStr);
        helper.setText(R.id.tv_total_score, totalStr);

        handleAvatar(helper, item);
    }

    /**
     * Finds the student record by id. With an icon URL, the image loads over the network with the
     * female default as placeholder. With no URL, the default follows the stored sex: "女" gives
     * the female icon and anything else the male. With no record, the female default is used.
     */
    private void handleAvatar(BaseViewHolder helper, IntegralData item) {
        GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(item.getId());
        if (studentBean != null) {
            if (!TextUtils.isEmpty(studentBean.getIconUrl())) {
                ImageLoader
                        .getInstace()
                        .load2(mContext,
                                helper.getView(R.id.iv_avatar),
                                studentBean.getIconUrl(),
                                mContext.getDrawable(R.mipmap.icon_select_teacher_female),
                                null,
                                true,
                                false,
                                false,
                                0);
            } else {
                if ("女".equals(studentBean.getSex())) {
                    helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_select_teacher_female);
                } else {
                    helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_select_teacher_male);
                }
            }
        } else {
            helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_select_teacher_female);
        }
    }
}
