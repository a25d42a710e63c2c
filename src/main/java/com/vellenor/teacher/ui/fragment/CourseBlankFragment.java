/*
 * Hosts the course screen as a container. During view setup it adds a CourseFragment into
 * fl_content through the child fragment manager, and it can add an AboutUsFragment into the same
 * container. Back presses and course-detail requests are passed on to the child fragments. A flag
 * records whether the about-us page is open, so it is not added twice in a row.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.FragmentUtils;

/**
 * 课程fragment
 */

public class CourseBlankFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {

    private CourseFragment mCourseFragment;
    private boolean isOpenAboutUs=false;
    private AboutUsFragment aboutUsFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so mCourseFragment and the
        // about-us flag keep their values through them.
        setRetainInstance(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_blank;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void initView(View view) {
        mCourseFragment = new CourseFragment();
        FragmentUtils.addFragment(getChildFragmentManager(),mCourseFragment,R.id.fl_content,false,true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public boolean onBackClick() {
        // Returns whatever dispatchBackPress reports for the children.
        return FragmentUtils.dispatchBackPress(getChildFragmentManager());
    }

    public void openCourseDetails(String courseId,String relationCourseId,String sysCourseId){
        // mCourseFragment is assigned only in initView, so a call before that throws
        // NullPointerException.
        mCourseFragment.openCourseDetails(courseId,relationCourseId,sysCourseId);
    }

    public void showAboutUs() {
        // Returns early when the fragment isn't added, so no child transaction is attempted.
        if (!isAdded()) {
            return;
        }
        if (!isOpenAboutUs) {
            aboutUsFragment = new AboutUsFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, aboutUsFragment, "aboutUs")
                    .commit();
            isOpenAboutUs = true;
        }
    }

    public void closeAboutUs() {
        if (isOpenAboutUs&&aboutUsFragment!=null) {
            // The about-us fragment is asked to close itself and the reference is kept. A later
            // showAboutUs creates and adds a new instance.
            aboutUsFragment.closeAboutUs();
            isOpenAboutUs=false;
        }
    }

}
