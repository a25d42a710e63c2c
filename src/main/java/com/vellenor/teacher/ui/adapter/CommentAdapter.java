/*
 * Binds CommentSection items into a sectioned list. Header rows get the section header text and
 * item rows the wrapped entity's name.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CommentSection;

import java.util.List;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentSection, BaseViewHolder> {
    private Context context;
    public CommentAdapter(int layoutResId, int sectionHeadResId, List data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentSection item) {
        // The header text is set as given, with no empty check.
        helper.setText(R.id.header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSection item) {
        helper.setText(R.id.title, item.t.getName());
    }
}
