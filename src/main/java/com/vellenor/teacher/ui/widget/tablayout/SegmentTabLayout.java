package com.vellenor.teacher.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Segmented control: equal tabs in one outlined, rounded strip, the selected segment filled.
 */
public class SegmentTabLayout extends BaseTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(dp2px(1), selectColor);
        frame.setCornerRadius(dp2px(4));
        tabsContainer.setBackground(frame);
        int inset = dp2px(1);
        tabsContainer.setPadding(inset, inset, inset, inset);
    }

    @Override
    protected boolean drawsIndicator() {
        return false;
    }

    public void setTabData(String[] titles) {
        buildTabs(Arrays.asList(titles));
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        selectTab(currentTab);
    }

    /** Selects a tab as a tap on it would, so the listener hears of it. */
    public void setCurrent(int position) {
        onTabClick(position);
    }

    @Override
    protected void styleTab(int index, boolean selected) {
        titleViews.get(index).setTextColor(selected ? Color.WHITE : selectColor);
        View tab = tabsContainer.getChildAt(index);
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(selectColor);
            fill.setCornerRadius(dp2px(3));
            tab.setBackground(fill);
        } else {
            tab.setBackground(null);
        }
    }
}
