/*
 * Builds a horizontal row of tab cells inside a scroll view, each a FrameLayout with a title
 * TextView and a hidden badge TextView, and keeps the titles, badges and selected index in step.
 * Subclasses call buildTabs to create the cells. Selection then flows through selectTab, which
 * clamps the index, restyles every tab through styleTab and scrolls the chosen tab toward the
 * middle, and dispatchDraw paints the underline. Subclasses change the behaviour through
 * isEqualWidth, drawsIndicator, styleTab and onTabClick.
 */
package com.vellenor.teacher.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the three tab layouts share: a row of tabs (a title and a hidden message badge each), the
 * selected one drawn in the accent colour, and the tab-select listener. A tap on another tab
 * selects it and reports onTabSelect; a tap on the selected tab reports onTabReselect.
 */
abstract class BaseTabLayout extends HorizontalScrollView {
    /**
     * Holds one FrameLayout cell per tab, in the same order as titleViews and msgViews, so one
     * index addresses all three.
     */
    protected final LinearLayout tabsContainer;
    protected final List<TextView> titleViews = new ArrayList<>();
    protected final List<TextView> msgViews = new ArrayList<>();
    /**
     * Index of the selected tab; buildTabs and selectTab keep it within the tab range, and it is 0
     * when there are no tabs.
     */
    protected int currentTab;
    protected OnTabSelectListener listener;
    protected final int selectColor;
    protected final int unselectColor;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to at least the scroll view's width, which the
        // weighted equal-width tabs need in order to share the full row.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectColor = ContextCompat.getColor(context, R.color.menu_color);
        unselectColor = ContextCompat.getColor(context, R.color.color_666666);
        indicatorPaint.setColor(selectColor);
        indicatorHeight = dp2px(2);
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Equal-width tabs fill the row; otherwise each tab is as wide as its title. */
    protected boolean isEqualWidth() {
        return true;
    }

    /** The underline under the selected tab. */
    protected boolean drawsIndicator() {
        return true;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    /** Rebuilds the tabs from the titles, keeping the selection where it still fits. */
    protected void buildTabs(List<? extends CharSequence> titles) {
        // Clears the views and both lists together so the indexes stay aligned after a rebuild.
        tabsContainer.removeAllViews();
        titleViews.clear();
        msgViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(dp2px(16), dp2px(10), dp2px(16), dp2px(10));
            // The title fills the cell so the text is centred in it; the badge, added afterwards,
            // is drawn over the top-right corner.
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            TextView msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp2px(16));
            msg.setPadding(dp2px(4), 0, dp2px(4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(ContextCompat.getColor(getContext(), R.color.red));
            badge.setCornerRadius(dp2px(8));
            msg.setBackground(badge);
            // Badges start hidden and appear only through showMsg.
            msg.setVisibility(View.GONE);
            FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dp2px(16), Gravity.TOP | Gravity.END);
            msgParams.topMargin = dp2px(2);
            msgParams.rightMargin = dp2px(2);
            tab.addView(msg, msgParams);

            // Captured per tab so each click handler reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Equal width uses weight 1 with a zero base width, so four tabs in a 400px row get
            // 100px each; otherwise each cell wraps its title.
            LinearLayout.LayoutParams lp = isEqualWidth()
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
            titleViews.add(title);
            msgViews.add(msg);
        }
        // Clamps a selection left past the end, e.g. tab 4 selected and three new titles selects
        // tab 2; with no titles it becomes 0.
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        // Styles are applied here only: the listener is not told and nothing scrolls.
        updateTabStyles();
    }

    /** A tap on a tab: selects it and tells the listener. */
    protected void onTabClick(int position) {
        // Compared before selectTab changes currentTab, so a tap on the selected tab is reported
        // as a reselect and leaves the styles unchanged.
        if (position != currentTab) {
            selectTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    /** Selects a tab without telling the listener; an index past either end selects the nearest tab. */
    protected void selectTab(int position) {
        if (titleViews.isEmpty()) {
            currentTab = 0;
            return;
        }
        // Clamps the index, e.g. 7 with three tabs selects 2, and -1 selects 0.
        currentTab = Math.max(0, Math.min(position, titleViews.size() - 1));
        updateTabStyles();
        View tab = tabsContainer.getChildAt(currentTab);
        // Scrolling waits for a laid-out tab, because before layout its width is zero and the
        // target position would be wrong.
        if (tab != null && tab.getWidth() > 0) {
            // Centres the tab: left 500, width 200 and view width 400 scroll to 500 - 100 = 400; a
            // result below zero is held at zero.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    protected void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++) {
            styleTab(i, i == currentTab);
        }
        // Redraws so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    protected void styleTab(int index, boolean selected) {
        titleViews.get(index).setTextColor(selected ? selectColor : unselectColor);
    }

    /** Shows a red badge with the number on a tab. */
    public void showMsg(int position, int num) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        TextView msg = msgViews.get(position);
        // Counts above 99 show as 99+; zero and negatives are shown as written, so hideMsg is the
        // way to clear a badge.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        msgViews.get(position).setVisibility(View.GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawsIndicator() || titleViews.isEmpty()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Tab edges are relative to the container, so its offset is added. The bar spans the
        // middle half of the tab and sits on its bottom edge, e.g. a tab 200px wide at left 0
        // gives a bar from 50 to 150.
        float left = tabsContainer.getLeft() + tab.getLeft();
        float bottom = tabsContainer.getTop() + tab.getBottom();
        canvas.drawRect(left + tab.getWidth() / 4f, bottom - indicatorHeight,
                left + tab.getWidth() * 3 / 4f, bottom, indicatorPaint);
    }
}
