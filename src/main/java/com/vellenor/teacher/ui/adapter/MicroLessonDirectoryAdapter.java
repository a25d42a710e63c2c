/*
 * Binds micro-course packages to a directory list in which position 0 is an add cell with the item
 * content hidden. Every other position shows a package's name, lecture count and creation date.
 * The share, modify and delete icons are registered as child clicks, so the host handles them
 * through the adapter's item-child click listener.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageList;
import com.vellenor.teacher.utils.DateTimeUtils;

import java.util.List;

public class MicroLessonDirectoryAdapter extends BaseQuickAdapter<GetMicroCoursePackageList.DataBean, BaseViewHolder> {
    public MicroLessonDirectoryAdapter(@Nullable List<GetMicroCoursePackageList.DataBean> data) {
        super(R.layout.micro_lesson_directory_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMicroCoursePackageList.DataBean item) {
        // The entry at position 0 is never displayed, since that cell only shows the add view.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.ll_add, true)
                    .setVisible(R.id.ll_item, false);
        } else {
            helper.setVisible(R.id.ll_add, false)
                    .setVisible(R.id.ll_item, true);
            // The creation date string is parsed with Long.valueOf and formatted with yyyy-MM-dd,
            // so a non-numeric string throws NumberFormatException here.
            helper.setText(R.id.tv_name, item.getPackageName())
                    .setText(R.id.tv_leng, "共" + item.getResourceCount() + "讲")
                    .setText(R.id.tv_create_time, "创建时间：" + DateTimeUtils.getStringForMillis(Long.valueOf(item.getCreateDate()), "yyyy-MM-dd"))
                    .addOnClickListener(R.id.iv_shared)
                    .addOnClickListener(R.id.iv_modify)
                    .addOnClickListener(R.id.iv_delete);
        }
    }
}
