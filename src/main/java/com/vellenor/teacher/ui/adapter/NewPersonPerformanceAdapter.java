/*
 * Ranks students by performance, showing personal, group and total scores, a rank number or medal,
 * and an avatar. Scores are summed from six personal and six group categories on each bind. The
 * rank is derived from position, so the data must already be sorted. setAscent flips the numbering
 * for lists sorted the other way, and rows show the change only once they are rebound. Avatars are
 * looked up in the StoredDatas student cache.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;

import java.text.DecimalFormat;
import java.util.List;

public class NewPersonPerformanceAdapter extends BaseQuickAdapter<IntegralData, BaseViewHolder> {

    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    /**
     * When true, ranks count down from the list size instead of up from 1.
     */
    private boolean isAscent;

    public void setAscent(boolean ascent) {
        isAscent = ascent;
    }

    public NewPersonPerformanceAdapter(@Nullable List<IntegralData> data) {
        super(R.layout.item_new_person_performance_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralData item) {
        // Each part adds its six category fields. Answer 5, board 3 and 0 in the rest gives a
        // personScore of 8.
        int personScore = item.getPerAnswerScore() + item.getPerBoardScore() + item.getPerExampleScore() + item.getPerOtherScore() + item.getPerTaskCompleScore() + item.getPerTaskNofinshScore();
        int groupScore = item.getGroupAnswerScore() + item.getGroupBoardScore() + item.getGroupExampleScore() + item.getGroupOtherScore() + item.getGroupTaskCompleScore() + item.getGroupTaskNofinshScore();
        int totalScore = personScore + groupScore;

        // By default the rank is the data index plus 1 (header rows left out). In ascending order
        // it becomes size minus data index. For example, with 10 items and 1 header, the first
        // data row (position 1) gets rank 10 - 1 + 1 = 10.
        int rank = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
        if (isAscent) {
            rank = getData().size() - rank + 1;
        }

        String person = String.valueOf(personScore);

        String group = String.valueOf(groupScore);

        String total = String.valueOf(totalScore);

        // Values of 1000 and up get digit grouping, so 12345 becomes 12,345 with the default
        // locale's separator. Smaller values print as they are.
        if(personScore >= 1000) {
            person = decimalFormat.format(personScore);
        }
        if(groupScore >= 1000) {
            group = decimalFormat.format(groupScore);
        }
        if(totalScore >= 1000) {
            total = decimalFormat.format(totalScore);
        }

        helper.setText(R.id.tv_name, item.getName());

        helper.setText(R.id.tv_rank, String.valueOf(rank));
        // Ranks 1 to 3 show a medal image and hide the number, and the switch below picks which
        // image.
        helper.setVisible(R.id.tv_rank, rank <= 3 ? false : true);
        helper.setVisible(R.id.iv_rank, rank <= 3 ? true : false);
        helper.setText(R.id.tv_person_score, "个人" + person);
        helper.setText(R.id.tv_group_score, "小组" + group);
        helper.setText(R.id.tv_total_score, "总分" + total);

        switch (rank) {
            case 1:
                helper.setImageResource(R.id.iv_rank, R.mipmap.icon_first_image);
                break;
            case 2:
                helper.setImageResource(R.id.iv_rank, R.mipmap.icon_second_image);
                break;
            case 3:
                helper.setImageResource(R.id.iv_rank, R.mipmap.icon_third_image);
                break;
        }

        handleAvatar(helper, item);
    }

    /**
     * Uses the same fallback order as the group dialog: no cached student, then the icon URL, then
     * the sex field.
     */
    private void handleAvatar(BaseViewHolder helper, IntegralData item) {
        GetClassStuResponse.DataBean.ClassStudentBean bean = StoredDatas.getStudentBean(item.getId());
        if (bean == null) {
            helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_default_head_man_online);
        } else {
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                ImageLoader.getInstace().load2(
                        mContext,
                        (ImageView) helper.getView(R.id.iv_avatar),
                        bean.getIconUrl(),
                        mContext.getDrawable(R.mipmap.icon_default_head_man_online),
                        null,
                        true, false, false, 0);
            } else if ("女".equals(bean.getSex())) {
                helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_default_head_women_online);
            } else {
                helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_default_head_man_online);
            }
        }
    }
}
