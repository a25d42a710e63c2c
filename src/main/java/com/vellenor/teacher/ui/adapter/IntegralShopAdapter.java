/*
 * Binds each goods entry into an item_integral_shop row. A row shows the name, an image loaded
 * through Glide, the stock counts, the integral price from the convert rule, and a struck-through
 * original price. Glide shows the default icon while loading, on error and for a null URL. The
 * original price line is visible only when a convert rule exists and its integral number differs
 * from the item's discount integral.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class IntegralShopAdapter extends BaseQuickAdapter<GoodsInfoForSchoolResponse.DataBean, BaseViewHolder> {


    public IntegralShopAdapter(@Nullable List<GoodsInfoForSchoolResponse.DataBean> data) {
        // Rows use the item_integral_shop layout; the list may be null, as the annotation allows.
        super(R.layout.item_integral_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoForSchoolResponse.DataBean item) {
        helper.setText(R.id.tv_title, item.getGoodsName());
        Glide.with(mContext).load(item.getGoodsPhotoUrl()).error(R.mipmap.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_icon).fallback(R.mipmap.default_icon).into(((ImageView) helper.getView(R.id.iv_img)));
        // Stock shows as converted/total, e.g. 3 converted of 10 gives "库存:3/10". When stock info
        // is absent, the field is cleared.
        if (EmptyUtils.isNotEmpty(item.getMallGoodsStockInfo())) {
            helper.setText(R.id.tv_stock, "库存:" + item.getMallGoodsStockInfo().getConvertNumber() + "/" + item.getMallGoodsStockInfo().getStockNumber());
        } else {
            helper.setText(R.id.tv_stock, "");
        }
        if (EmptyUtils.isNotEmpty(item.getMallConvertRuleInfo())) {
            // Concatenating with an empty string turns whatever getUsedCounterValue returns into
            // text for setText.
            helper.setText(R.id.tv_integral, "" + Utils.getUsedCounterValue(item.getMallConvertRuleInfo().getIntegralNumber()));
        } else {
            helper.setText(R.id.tv_integral, "");
        }
        // A missing rule is tested first, so the short-circuit never calls getIntegralNumber on
        // it. When the discount integral equals the rule's integral number, the original price is
        // hidden.
        if (EmptyUtils.isEmpty(item.getMallConvertRuleInfo()) || item.getDiscountIntegral() == item.getMallConvertRuleInfo().getIntegralNumber()) {
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
        }
        // The text is set even while hidden. The strikethrough flag is added to the existing
        // paint flags.
        helper.setText(R.id.tv_price, "原价:" + Utils.getUsedCounterValue(item.getDiscountIntegral()) + "郎币");
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(((TextView) helper.getView(R.id.tv_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
