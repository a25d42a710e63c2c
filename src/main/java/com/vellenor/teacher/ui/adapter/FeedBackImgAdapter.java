/*
 * Loads each image address into a row tile through the app's ImageLoader, using the context that
 * BaseQuickAdapter supplies; no tap handling is set here.
 */
package com.vellenor.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.imageloader.ImageLoader;

import java.util.List;

/**
 * The pictures of a feedback or a reply, by address, in a row.
 */
public class FeedBackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedBackImgAdapter(List<String> data) {
        super(R.layout.item_feed_back_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.getInstace().loadImg(mContext, (ImageView) helper.getView(R.id.iv_img), item);
    }
}
