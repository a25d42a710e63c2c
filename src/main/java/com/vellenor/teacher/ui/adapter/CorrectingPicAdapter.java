/*
 * Pages through a teacher's correction images, with one CorrectSubjectPicViewFragment per
 * CorrectResult, built with the exam and task IDs. Fragments are cached by position, and every
 * page is reported as changed when the pager re-checks positions.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.ui.fragment.CorrectSubjectPicViewFragment;

import java.util.HashMap;
import java.util.List;

//老师批改图片视图适配器
public class CorrectingPicAdapter extends FragmentStatePagerAdapter {

    private List<CorrectResult> allImageInfo;
    /**
     * Position-to-fragment cache: getItem builds a fragment for a position on first request and
     * returns that same instance after that.
     */
    HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();
    private String mExamid;
    private String mTaskId;


    public CorrectingPicAdapter(FragmentManager fm, List<CorrectResult> allImageInfo, String mExamid, String mTaskId) {
        super(fm);
        this.allImageInfo = allImageInfo;
        this.mExamid = mExamid;
        this.mTaskId = mTaskId;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentHashMap.get(position) == null) {
            CorrectSubjectPicViewFragment fragment = CorrectSubjectPicViewFragment.newInstance(allImageInfo.get(position), mExamid, mTaskId);
            fragmentHashMap.put(position, fragment);
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return allImageInfo.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // No page has a title; every position returns an empty string.
        return "";
    }

}
