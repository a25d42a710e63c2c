/*
 * Binds a sectioned student list. Header rows show a team name, and student rows show a name with
 * either the student's round avatar or a reminder icon. checkItem marks one student as chosen and
 * clears the previous one, and convert swaps the avatar for the reminder icon on the checked row.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Section;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

/**
 * 点名的列表
 */
public class RemindSectionAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {


    /**
     * Position of the last checked item, or -1 before any choice; checkItem uses it to clear only
     * the previous row instead of walking the list.
     */
    private int mLastPosition = -1;
    private Context context;

    public RemindSectionAdapter(int layoutResId, int sectionHeadResId, List data,Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context=context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Section item) {
        // An empty header leaves whatever text the recycled header row already had.
        if (StringUtil.isNotEmpty(item.header)) {
            helper.setText(R.id.tv_team_name, item.header);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Section item) {
        if (StringUtil.isNotEmpty(item.t.getName())) {
            helper.setText(R.id.student_name, item.t.getName());
        }

        // Unchecked rows show the avatar loaded from the student's URL; checked rows hide it and
        // show the reminder icon instead.
        if (!item.isCheck()) {
            helper.setVisible(R.id.iv_student_icon, true);
            helper.setVisible(R.id.iv_student_remind_icon, false);
            ImageLoader.getInstace().loadCircleImg(context, helper.getView(R.id.iv_student_icon), item.t.getUrl());
        } else {
            helper.setVisible(R.id.iv_student_icon, false);
            helper.setVisible(R.id.iv_student_remind_icon, true);
        }
    }

    /**
     * The position indexes mData directly, which holds header and student entries together, so it
     * must point at a student entry.
     */
    public void checkItem(int position) { // 用于记录用户选择
        if (mLastPosition >= 0) {
            mData.get(mLastPosition).setCheck(false);
        }
        mData.get(position).setCheck(true);
        mLastPosition = position;
        notifyDataSetChanged();
    }
}
