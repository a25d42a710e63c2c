/*
 * Keeps a row of title-wide tabs and a ViewPager in step in both directions: a page listener
 * registered on the pager moves the selection, and tab taps or setCurrentTab turn the pager.
 * setViewPager has to run first. It checks the pager and titles, moves the listener onto the new
 * pager and builds the tabs through notifyDataSetChanged.
 */
package com.vellenor.teacher.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scrolling tabs tied to a ViewPager: a tap turns the pager, a page change moves the selection,
 * and each tab can carry a message badge ({@link #showMsg}, {@link #hideMsg}).
 */
public class SlidingTabLayout extends BaseTabLayout {
    private ViewPager viewPager;
    private String[] titles;

    /**
     * Page changes only restyle and scroll the tabs; the tab-select listener is not called for
     * swipes.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isEqualWidth() {
        return false;
    }

    /** Ties the tabs to the pager; the titles name its pages in order. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Throws IllegalStateException unless there is a pager with an adapter and exactly one
        // title per page, e.g. three titles for a four-page adapter are rejected.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        // Detaches from the previous pager so that pager no longer moves these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = vp;
        this.titles = titles;
        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles (or the pager's page titles) and the pager's current page. */
    public void notifyDataSetChanged() {
        List<CharSequence> list = new ArrayList<>();
        if (titles != null) {
            list.addAll(Arrays.asList(titles));
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                list.add(title == null ? "" : title);
            }
        }
        if (viewPager != null) {
            // Takes the pager's page before building, so the rebuilt tabs show it as selected;
            // buildTabs clamps it if there are fewer titles.
            currentTab = viewPager.getCurrentItem();
        }
        buildTabs(list);
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            // Turning the pager also reaches selectTab through the page listener; the direct call
            // below selects the tab even when no pager is set.
            viewPager.setCurrentItem(currentTab);
        }
        selectTab(currentTab);
    }

    @Override
    protected void onTabClick(int position) {
        // Taken before the pager is turned, because setCurrentItem can call the page listener,
        // which moves currentTab to position before this method decides between select and
        // reselect.
        boolean changed = position != currentTab;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        selectTab(position);
        if (listener != null) {
            if (changed) {
                listener.onTabSelect(position);
            } else {
                listener.onTabReselect(position);
            }
        }
    }
}
