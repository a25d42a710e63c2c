/*
 * Binds in-class teaching records in a student-oriented list, where each row shows the image, the
 * creation date and the name. A record whose isTeacher() is true shows the teacher's avatar as a
 * circle and a teacher tag and has no delete icon. Other records show a default head image and a
 * delete icon wired as a child click target.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.CommonDatas;

import java.util.List;

public class WhiteBoardStudentAdapter extends BaseQuickAdapter<GetInClassInfoResponse.DataBean, BaseViewHolder> {
    public WhiteBoardStudentAdapter(@Nullable List<GetInClassInfoResponse.DataBean> data) {
        super(R.layout.item_white_board_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInClassInfoResponse.DataBean item) {

        Glide.with(mContext).load(item.getClassTeachingData().getDataUrl())
                .error(R.mipmap.ic_default_image)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image).into((ImageView) helper.getView(R.id.iv));

        helper.setText(R.id.tv, item.getClassTeachingData().getCreateDate());


        // The delete click is registered only for records not made by the teacher. Visibility of
        // the delete icon and the tag is set for both cases below, so a recycled row flips
        // correctly.
        if (item.getClassTeachingData().isTeacher()) {
            ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_avatar), CommonDatas.getTeacherIcon());
        } else {
            helper.addOnClickListener(R.id.iv_delete);
            helper.setImageResource(R.id.iv_avatar, R.mipmap.icon_default_head_man_online);
        }

        helper.setVisible(R.id.iv_delete, !item.getClassTeachingData().isTeacher());
        helper.setVisible(R.id.iv_teacher_tag, item.getClassTeachingData().isTeacher());

        // Taps on the image always go to the child click listener, whatever the author.
        helper.addOnClickListener(R.id.iv);
        helper.setText(R.id.tv_name, item.getClassTeachingData().getName());

    }
}
