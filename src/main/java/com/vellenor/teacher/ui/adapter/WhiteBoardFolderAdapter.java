/*
 * Lists teacher white-board records, each showing the image loaded by Glide (one default image for
 * loading, error and null URL), the creation time formatted by TimeUtils, and the name prefixed
 * with "教师" (teacher).
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class WhiteBoardFolderAdapter extends BaseQuickAdapter<GetClassDataGroupByTeacherResponse.DataBean, BaseViewHolder> {


    public WhiteBoardFolderAdapter(@Nullable List<GetClassDataGroupByTeacherResponse.DataBean> data) {
        super(R.layout.item_teacher_white_board, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetClassDataGroupByTeacherResponse.DataBean item) {

        Glide.with(mContext).load(item.getDataUrl())
                .error(R.mipmap.ic_default_image)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image).into((ImageView) helper.getView(R.id.iv));

        // The creation date is taken as epoch milliseconds via new Date(long), e.g. 0 is the epoch
        // start. date2String then formats it with its default pattern.
        helper.setText(R.id.tv_time, TimeUtils.date2String(new Date(item.getCreateDate())));
        helper.setText(R.id.tv_name, "教师" + item.getName());
    }
}
