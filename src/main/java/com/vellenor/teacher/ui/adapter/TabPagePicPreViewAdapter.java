/*
 * Pages a ViewPager through images, one TeacherPicPreViewFragment per ImageInfo. Each fragment
 * carries the big-image URL, name, append flag, answer, student account id, and the appraise and
 * append ids. Fragments are cached by position in a public map that other code can read or clear.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.ui.fragment.TeacherPicPreViewFragment;

import java.util.HashMap;
import java.util.List;

public class TabPagePicPreViewAdapter extends FragmentStatePagerAdapter {

    private List<ImageInfo> allImageInfo;

    public HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();//Fragment缓存

    public TabPagePicPreViewAdapter(FragmentManager fm, List<ImageInfo> allImageInfo) {
        super(fm);
        this.allImageInfo = allImageInfo;
    }

    @Override
    public Fragment getItem(int position) {

        if (fragmentHashMap.get(position) == null) {

            TeacherPicPreViewFragment teacherPicPreViewFragment;
            // Both ids are parsed only when both are non-null, and they must then be numeric
            // strings, since Integer.parseInt throws NumberFormatException otherwise. If either is
            // null, both are sent as 0, so appraise id 12 with a null append id sends 0 and 0.
            if ((allImageInfo.get(position).getAppraiseId() != null) && (allImageInfo.get(position).getAppendId() != null)) {
                teacherPicPreViewFragment = TeacherPicPreViewFragment.newInstance(
                        allImageInfo.get(position).bigImageUrl,
                        allImageInfo.get(position).getName(),
                        allImageInfo.get(position).isAppend(),
                        Integer.parseInt(allImageInfo.get(position).getAppraiseId())
                        ,allImageInfo.get(position).getAnswer(),
                        Integer.parseInt(allImageInfo.get(position).getAppendId()),
                        allImageInfo.get(position).getStudentAccountID());
            } else {
                teacherPicPreViewFragment = TeacherPicPreViewFragment.newInstance(
                        allImageInfo.get(position).bigImageUrl,
                        allImageInfo.get(position).getName(),
                        allImageInfo.get(position).isAppend(),
                        0,allImageInfo.get(position).getAnswer(),0,
                        allImageInfo.get(position).getStudentAccountID());
            }
            // A position keeps returning the fragment first built for it, even if the ImageInfo
            // there changes, until the map is cleared.
            fragmentHashMap.put(position, teacherPicPreViewFragment);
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
        return "";
    }

    /**
     * 该函数返回值有2个，其中POSITION_UNCHANGED：视图位置没有改变。其中POSITION_NONE，表示view视图已经改变、需要重新加载。
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are re-added on each notifyDataSetChanged, but getItem still reuses the cached
        // fragments unless fragmentHashMap is cleared first.
        return POSITION_NONE;
    }


}
