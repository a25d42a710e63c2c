/*
 * Binds reward labels as rows with a name, a signed score on a coloured badge, and an icon.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.app.BaseApplication;
import com.vellenor.teacher.entity.RewardLabelBean;

/**
 * @描述 奖项提示
 */
public class RewardLabelAdapter extends BaseQuickAdapter<RewardLabelBean.DataDTO.RewardLabelVoListDTO, BaseViewHolder> {

    private Context context;

    public RewardLabelAdapter(Context context) {
        super(R.layout.award_list_tip_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardLabelBean.DataDTO.RewardLabelVoListDTO item) {
        // Positive scores and zero get a leading plus, and negatives already carry a minus: 5
        // shows "+5", 0 shows "+0", -3 shows "-3". The badge background follows the same sign
        // test.
        helper.setText(R.id.tv_title, item.getLabelName())
                .setText(R.id.tv_score, item.getScore() < 0 ? String.valueOf(item.getScore()) : "+" + item.getScore())
                .setBackgroundRes(R.id.tv_score, item.getScore() < 0 ? R.drawable.award_subtract_score_shape : R.drawable.award_add_score_shape);
        // The icon loads through the application context, and the first award icon is shown while
        // loading and when the load fails.
        Glide.with(BaseApplication.getContext().getApplicationContext())
                .load(item.getIconUrl())
                .placeholder(R.mipmap.icon_award_1)
                .error(R.mipmap.icon_award_1)
                .into((ImageView) helper.getView(R.id.iv_image));
    }
}
