/*
 * Binds a roll-call list split into team sections. Header rows show the team name. Student rows
 * show the name, an avatar chosen by Utils.setHead from cadre type, identity type and sex, and a
 * VIP badge looked up by student id.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Section;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

/**
 * 点名的列表
 */
public class RollCallSectionAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {

    private Context context;

    public RollCallSectionAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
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
        // An empty name clears the recycled row's previous name.
        if (StringUtil.isNotEmpty(item.t.getName())) {
            helper.setText(R.id.student_name, item.t.getName());
        } else {
            helper.setText(R.id.student_name, "");
        }
        // The avatar depends only on cadre type, identity type and sex; no picture URL is passed.
        Utils.setHead((ImageView) helper.getView(R.id.iv_student_icon),item.t.getCadreType(),item.t.getIdentityType(),item.t.getSex());
        // The student id is parsed from text, so a non-numeric id throws NumberFormatException
        // during binding. S00 hides the badge, S01 and S02 show the plain or advanced icon, and
        // other codes leave the badge as it was.
        switch (StoredDatas.getStudentVip(Integer.parseInt(item.t.getStuID()))) {
            case "S00": //无会员
                helper.setVisible(R.id.student_vip, false);
                break;
            case "S01"://普通会员
                helper.setVisible(R.id.student_vip, true);
                helper.setBackgroundRes(R.id.student_vip, R.mipmap.icon_vip);
                break;
            case "S02"://高级会员
                helper.setVisible(R.id.student_vip, true);
                helper.setBackgroundRes(R.id.student_vip, R.mipmap.icon_vips);
                break;
        }
    }

}
