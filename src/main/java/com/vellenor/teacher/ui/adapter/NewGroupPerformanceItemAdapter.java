/*
 * Lists students with their combined score, split into personal and group parts, and an avatar.
 * The avatar comes from the student record cached by StoredDatas under the item's id, not from the
 * item itself.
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

public class NewGroupPerformanceItemAdapter extends BaseQuickAdapter<IntegralData, BaseViewHolder> {
    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    public NewGroupPerformanceItemAdapter(@Nullable List<IntegralData> data) {
        super(R.layout.item_new_group_performance_dialog_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralData item) {
        int personScore = item.getPersonTotalScore();
        int groupScore = item.getGroupTotalScore();

        helper.setText(R.id.tv_name, item.getName());

        // The total is the plain sum: 30 personal and 12 group shows 42, with no digit grouping.
        helper.setText(R.id.tv_total_score, String.valueOf(personScore + groupScore));
        helper.setText(R.id.tv_person_score, "个人" + personScore);
        helper.setText(R.id.tv_group_score, "小组" + groupScore);

        handleAvatar(helper, item);
    }

    /**
     * Picks the avatar in this order. With no cached student it uses icon_default_head_man_online.
     * With an icon URL it loads through ImageLoader, with that same drawable as the placeholder.
     * Otherwise the sex field picks icon_default_head_women_online or
     * icon_default_head_man_online.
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
