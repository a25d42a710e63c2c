/*
 * Binds micro-lesson video resources to cells in which position 0 is an add cell. Each later
 * position shows a courseware name, a cover image loaded with Glide through a corner transform,
 * and a creation time. Five icon buttons per row are registered as child clicks, so the host tells
 * share, modify, link, change and delete apart by view id in its item-child click listener.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageResourceResponse;
import com.vellenor.teacher.utils.CornerTransformUtil;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class MicroLessonRecordVideoAdapter extends BaseQuickAdapter<GetMicroCoursePackageResourceResponse.DataBean, BaseViewHolder> {
    public MicroLessonRecordVideoAdapter(@Nullable List<GetMicroCoursePackageResourceResponse.DataBean> data) {
        super(R.layout.micro_lesson_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMicroCoursePackageResourceResponse.DataBean item) {
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.ll_add, true)
                    .setVisible(R.id.ll_item, false);
        } else {
            helper.setVisible(R.id.ll_add, false)
                    .setVisible(R.id.ll_item, true);
            helper.setText(R.id.tv_name, item.getCoursewareName())
                    .addOnClickListener(R.id.iv_shared)
                    .addOnClickListener(R.id.iv_modify)
                    .addOnClickListener(R.id.iv_link)
                    .addOnClickListener(R.id.iv_change)
                    .addOnClickListener(R.id.iv_delete);
            // The corner size is 10 dp converted to pixels by Utils.dip2Px, and setExceptCorner
            // receives false for all four corners.
            CornerTransformUtil cornerTransformUtil = new CornerTransformUtil(mContext, Utils.dip2Px(10));
            cornerTransformUtil.setExceptCorner(false, false, false, false);
            // An empty URL still goes through Glide as an empty string, so the default icon
            // placeholder and the same transform apply as for real covers. skipMemoryCache keeps
            // the decoded bitmaps out of Glide's memory cache.
            if (StringUtil.isEmpty(item.getImageUrl())) {
                Glide.with(mContext).load("").asBitmap().skipMemoryCache(true)
                        .placeholder(mContext.getDrawable(R.mipmap.default_icon)).transform(cornerTransformUtil).into((ImageView) helper.getView(R.id.iv_img));
            } else {
                Glide.with(mContext).load(item.getImageUrl()).asBitmap().skipMemoryCache(true)
                        .placeholder(mContext.getDrawable(R.mipmap.default_icon)).transform(cornerTransformUtil).into((ImageView) helper.getView(R.id.iv_img));
            }

            // Shows the full date and time down to seconds, unlike the date-only format of the
            // package directory.
            helper.setText(R.id.tv_date, TimeUtils.millis2String(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));

        }
    }
}
