/*
 * Shows one micro-class task as a title bar, a three-tab strip and a content area whose child
 * fragments are swapped by tab. initData reads the task id, finish flag and title from the
 * arguments and asks the presenter to load course details. The presenter reads the id back through
 * getTaskIds and reports to onSuccess, which builds the tabs and adds the child fragments. Whether
 * the first course item has test-paper info decides the second and third tabs: a paper and its
 * statistics, or a reflections page and discussion statistics. EventBus messages, registered from
 * onCreate to onDestroy, open per-question statistics screens over this fragment.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.IMicroClassPresenter;
import com.vellenor.teacher.presenter.contract.IMicroClassContract;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroClassFragment extends BaseFragment<IMicroClassPresenter> implements IMicroClassContract.View, FragmentUtils.OnBackClickListener {

    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_IS_FINISH = "isFinish";
    private String mTaskId;
    private boolean mIsFinish;
    private String title;
    private MicroClassVideoFragment mMicroClassVideoFragment;
    /**
     * Tab titles used when the first course item has test-paper info; onTabSelect compares the
     * second title, "试卷", to pick the fragment for position 1.
     */
    private String[] mTitles = {"微课程", "试卷", "查看统计"};
    /**
     * Tab titles used when the first course item has no test-paper info; its second title differs
     * from "试卷", so position 1 shows the reflections fragment.
     */
    private String[] mTitle = {"微课程", "心得", "查看统计"};
    /**
     * Filled from mTitles or mTitle inside onSuccess and then handed to the tab strip.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TestDetailFragment testDetailFragment;
    private MicroClassTipFragment microClassTipFragment;
    private DiscussStatisticsFragment discussStatisticsFragment;
    private PaperStatisticsNewFragment paperStatisticsNewFragment;

    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set in onSuccess to true when the first item's test-paper info is empty, which selects the
     * reflections and discussion-statistics layout; it is false until then.
     */
    private boolean isHasPager;


    public static MicroClassFragment newInstance(String taskId, String title) {
        return newInstance(taskId, false, title);
    }

    /**
     * Arguments written here are read back in initData, so the fragment must be created through
     * one of these factories; the two-argument overload passes isFinish as false.
     */
    public static MicroClassFragment newInstance(String taskId, boolean isFinish, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TASK_ID, taskId);
        bundle.putBoolean(KEY_IS_FINISH, isFinish);
        bundle.putString("title", title);
        MicroClassFragment fragment = new MicroClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
    }

    @Override
    protected IMicroClassPresenter createPresenter() {
        return new IMicroClassPresenter(this);
    }

    @Override
    public void initData() {
        mTaskId = getArguments().getString(KEY_TASK_ID);
        mIsFinish = getArguments().getBoolean(KEY_IS_FINISH);
        title = getArguments().getString("title");
        tvTitle.setText(title);

        // Only starts the request; the result comes back through onSuccess, and messages come back
        // through onShowTip.
        mPresenter.getData();
    }

    @Override
    public void initListener() {

        // Each branch shows its fragment only if onSuccess created it, so a tap before the data
        // arrives, or on a tab whose fragment was never built, changes nothing.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    if (EmptyUtils.isNotEmpty(mMicroClassVideoFragment)) {
                        FragmentUtils.hideAllShowFragment(mMicroClassVideoFragment);
                    }
                } else if (position == 1) {
                    // Position 1 is resolved by the visible tab text: "试卷" appears only in the
                    // paper layout, and any other title means the reflections layout.
                    if (tab.getTitleView(position).getText().toString().equals("试卷")) {
                        if (EmptyUtils.isNotEmpty(testDetailFragment)) {
                            FragmentUtils.hideAllShowFragment(testDetailFragment);
                        }
                    } else {
                        if (EmptyUtils.isNotEmpty(microClassTipFragment)) {
                            FragmentUtils.hideAllShowFragment(microClassTipFragment);
                        }
                    }
                } else if (position == 2) {
                    // Position 2 shows paper statistics when isHasPager is false and discussion
                    // statistics when it is true.
                    if (!isHasPager) {
                        if (EmptyUtils.isNotEmpty(paperStatisticsNewFragment)) {
                            FragmentUtils.hideAllShowFragment(paperStatisticsNewFragment);
                        }
                    } else {
                        if (EmptyUtils.isNotEmpty(discussStatisticsFragment)) {
                            FragmentUtils.hideAllShowFragment(discussStatisticsFragment);
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_learning_class;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSuccess(CourseDetailResponse response) {
        // Skips building child fragments once this fragment is no longer added to an activity,
        // since the response may arrive late.
        if (!isAdded()) return;
        // 视频
        if (StringUtil.isNotEmpty(response.getData().get(0).getCourseware().getUrl())) {
            // Only the first element of getData() is used, so the list must hold at least one
            // item. With an empty courseware url a toast is shown instead, and tab 0 then has no
            // fragment to show.
            mMicroClassVideoFragment = MicroClassVideoFragment.newInstance(response.getData().get(0).getCourseware());
            FragmentUtils.addFragment(getChildFragmentManager(), mMicroClassVideoFragment, R.id.fl_content);
        } else {
            ToastUtils.showShortToast("微课资源已被删除，无法查看！");
        }


        isHasPager = EmptyUtils.isEmpty(response.getData().get(0).getTestPaperInfo());
        if (isHasPager) {
            for (int i = 0; i < mTitle.length; i++) {
                mTabEntities.add(new TabEntity(mTitle[i]));
            }
            tab.setTabData(mTabEntities);

            // The numeric task id is turned into a string by appending "".
            microClassTipFragment = MicroClassTipFragment.newInstance(response.getData().get(0).getCourseware(), response.getData().get(0).getTaskId() + "", mIsFinish);
            FragmentUtils.addFragment(getChildFragmentManager(), microClassTipFragment, R.id.fl_content, true);

            discussStatisticsFragment = DiscussStatisticsFragment.newInstance(response.getData().get(0).getTaskId() + "");
            FragmentUtils.addFragment(getChildFragmentManager(), discussStatisticsFragment, R.id.fl_content, true);
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            tab.setTabData(mTabEntities);

            // The raw cast requires the test-paper list to be an ArrayList at runtime; any other
            // List type throws ClassCastException.
            testDetailFragment = TestDetailFragment.newInstance((ArrayList) response.getData().get(0).getTestPaperInfo());
            // The finish flag is passed in before the fragment is added.
            testDetailFragment.setIsFinish(mIsFinish);
            FragmentUtils.addFragment(getChildFragmentManager(), testDetailFragment, R.id.fl_content, true);
            paperStatisticsNewFragment = PaperStatisticsNewFragment.newInstanceMicro(response.getData().get(0).getTaskId()+"",mIsFinish,false,true,response.getData().get(0).getTchCourseId()+"");
            FragmentUtils.addFragment(getChildFragmentManager(), paperStatisticsNewFragment, R.id.fl_content, true);

        }



    }

    @Override
    public boolean onBackClick() {
        // Child fragments get the back press first; if none consumes it, this fragment pops itself
        // from its parent's child manager, so it must be hosted inside a parent fragment.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        }
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back icon reuses the same back handling and ignores its result.
        onBackClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg message) {
        // An empty index opens subjective statistics with the total score parsed as a float; a
        // non-empty index opens objective statistics with the raw strings. Float.parseFloat throws
        // on a non-numeric score.
        if (message.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL) {
            // For these event codes the message object must be a SwitchEvent.
            SwitchEvent switchEvent = (SwitchEvent) message.object;
            if (StringUtil.isEmpty(switchEvent.index)) {
                //主观题
                FragmentUtils.hideAddFragment(getFragmentManager(), this, SubjectivityExamStaticFragment.newInstance(switchEvent.taskId,
                        switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList), R.id.fl_content, false, true);
            } else {
                //客观题
                FragmentUtils.hideAddFragment(getFragmentManager(), this, ObjectiveExamStaticFragment.newInstance(switchEvent.taskId,
                        switchEvent.examId, switchEvent.groupId, switchEvent.totalScore, switchEvent.index), R.id.fl_content, false, true);
            }
        } else if (message.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) message.object;
            // Hides this fragment in the manager that holds it and adds the new screen to
            // fl_content. Both totalScore and index must parse as numbers here.
            FragmentUtils.hideAddFragment(getFragmentManager(), this, SubjectivityCorrectStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId + ""
                    , switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList,
                    switchEvent.tchCourseId, Integer.parseInt(switchEvent.index), switchEvent.name), R.id.fl_content, false, true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events keep arriving while this fragment is hidden behind a statistics screen, until it
        // is destroyed.
        unregisterEventBus(this);
    }

    @Override
    protected void loadData() {

    }
}
