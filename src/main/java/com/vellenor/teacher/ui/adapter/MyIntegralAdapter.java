/*
 * Lists point records, each row showing the source name, the creation time as given, and the
 * counter value.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<GetUserCounterDetailResponse.DataBean, BaseViewHolder> {

    public MyIntegralAdapter(@Nullable List<GetUserCounterDetailResponse.DataBean> data) {
        super(R.layout.item_integeral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserCounterDetailResponse.DataBean item) {
        helper.setText(R.id.tv_source, item.getOriginName());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // Concatenating with an empty string turns the counter value into text before it reaches
        // the view.
        helper.setText(R.id.tv_num, item.getCounterValue() + "");

    }

}
