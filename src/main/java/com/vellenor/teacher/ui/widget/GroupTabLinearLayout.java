/*
 * A LinearLayout that gains one text tab per addTab call. Each tab is inflated from a shared item
 * layout and labelled with the given name, in call order.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * 组积分 tab 布局
 */
public class GroupTabLinearLayout extends LinearLayout {


    public GroupTabLinearLayout(Context context) {
        super(context);
    }

    public GroupTabLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupTabLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void addTab(String tabName) {

        // Passing this layout as parent with attachToRoot false gives the item layout params from
        // this layout, while addView below does the attaching. The cast requires the item layout's
        // root to be a TextView.
        TextView tvTabName = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_group_tab_layout, this, false);
        tvTabName.setText(tabName);

        addView(tvTabName);
    }

    private int getDimen(int resId) {
        return (int) getResources().getDimension(resId);
    }
}
