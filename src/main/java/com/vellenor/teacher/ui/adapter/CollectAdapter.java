/*
 * Shows the goods a user has collected on the exchange home page: title, photo, stock and required
 * points. Clicks on the image and on the row container are reported as child clicks by view ID.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

/**
 * Description: 兑换首页已收藏显示的列表
 */
public class CollectAdapter extends BaseQuickAdapter<GoodsInfoForSchoolResponse.DataBean, BaseViewHolder> {

    public CollectAdapter(@Nullable List<GoodsInfoForSchoolResponse.DataBean> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoForSchoolResponse.DataBean item) {
        helper.setText(R.id.tv_title, item.getGoodsName());

        ImageLoader.getInstace().loadImg(mContext, (ImageView) helper.getView(R.id.iv_img), item.getGoodsPhotoUrl());
        // Registers the image for the base adapter's child-click callback; ll_collect is
        // registered the same way below.
        helper.addOnClickListener(R.id.iv_img);
        // Stock reads converted/total, e.g. 3 converted of 10 gives "库存:3/10". It is cleared when
        // stock info is absent.
        if (EmptyUtils.isNotEmpty(item.getMallGoodsStockInfo())) {
            helper.setText(R.id.tv_stock, "库存:" + item.getMallGoodsStockInfo().getConvertNumber() + "/" + item.getMallGoodsStockInfo().getStockNumber());
        } else {
            helper.setText(R.id.tv_stock, "");
        }
        // Points are formatted through Utils.getUsedCounterValue. Missing rule info clears the
        // field so a recycled row shows nothing.
        if (EmptyUtils.isNotEmpty(item.getMallConvertRuleInfo())) {
            helper.setText(R.id.tv_integral, "" + Utils.getUsedCounterValue(item.getMallConvertRuleInfo().getIntegralNumber()));
        } else {
            helper.setText(R.id.tv_integral, "");
        }
        helper.addOnClickListener(R.id.ll_collect);
    }
}
