/*
 * Binds each counter entry of a class's counter-sum response into one row of the performance list.
 * Each row shows the student's stored name, or the account number when no name is stored. It also
 * shows the counter value and a 1-based rank taken from the row's adapter position, so the list's
 * order is the ranking. A membership code looked up by account number decides whether the VIP
 * badge shows and which icon it uses.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.List;

/**
 * @描述 表现列表适配器
 */
public class PerformanceAdapter extends BaseQuickAdapter<GetClassCounterSumResponse.DataBean.UserCounterListBean, BaseViewHolder> {
    public PerformanceAdapter(@Nullable List<GetClassCounterSumResponse.DataBean.UserCounterListBean> data) {
        super(R.layout.item_performance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetClassCounterSumResponse.DataBean.UserCounterListBean item) {
        // Account number as text, used as the fallback when the stored name lookup comes back
        // empty.
        String accountNo = item.getAccountNo() + "";
        helper.setText(R.id.tv_name, EmptyUtils.isNotEmpty(StoredDatas.getStudentName(item.getAccountNo())) ? StoredDatas.getStudentName(item.getAccountNo()) : accountNo)
                .setText(R.id.tv_score, item.getCounterValue() + "")
                .setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "");
        ImageLoader.getInstace().loadCircleImg(mContext, helper.getView(R.id.iv_head), "");
        // S00 hides the badge, and S01 and S02 show it with the plain or advanced icon; any other
        // code leaves the badge view untouched.
        switch (StoredDatas.getStudentVip(item.getAccountNo())) {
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
