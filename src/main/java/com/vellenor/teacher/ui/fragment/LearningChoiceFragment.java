/*
 * Shows the detail of one learning task as a titled page with up to three tabs, each backed by a
 * child fragment in fl_content. initData reads the task arguments, shows the title and asks the
 * presenter for the course detail. The presenter's result comes back in onSuccess, which always
 * adds the resources page. It then uses the first data entry to choose between a paper tab set and
 * a tab set without a paper, and creates the matching child fragments. The tab listener shows
 * whichever of those children fits the selected position. EventBus messages stack statistics
 * detail pages on the outer fragment manager, and back presses are handled by the child stack
 * before the parent's.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.ILearningChoicePresenter;
import com.vellenor.teacher.presenter.contract.ILearningChoiceContract;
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

public class LearningChoiceFragment extends BaseFragment<ILearningChoicePresenter>
        implements ILearningChoiceContract.View, FragmentUtils.OnBackClickListener {

    /**
     * Keys for the Bundle built in newInstance and read in initData. The title uses the literal
     * "title" in both places, so the two literals must stay the same.
     */
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_IS_FINISH = "isFinish";
    private static final String KEY_TASK_TYPE = "taskType";
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LearningResourcesFragment mStudentLearningResourcesFragment;
    /**
     * mTitles is used when the first data entry has test paper info, and mTitle when it has none.
     * Only the label at index 1 differs, and the tab listener relies on that difference.
     */
    private String[] mTitles = {"学资源", "试卷", "数据统计"};
    private String[] mTitle = {"学资源", "心得", "数据统计"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private MicroClassTipFragment microClassTipFragment;
    private DiscussStatisticsFragment discussStatisticsFragment;
    private TestDetailFragment testDetailFragment;
    private PaperStatisticsNewFragment paperStatisticsNewFragment;

    private String tchCourseId;
    private String taskId;
    private String taskType;
    private String title;
    private boolean isFinish;
    /**
     * Set in onSuccess and false until then. It decides whether tab 2 shows the paper statistics
     * page or the discussion statistics page.
     */
    private boolean noPaper;

    /**
     * The values go into the arguments Bundle rather than into fields, so they are still available
     * when the framework recreates the fragment.
     */
    public static LearningChoiceFragment newInstance(String taskId, String tchCourseId, boolean isFinish, String taskType, String title) {

        Bundle args = new Bundle();
        LearningChoiceFragment fragment = new LearningChoiceFragment();
        args.putString(KEY_TASK_ID, taskId);
        args.putString(KEY_TASK_TYPE, taskType);
        args.putString(KEY_COURSE_ID, tchCourseId);
        args.putBoolean(KEY_IS_FINISH, isFinish);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_learning_class;
    }


    @Override
    protected ILearningChoicePresenter createPresenter() {
        return new ILearningChoicePresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole lifetime and not just while its view exists.
        registerEventBus(this);
    }

    @Override
    public void initData() {
        // Without arguments the ids and type stay null, isFinish stays false, and the title view
        // is set to null text.
        if (getArguments() != null) {
            taskId = getArguments().getString(KEY_TASK_ID);
            tchCourseId = getArguments().getString(KEY_COURSE_ID);
            isFinish = getArguments().getBoolean(KEY_IS_FINISH);
            taskType = getArguments().getString(KEY_TASK_TYPE);
            title = getArguments().getString("title");
        }
        tvTitle.setText(title);
        // The presenter was created with this fragment as its view, and the getters below give it
        // the ids read above.
        mPresenter.getData();
    }


    @Override
    public void initView(View view) {

    }


    @Override
    public void initListener() {
        // Every child fragment is created only in onSuccess, so each branch first checks that it
        // exists. A tap before the data arrives does nothing.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    if (EmptyUtils.isNotEmpty(mStudentLearningResourcesFragment)) {
                        FragmentUtils.hideAllShowFragment(mStudentLearningResourcesFragment);
                    }
                } else if (position == 1) {
                    // The label tells which tab set was installed. With a paper, the tabs come
                    // from mTitles, so position 1 reads "试卷" and shows the test detail page.
                    // Otherwise it shows the courseware tip page.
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
                    if (!noPaper) {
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

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackClick();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String getTchCourseId() {
        return tchCourseId;
    }

    @Override
    public String getTaskIds() {
        return taskId;
    }

    @Override
    public String getTaskType() {
        return taskType;
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }


    @Override
    public void onSuccess(CourseDetailResponse response) {
        // The response can arrive after the fragment has been detached, and then
        // getChildFragmentManager could not be used.
        if (!isAdded()) {
            return;
        }
        mStudentLearningResourcesFragment = LearningResourcesFragment.newInstance(taskId, tchCourseId, isFinish, taskType);
        // The resources page is added without the trailing flag that every tab page passes, so it
        // is the page present when loading finishes.
        FragmentUtils.addFragment(getChildFragmentManager(), mStudentLearningResourcesFragment, R.id.fl_content);
        // Only the first data entry is read. With an empty data list only the resources page is shown.
        if (EmptyUtils.isEmpty(response.getData())) {
            return;
        }
        // Example: if the first entry's getTestPaperInfo() is empty, noPaper is true, and the tabs
        // become "学资源", "心得" and "数据统计" with the courseware tip and discussion statistics pages.
        // If it is not empty, the paper detail and paper statistics pages are used.
        noPaper = EmptyUtils.isEmpty(response.getData().get(0).getTestPaperInfo());
        if (noPaper) {
            for (int i = 0; i < mTitle.length; i++) {
                mTabEntities.add(new TabEntity(mTitle[i]));
            }
            tab.setTabData(mTabEntities);
            // The task id is turned into a String by appending "" before it is passed to the
            // child.
            microClassTipFragment = MicroClassTipFragment.newInstance(response.getData().get(0).getCourseware(), response.getData().get(0).getTaskId() + "",isFinish);
            FragmentUtils.addFragment(getChildFragmentManager(), microClassTipFragment, R.id.fl_content, true);
            discussStatisticsFragment = DiscussStatisticsFragment.newInstance(response.getData().get(0).getTaskId() + "");
            FragmentUtils.addFragment(getChildFragmentManager(), discussStatisticsFragment, R.id.fl_content, true);
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            tab.setTabData(mTabEntities);
            // The paper list is cast to a raw ArrayList to fit newInstance. setIsFinish is called
            // afterwards, so the finish state is set on the instance and not put in its arguments.
            testDetailFragment = TestDetailFragment.newInstance((ArrayList) response.getData().get(0).getTestPaperInfo());
            testDetailFragment.setIsFinish(isFinish);
            FragmentUtils.addFragment(getChildFragmentManager(), testDetailFragment, R.id.fl_content, true);
            // The third argument is the opposite of isFinish, so an unfinished task passes true.
            paperStatisticsNewFragment = PaperStatisticsNewFragment.newInstance(response.getData().get(0).getTaskId() + "", true, !isFinish, tchCourseId);
            FragmentUtils.addFragment(getChildFragmentManager(), paperStatisticsNewFragment, R.id.fl_content, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // An empty index opens the subjective statistics page, and any other index opens the
        // objective page with that index as a string. In both cases this fragment is hidden and
        // the new page is added on the outer manager.
        if (msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) msg.object;
            if (StringUtil.isEmpty(switchEvent.index)) {
                // Float.parseFloat throws NumberFormatException if totalScore is not a number, and
                // that exception reaches the EventBus dispatch.
                FragmentUtils.hideAddFragment(getFragmentManager(), this, SubjectivityExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList), R.id.fl_content, false, true);
            } else {
                FragmentUtils.hideAddFragment(getFragmentManager(), this, ObjectiveExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, switchEvent.totalScore, switchEvent.index), R.id.fl_content, false, true);
            }
        } else if (msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) msg.object;
            // Here index goes through Integer.parseInt, so for this event it has to be a whole
            // number. For example, "2" works, and an empty or decimal string throws.
            FragmentUtils.hideAddFragment(getFragmentManager(), this, SubjectivityCorrectStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId + "", switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList, switchEvent.tchCourseId, Integer.parseInt(switchEvent.index), switchEvent.name), R.id.fl_content, false, true);

        }

    }


    @Override
    public boolean onBackClick() {
        // Pages stacked inside this fragment are popped first. Only when that stack has nothing to
        // handle is this fragment itself popped from its parent fragment's child manager.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
