/*
 * Binds a sectioned class-picker list. Header rows show a title and an optional "more" control
 * whose taps go to the adapter's child-click listener. Class rows show the class name, with one
 * set of icons and text colour when checked and another when not. checkItem keeps a single choice
 * by unchecking the previously checked position before checking the new one and redrawing.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.MySection;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

/**
 * 班级选择列表
 */
public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {


    private int mLastPosition = -1;
    private Context context;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        if (StringUtil.isNotEmpty(item.header)) {
            helper.setText(R.id.header, item.header);

        }
        helper.setVisible(R.id.more, item.isMore());
        // Registering the id sends taps on it to the child-click listener instead of the row
        // click.
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        if (StringUtil.isNotEmpty(item.t.getClassName())) {
            helper.setText(R.id.tv, item.t.getClassName());
        }

        // Checked rows show iv2 and iv3, hide iv and use the selected colour; unchecked rows do
        // the reverse. A null context skips only the colour change.
        if (item.isCheck()) {
            helper.setVisible(R.id.iv2, item.isCheck());
            helper.setVisible(R.id.iv3, item.isCheck());
            helper.setVisible(R.id.iv, false);
            if (context != null) {
                helper.setTextColor(R.id.tv, context.getResources().getColor(R.color.select_class_tv));
            }
        } else {
            helper.setVisible(R.id.iv2, item.isCheck());
            helper.setVisible(R.id.iv3, item.isCheck());
            helper.setVisible(R.id.iv, true);
            if (context != null) {
                helper.setTextColor(R.id.tv, context.getResources().getColor(R.color.select_class_tv_cancel));
            }
        }
    }

    /**
     * Only the last checked position is tracked, so items checked any other way stay checked until
     * changed directly.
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
