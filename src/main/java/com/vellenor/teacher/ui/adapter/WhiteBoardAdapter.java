/*
 * Binds in-class teaching records to rows. Each row loads the record's image with Glide and shows
 * its creation date, its name and a layer label taken from its JSON extra info. The image and the
 * delete icon are registered as child click targets, so taps reach the adapter's item-child click
 * listener. The delete icon is hidden for role A03 or while Constants.isListeningInfo is set.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardAdapter extends BaseQuickAdapter<GetInClassInfoResponse.DataBean, BaseViewHolder> {
    public WhiteBoardAdapter(@Nullable List<GetInClassInfoResponse.DataBean> data) {
        super(R.layout.item_white_board, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInClassInfoResponse.DataBean item) {

        // One default image serves as placeholder, as error image and as fallback for a null URL.
        // DiskCacheStrategy.ALL lets Glide keep both the source and the resized image on disk.
        Glide.with(mContext).load(item.getClassTeachingData().getDataUrl())
                .error(R.mipmap.ic_default_image)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image).into((ImageView) helper.getView(R.id.iv));

        // The creation date is shown as the string the response provides, with no formatting.
        helper.setText(R.id.tv, item.getClassTeachingData().getCreateDate())
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv);

        helper.setText(R.id.tv_name, item.getClassTeachingData().getName());


        // expanInfo is parsed as JSON. optString gives "" when layerInfo is absent. Malformed JSON
        // is only logged and the text stays empty.
        helper.setText(R.id.tv_range_name, "");
        if (StringUtil.isNotEmpty(item.getClassTeachingData().getExpanInfo())) {
            try {
                JSONObject jsonObject = new JSONObject(item.getClassTeachingData().getExpanInfo());
                helper.setText(R.id.tv_range_name, "" + jsonObject.optString("layerInfo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The delete icon is hidden when the role code is A03 or the listening flag is on.
        if (CommonDatas.getRoleType().equals("A03") || Constants.isListeningInfo) {
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

    }
}
