/*
 * Hosts a ViewPager of whiteboard pages inside this fragment and passes back presses on to the
 * pages it owns.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.ui.adapter.MyPagerAdapter;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.ArrayList;

public class BoardFragment extends BaseFragment implements FragmentUtils.OnBackClickListener{


    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String[] mTitles = {"老师白板", "学生白板"};
    private MyPagerAdapter mAdapter;

    /**
     * There is no presenter because this fragment loads nothing itself, which is also why loadData
     * is empty.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_board;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new StudentBoardFragment());
        // getChildFragmentManager makes the page fragments children of this fragment, which lets
        // onBackClick reach them through the same manager.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(),list,mTitles ) ;
        viewpager.setAdapter(mAdapter);

    }

    @Override
    public boolean onBackClick() {
        // Returns whatever dispatchBackPress reports for the child fragments, so the answer
        // depends on the pages, not on this fragment.
        return FragmentUtils.dispatchBackPress(getChildFragmentManager());
    }
}
