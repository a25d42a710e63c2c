/*
 * Hosts a two-tab screen for one task: a speaking detail tab and a statistics tab, both added as
 * children of one content container. newInstance stores taskId, title and isFinish. loadData reads
 * them, shows the title, builds one tab per entry in mTitles and creates the two children.
 * Selecting a tab hides the shown children and shows the one at that position. Back handling
 * offers the press to the children first and otherwise pops this fragment from its parent's child
 * manager.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluationFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Position 0 holds the detail child and position 1 the statistics child, matching mTitles, so
     * tab positions index straight into this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, read as "Speaking" and "Data statistics"; one tab entity is built per label.
     */
    private final String[] mTitles = {
            "口语", "数据统计"
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The argument order is taskId, title, isFinish, unlike DiscussFragment.newInstance, which
     * takes isFinish before title.
     */
    public static EvaluationFragment newInstance(String taskId, String title, boolean isFinish) {
        EvaluationFragment f = new EvaluationFragment();
        Bundle b = new Bundle();
        b.putString("taskId", taskId);
        b.putString("title", title);
        b.putBoolean("isFinish", isFinish);

        f.setArguments(b);
        return f;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    protected void loadData() {
        String taskId = getArguments().getString("taskId");
        String title = getArguments().getString("title");
        // Falls back to false when the argument is absent.
        boolean isFinish = getArguments().getBoolean("isFinish", false);
        tvTitle.setText(title);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mFragments.add(EvaluationDetailFragment.newInstance(taskId, title));
        // The statistics child gets true and the inverse of isFinish. For example, an unfinished
        // task (isFinish false) passes true, true.
        mFragments.add(EvaluationStatisticsFragment.newInstance(taskId, true,!isFinish));

        FragmentUtils.addFragments(getChildFragmentManager(), mFragments, R.id.fl_content, 0);
        tab.setTabData(mTabEntities);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        FragmentUtils.hideAllShowFragment(mFragments.get(0)); //隐藏全部已显示的 显示单个
                        break;
                    case 1:
                        FragmentUtils.hideAllShowFragment(mFragments.get(1)); //隐藏全部已显示的 显示单个
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackClick();
    }

    @Override
    public boolean onBackClick() {
        // A child that consumes the back press stops it here. Otherwise the parent fragment's
        // child manager pops this fragment, so it must be hosted inside a parent fragment.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) return true;
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }
}
