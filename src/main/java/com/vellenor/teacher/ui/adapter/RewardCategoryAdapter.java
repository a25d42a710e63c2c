/*
 * Binds reward categories as text rows whose colour marks the selected one.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.RewardCategoryBean;

import java.util.List;

public class RewardCategoryAdapter extends BaseQuickAdapter<RewardCategoryBean.DataBean, BaseViewHolder> {
    public RewardCategoryAdapter(List<RewardCategoryBean.DataBean> dataBeanList) {
        super(R.layout.reward_category_item_layout, dataBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardCategoryBean.DataBean item) {
        // Checked categories draw in green (#22AD7E) and the rest in near-black (#1B1B1B); the
        // flag lives on the bean, so the caller must refresh after changing it.
        helper.setText(R.id.tv_text, item.getCategoryName())
                .setTextColor(R.id.tv_text, Color.parseColor(item.isCheck()?"#22AD7E":"#1B1B1B"));
    }
}
