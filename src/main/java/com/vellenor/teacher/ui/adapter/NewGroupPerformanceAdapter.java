/*
 * Shows a ranked list of groups with name, score, and a strip of tabs naming up to four members.
 * The rank comes from the row's adapter position plus one, so the list must already be in rank
 * order. Ranks 1 to 3 show a medal image instead of the number. convert fills the row and hands
 * the member list to handleStudentTab, which rebuilds the tab strip from scratch on each bind.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.ui.widget.GroupTabLinearLayout;
import com.vellenor.teacher.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NewGroupPerformanceAdapter extends BaseQuickAdapter<GroupIntegralData, BaseViewHolder> {

    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    public NewGroupPerformanceAdapter(@Nullable List<GroupIntegralData> data) {
        super(R.layout.item_new_group_performance_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupIntegralData item) {
        int score = item.getScore();

        // Adapter position 0 gives rank 1. Position 3 gives rank 4, which shows as text.
        int rank = helper.getAdapterPosition() + 1;
        helper.setText(R.id.tv_rank, String.valueOf(rank));
        helper.setVisible(R.id.tv_rank, rank <= 3 ? false : true);
        helper.setVisible(R.id.iv_rank, rank <= 3 ? true : false);

        // Only ranks 1 to 3 set an image; for other ranks the image view is hidden above, so its
        // old drawable does not show.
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

        helper.setText(R.id.tv_group_name, item.getName());
        helper.setText(R.id.tv_group_score, score + "分");

        List<IntegralData> personIntegralList = item.getPersonIntegralList();
        helper.setVisible(R.id.ll_student_tab, !EmptyUtils.isEmpty(personIntegralList));
        handleStudentTab(helper, personIntegralList);
    }

    /**
     * Removing all tabs first stops tabs from a recycled row from piling up. At most four names
     * are added, and past four a fifth tab counts the rest. For example, 7 members give four names
     * and "+3", while exactly 4 members give four names and no count.
     */
    private void handleStudentTab(BaseViewHolder helper, List<IntegralData> list) {
        if (EmptyUtils.isEmpty(list)) {
            helper.setVisible(R.id.ll_student_tab, false);
        } else {
            helper.setVisible(R.id.ll_student_tab, true);
            GroupTabLinearLayout groupTabView = helper.getView(R.id.ll_student_tab);
            groupTabView.removeAllViews();
            if (list.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    IntegralData data = list.get(i);
                    groupTabView.addTab(data.getName());
                }
                groupTabView.addTab("+" + (list.size() - 4));
            } else {
                for (int i = 0; i < list.size(); i++) {
                    IntegralData data = list.get(i);
                    groupTabView.addTab(data.getName());
                }
            }
        }
    }
}
