/*
 * Binds Section items into a grouped list. Header rows show the section's header text as the team
 * name, and item rows show the wrapped student's name and a circular avatar. The base section
 * adapter decides which of the two convert methods runs for each row.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Section;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class AwardSectionAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {

    /**
     * Used only as the context for ImageLoader when loading avatars.
     */
    private Context context;

    public AwardSectionAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Section item) {
        // An empty header clears the recycled header row's text.
        if (StringUtil.isNotEmpty(item.header)) {
            helper.setText(R.id.tv_team_name, item.header);
        } else {
            helper.setText(R.id.tv_team_name, "");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Section item) {
        // An empty name is written as "" so a recycled row does not keep the previous student's
        // name.
        if (StringUtil.isNotEmpty(item.t.getName())) {
            helper.setText(R.id.student_name, item.t.getName());
        } else {
            helper.setText(R.id.student_name, "");
        }
        // The avatar is loaded from the student's URL as a circular image on every bind.
        ImageLoader.getInstace().loadCircleImg(context, (ImageView) helper.getView(R.id.iv_student_icon), item.t.getUrl());
    }
}
