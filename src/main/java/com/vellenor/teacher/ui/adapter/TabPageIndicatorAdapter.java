/*
 * Pages a ViewPager through a list of images, one ListeningPicPreviewFragment per ImageInfo, built
 * from its big-image URL and name and cached by position.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.ui.fragment.ListeningPicPreviewFragment;

import java.util.HashMap;
import java.util.List;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private List<ImageInfo> allImageInfo;

    /**
     * Each position's fragment is created once and reused from this map, so later getItem calls
     * for that position return the same instance.
     */
    HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();//Fragment缓存

    public TabPageIndicatorAdapter(FragmentManager fm, List<ImageInfo> allImageInfo) {
        super(fm);
        this.allImageInfo = allImageInfo;
    }

    @Override
    public Fragment getItem(int position) {

        if (fragmentHashMap.get(position) == null) {

            ListeningPicPreviewFragment listeningPicPreviewFragment = ListeningPicPreviewFragment.newInstance(allImageInfo.get(position).bigImageUrl, allImageInfo.get(position).getName());

            fragmentHashMap.put(position, listeningPicPreviewFragment);
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list held from the constructor.
        return allImageInfo.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages carry no titles.
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged drop and re-add every page, yet getItem then hands back the
        // cached fragment for each position.
        return POSITION_NONE;
    }


}
