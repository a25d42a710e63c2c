/*
 * Hosts an in-course test screen with two tabs, the paper and its statistics, and opens detail
 * screens when EventBus messages ask for them. newInstance stores the task id, course id, finish
 * flag and title in the arguments that loadData later reads. loadData builds the two child
 * fragments, adds both to fl_content, and switches between them when a tab is selected. EventBus
 * registration lasts from onCreate to onDestroy, and detail fragments are added over this one
 * through the fragment manager that holds it. Back presses go to child fragments first, and
 * otherwise pop this fragment from its parent.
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

public class OnCourseTestFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, in the same order as mFragments: index 0 is the paper and index 1 is the
     * statistics.
     */
    private final String[] mTitles = {
            "试卷"
            , "数据统计"
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Arguments must be set through this factory, because loadData calls getArguments() without a
     * null check.
     */
    public static OnCourseTestFragment newInstance(String taskId, String tchCourseId, boolean isFinish, String title) {
        OnCourseTestFragment fragment = new OnCourseTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("title", title);
        bundle.putString("tchCourseId", tchCourseId);
        bundle.putBoolean("isFinish", isFinish);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_on_course_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives messages for the
        // whole life of the fragment, including while it is hidden under a detail screen.
        registerEventBus(this);
    }

    /**
     * No presenter is created, because this screen only arranges child fragments.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        String taskId = getArguments().getString("taskId");
        String title = getArguments().getString("title");
        String tchCourseId = getArguments().getString("tchCourseId");

        tvTitle.setText(title);
        // isFinish is false when the argument is absent.
        boolean isFinish = getArguments().getBoolean("isFinish", false);

        // Builds one tab entity per title, in title order, so tab positions match mFragments
        // indexes.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        TestDetailFragment testDetailFragment = TestDetailFragment.newInstance(taskId);
        testDetailFragment.setIsFinish(isFinish);
        mFragments.add(testDetailFragment);
        // The statistics child gets the same taskId plus the course id, with true passed through
        // to newInstanceClass.
        mFragments.add(ClassTestStatisticsFragment.newInstanceClass(taskId, true, tchCourseId));

        FragmentUtils.addFragments(getChildFragmentManager(), mFragments, R.id.fl_content, 0);
        tab.setTabData(mTabEntities);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 and 1 show the mFragments entry with the same index; any other
                // position does nothing.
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

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackClick();
    }

    @Override
    public boolean onBackClick() {

        // If a child consumes the back press, handling stops here. Otherwise this fragment is
        // popped from its parent's child manager, so it must have a parent fragment.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {

        // Both event kinds carry a SwitchEvent in msg.object, and each opens a detail fragment
        // over this one in fl_content through hideAddFragment.
        if (msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL) {
            SwitchEvent data = (SwitchEvent) msg.object;
            // An index that StringUtil.isEmpty reports as empty opens
            // SubjectivityExamStaticFragment; otherwise ObjectiveExamStaticFragment opens. For
            // example, index "3" opens the objective screen and passes "3" on to it.
            if (StringUtil.isEmpty(data.index)) {
                // totalScore is parsed to float here, so a value that is not a number throws
                // NumberFormatException. The objective branch passes the string on unparsed.
                FragmentUtils.hideAddFragment(getFragmentManager(),
                        this,
                        SubjectivityExamStaticFragment.newInstance(data.taskId,
                                data.examId,
                                data.groupId,
                                Float.parseFloat(data.totalScore),
                                data.studentStatsList),
                        R.id.fl_content,
                        false,
                        true);
            } else {
                FragmentUtils.hideAddFragment(getFragmentManager(),
                        this,
                        ObjectiveExamStaticFragment.newInstance(data.taskId,
                                data.examId,
                                data.groupId,
                                data.totalScore,
                                data.index),
                        R.id.fl_content,
                        false,
                        true);
            }
        } else if (msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            SwitchEvent data = (SwitchEvent) msg.object;
            // This branch parses totalScore as a float and index as an int, so both must be
            // numeric strings. examId is converted to its string form before it is passed.
            FragmentUtils.hideAddFragment(getFragmentManager(),
                    this,
                    SubjectivityCorrectStaticFragment.newInstance(
                            data.taskId,
                            data.examId + "",
                            data.groupId,
                            Float.parseFloat(data.totalScore),
                            data.studentStatsList,
                            data.tchCourseId,
                            Integer.parseInt(data.index),
                            data.name
                    ),
                    R.id.fl_content,
                    false,
                    true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, which ends the subscription started in onCreate.
        unregisterEventBus(this);
    }

}
