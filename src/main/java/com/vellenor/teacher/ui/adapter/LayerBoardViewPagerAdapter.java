/*
 * Backs a pager of LayerBoardDetailsPicFragment pages, one per WhiteBoardResult, each built from
 * its file URL and index and cached by position. getItemPosition returns POSITION_NONE, so every
 * page is re-requested after notifyDataSetChanged. The cache is never cleared, so getItem then
 * returns the fragment first built for that index.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.ui.fragment.LayerBoardDetailsPicFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LayerBoardViewPagerAdapter extends FragmentStatePagerAdapter {
    HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();
    private ArrayList<WhiteBoardResult> whiteBoardResult;

    public LayerBoardViewPagerAdapter(FragmentManager fragmentManager, ArrayList<WhiteBoardResult> whiteBoardResult) {
        super(fragmentManager);
        this.whiteBoardResult = whiteBoardResult;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentHashMap.get(position) == null) {
            LayerBoardDetailsPicFragment layerBoardPicFragment = LayerBoardDetailsPicFragment.newInstance(whiteBoardResult.get(position).getFileUrl(), position);
            fragmentHashMap.put(position, layerBoardPicFragment);
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at each call.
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
