/*
 * Lists exchange records: goods name, photo, status text, points spent, exchange date with weekday
 * and quantity. The image is registered for child clicks.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class ConvertRecordAdapter extends BaseQuickAdapter<ConVertRecordInfoResponse.DataBean, BaseViewHolder> {

    public ConvertRecordAdapter(@Nullable List<ConVertRecordInfoResponse.DataBean> data) {
        super(R.layout.item_convert_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConVertRecordInfoResponse.DataBean item) {
        helper.setText(R.id.tv_title, item.getGoodsName());
        // Glide shows default_icon while loading, on a load error, and when the URL is null. Its
        // cache setting keeps both the source and the transformed image on disk.
        Glide.with(mContext)
                .load(item.getGoodsPhotoUrl())
                .error(R.mipmap.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_icon)
                .fallback(R.mipmap.default_icon)
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_status, getStatus(item.getStatus()));
        helper.setText(R.id.tv_integral, "" + Utils.getUsedCounterValue(item.getConsumeIntegral()));
        // The date is formatted as yyyy-MM-dd and followed by the weekday from TimeUtils.getWeek,
        // both from the same millisecond value.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getConvertDate(), "yyyy-MM-dd") + " " + TimeUtils.getWeek(item.getConvertDate()));
        helper.addOnClickListener(R.id.iv_img);
        // The quantity is prefixed with "x", so 2 shows as "x2".
        helper.setText(R.id.tv_num, "x" + item.getConvertGoodsCount());
    }

    /**
     * 兑换记录状态码对应的显示文字
     */
    private String getStatus(String status) {
        String str = "";
        switch (status) {
            case "S01":
            case "S02":
                str = "申请中";
                break;
            case "S03":
                str = "兑换成功";
                break;
            case "S04":
                str = "兑换失败";
                break;
            case "S05":
                str = "取消成功";
                break;
            case "S08":
                str = "申请取消";
                break;
            default:
                break;
        }

        return str;
    }
}
