/*
 * Shows results grouped under team headers. A header row gets the team name, and each result row
 * shows a student's name, avatar, whiteboard image, time and, when present, the marker label.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;

import java.util.List;

/**
 * TeamResultSectionAdapter  分区适配器
 */

public class TeamResultSectionAdapter extends BaseSectionQuickAdapter<Section2, BaseViewHolder> {
    /**
     * Used to start the image loads in convert.
     */
    private Context context;

    public TeamResultSectionAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Section2 item) {
        // The header text is set when it is non-empty. Otherwise the view is cleared.
        if (StringUtil.isNotEmpty(item.header))
            helper.setText(R.id.tv_team_name, item.header);
        else
            helper.setText(R.id.tv_team_name, "");
    }

    @Override
    protected void convert(BaseViewHolder helper, Section2 item) {
        // All five views are hidden first so a recycled row shows nothing stale; each is shown
        // again only when its data is present.
        helper.setVisible(R.id.student_name, false);//名字
        helper.setVisible(R.id.iv_student_icon, false);//头像
        helper.setVisible(R.id.iv_student_whiteboard, false);//白板页面
        helper.setVisible(R.id.tv_modifier, false);//批改人
        helper.setVisible(R.id.tv_time, false);//时间
        // A row with no result object stays blank.
        if (item.t == null) {
            return;
        }
        if (StringUtil.isNotEmpty(item.t.getCreateTime())) {
            helper.setVisible(R.id.tv_time, true);
            // createTime must hold a whole number of milliseconds, because Long.parseLong throws
            // NumberFormatException otherwise.
            helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.parseLong(item.t.getCreateTime())));
        }
        if (StringUtil.isNotEmpty(item.t.getName())) {
            helper.setText(R.id.student_name, item.t.getName());
            helper.setVisible(R.id.student_name, true);

        }

        // The avatar and the whiteboard are shown whenever a result exists; Glide shows the
        // default image while loading, on error and when the URL is null.
        helper.setVisible(R.id.iv_student_icon, true);
        helper.setVisible(R.id.iv_student_whiteboard, true);
        Glide.with(context).load(item.t.getFileUrl())
                .error(R.mipmap.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image)
                .into((ImageView) helper.getView(R.id.iv_student_whiteboard));
        // stuId must parse as an int; the sex stored for that student is passed to the loader
        // along with the avatar URL.
        ImageLoader.getInstace().loadCircleImgBySexV2(context, (ImageView) helper.getView(R.id.iv_student_icon), item.t.getUrl(),
                StoredDatas.getStudentSex(Integer.parseInt(item.t.getStuId())));
        // Any send type other than 'studentPush' is shown after the marker label.
        if (!"studentPush".equals(item.t.getSendType())) {
            helper.setVisible(R.id.tv_modifier, true);
            helper.setText(R.id.tv_modifier, "批改人：" + item.t.getSendType());
        }
    }
}
