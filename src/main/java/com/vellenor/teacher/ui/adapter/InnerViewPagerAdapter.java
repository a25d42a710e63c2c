/*
 * Supplies a FragmentStatePagerAdapter with one BoardPicPreViewFragment per WhiteBoardResult, kept
 * in a map keyed by page index. getItem fills the map lazily and notifyDataSetChanged empties it.
 * Because getItemPosition returns POSITION_NONE, the pager drops and re-requests every page after
 * a change, so pages are rebuilt from the current list.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.ui.fragment.BoardPicPreViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class InnerViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Cache of built fragments by page index; it is package-private and cleared only in
     * notifyDataSetChanged.
     */
    HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();
    private ArrayList<WhiteBoardResult> whiteBoardResult;

    public InnerViewPagerAdapter(FragmentManager fragmentManager, ArrayList<WhiteBoardResult> whiteBoardResult) {
        super(fragmentManager);
        this.whiteBoardResult = whiteBoardResult;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position's fragment is built once from that item's file URL and index, then
        // returned from the map on every later call until the data set changes.
        if (fragmentHashMap.get(position) == null) {
            BoardPicPreViewFragment fragment = BoardPicPreViewFragment.newInstance(whiteBoardResult.get(position).getFileUrl(), position);
            fragmentHashMap.put(position, fragment);
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing before super means the pager's re-requests after POSITION_NONE create fresh
        // fragments instead of returning ones built from the old list.
        fragmentHashMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is read on each call, so a null list throws here.
        return whiteBoardResult.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
