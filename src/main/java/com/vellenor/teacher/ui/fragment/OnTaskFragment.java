/*
 * Shows one task's detail screen with two tabs over a shared container, fl_content. loadData reads
 * the arguments that newInstance stored and builds the tab titles and child fragments in matching
 * order, so tab position i shows mFragments.get(i). The first tab holds a TestDetailFragment when
 * testPaperId is 0, otherwise a TestPagerDetailFragment; the second holds a
 * PaperStatisticsNewFragment. The fragment is registered on EventBus from onCreate to onDestroy,
 * and in that span events go to showQuestionStatistics, which hides this fragment and adds a
 * statistics page in the manager holding it. A back press is offered to the children first, then
 * pops from the parent fragment's child manager.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnTaskFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Order must match mTitles, because the tab listener maps position 0 and 1 straight to these
     * indexes.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"试卷", "数据统计"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The values go into the arguments bundle so the platform keeps them if the fragment is
     * recreated; loadData reads them back under the same keys.
     */
    public static OnTaskFragment newInstance(String taskId, String tchCourseId, boolean isFinish, String title, int testPaperId) {
        OnTaskFragment fragment = new OnTaskFragment();
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putString("title", title);
        args.putString("tchCourseId", tchCourseId);
        args.putBoolean("isFinish", isFinish);
        args.putInt("testPaperId", testPaperId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        registerEventBus(this);
    }

    @Override
    protected void loadData() {
        String taskId = getArguments().getString("taskId");
        String title = getArguments().getString("title");
        String tchCourseId = getArguments().getString("tchCourseId");
        // Defaulting to 0 sends a missing key down the TestDetailFragment branch below.
        int testPaperId = getArguments().getInt("testPaperId",0);
        tvTitle.setText(title);
        boolean isFinish = getArguments().getBoolean("isFinish", false);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        if (testPaperId == 0){
            TestDetailFragment fragment = TestDetailFragment.newInstance(taskId);
            fragment.setIsFinish(isFinish);
            mFragments.add(fragment);
        }else {
            TestPagerDetailFragment fragment = TestPagerDetailFragment.newInstance(testPaperId,isFinish,taskId);
            mFragments.add(fragment);
        }
        // The statistics page receives the opposite of isFinish as its third argument, while the
        // first tab receives isFinish itself.
        mFragments.add(PaperStatisticsNewFragment.newInstance(taskId, true, !isFinish, tchCourseId));
        // Both children are attached before setTabData and the listener, so any tab selection
        // finds its fragment in the list.
        FragmentUtils.addFragments(getChildFragmentManager(), mFragments, R.id.fl_content, 0);
        tab.setTabData(mTabEntities);
        //切换
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions other than 0 and 1 fall through and do nothing; with two titles none
                // occur.
                switch (position) {
                    case 0:
                        FragmentUtils.hideAllShowFragment(mFragments.get(0));
                        break;
                    case 1:
                        FragmentUtils.hideAllShowFragment(mFragments.get(1));
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    //创建view
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_on_task;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackClick();
    }

    @Override
    public boolean onBackClick() {
        // A child that consumes the press ends handling here; otherwise this needs a parent
        // fragment, whose child manager is popped.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    // 8005: open exam statistics, 8006: open subjective correction statistics
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg event) {
        showQuestionStatistics(event, getFragmentManager(), this);
    }

    /** 8005/8006 from a statistics page: the question's statistics open over shown in fm's fl_content. */
    static void showQuestionStatistics(EventBusMsg event, FragmentManager fm, Fragment shown) {
        if (event.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) event.object;
            // An empty index selects subjective exam statistics with totalScore parsed to a float;
            // a non-empty index selects objective statistics for that index, with totalScore
            // passed as the raw string.
            if (StringUtil.isEmpty(switchEvent.index)) {
                FragmentUtils.hideAddFragment(fm, shown, SubjectivityExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList), R.id.fl_content, false, true);
            } else {
                FragmentUtils.hideAddFragment(fm, shown, ObjectiveExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, switchEvent.totalScore, switchEvent.index), R.id.fl_content, false, true);
            }
        } else if (event.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) event.object;
            // examId is turned into a string by concatenation and index is parsed as an int, so
            // this event needs a numeric index and totalScore.
            FragmentUtils.hideAddFragment(fm, shown, SubjectivityCorrectStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId + "", switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList, switchEvent.tchCourseId, Integer.parseInt(switchEvent.index), switchEvent.name), R.id.fl_content, false, true);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        super.onDestroy();
        // 反注册
        unregisterEventBus(this);
    }
}
