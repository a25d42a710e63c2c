/*
 * Lists groups with name, score and a small stack of member pictures. The picture area shows one
 * or two images and, from three members up, also the member count.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GroupPerformanceAdapter extends BaseQuickAdapter<GroupIntegralData, BaseViewHolder> {
    /**
     * Groups digits by thousands with no decimals, so 1234567 prints as "1,234,567".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    public GroupPerformanceAdapter(@Nullable List<GroupIntegralData> data) {
        super(R.layout.item_group_performance_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupIntegralData item) {
        int groupScore = item.getScore();
        // Negative group scores display as 0.
        if (groupScore < 0) {
            groupScore = 0;
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_score, "小组得分：" + decimalFormat.format(groupScore));
        List<IntegralData> personIntegralList = item.getPersonIntegralList();
        // An empty member list hides the picture root; the visibility set below then applies
        // inside that hidden root.
        helper.setVisible(R.id.fl_pic_root, !EmptyUtils.isEmpty(personIntegralList));
        handlePicVisible(personIntegralList.size(), helper);

    }

    /**
     * Chooses the layout by member count: 1 shows one picture, 2 shows two, and any other count,
     * including 0, shows two pictures plus the count, so 5 shows "5".
     */
    private void handlePicVisible(int size, BaseViewHolder helper) {
        if (size == 1) {
            helper.setVisible(R.id.iv_pic_one, true);
            helper.setVisible(R.id.iv_pic_two, false);
            helper.setVisible(R.id.tv_person_num, false);
        } else if (size == 2) {
            helper.setVisible(R.id.iv_pic_one, true);
            helper.setVisible(R.id.iv_pic_two, true);
            helper.setVisible(R.id.tv_person_num, false);
        } else {
            helper.setVisible(R.id.iv_pic_one, true);
            helper.setVisible(R.id.iv_pic_two, true);
            helper.setVisible(R.id.tv_person_num, true);
            helper.setText(R.id.tv_person_num, "" + size);
        }
    }
}
