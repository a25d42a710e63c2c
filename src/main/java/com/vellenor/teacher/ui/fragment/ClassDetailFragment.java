/*
 * Hosts a course's detail screen: a header with the course name and a back row, a radio-group tab
 * strip, and five child fragments stacked in the fl_content container, where the checked radio
 * button decides which one is shown. Tab switching, back handling and navigation to detail screens
 * all go through FragmentUtils. While the fragment exists it is registered on EventBus, and
 * onEvent turns each switch message from its children into the matching detail fragment, placed
 * through the parent fragment's child manager. Back presses go first to its own children, then pop
 * the parent's stack.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {

    @BindView(R.id.rb_course)
    RadioButton mRbCourse;
    @BindView(R.id.rb_task)
    RadioButton mRbTask;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.ll_back)
    LinearLayout mTvBack;
    @BindView(R.id.rb_paper)
    RadioButton mRbPaper;
    @BindView(R.id.rb_in_class)
    RadioButton mRbInClass;
    @BindView(R.id.rb_layered)
    RadioButton mRbLayered;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.fl_tab)
    FrameLayout flTab;
    private CourseWareFragment mCourseWareFrag;
    private TaskMainFragment mTaskFrag;
    private PaperListFragment mPaperListFragment;
    private InClassFragment mInClassFragment;
    private InClassLayeredFragment mInClassLayeredFragment;



    /**
     * The course name is stored under the "name" argument key, which initView reads back; an
     * instance made with the plain constructor has no arguments and keeps the layout's default
     * title.
     */
    public static ClassDetailFragment getInstance(String courseName) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", courseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onEvent subscribed for the whole
        // fragment lifetime, not only while it is visible, so switch messages are handled even
        // when this screen is hidden.
        registerEventBus(this);
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            tvCourseName.setText(getArguments().getString("name"));
        }
    }

    @Override
    public void initData() {
        // All five tab fragments are created and added up front, before the listener below refers
        // to them, so switching tabs never creates a new fragment and only changes which existing
        // one is shown.
        mCourseWareFrag = new CourseWareFragment();
        mTaskFrag = new TaskMainFragment();
        mPaperListFragment =new PaperListFragment();
        mInClassFragment =new InClassFragment();
        mInClassLayeredFragment=new InClassLayeredFragment();
        FragmentUtils.addFragment(getChildFragmentManager(), mCourseWareFrag, R.id.fl_content, true);
        FragmentUtils.addFragment(getChildFragmentManager(), mTaskFrag, R.id.fl_content, true);
        FragmentUtils.addFragment(getChildFragmentManager(), mPaperListFragment,R.id.fl_content, true);
        // Unlike the other four, the in-class fragment is added through the overload without the
        // trailing true argument.
        FragmentUtils.addFragment(getChildFragmentManager(), mInClassFragment, R.id.fl_content);
        FragmentUtils.addFragment(getChildFragmentManager(), mInClassLayeredFragment, R.id.fl_content, true);
        // The paper tab is shown only when the stored role type equals "A02" and
        // Constants.isListeningInfo is false. The check runs once here, so later changes to either
        // value do not update the tab.
        if(CommonDatas.getRoleType().equals("A02")&&!Constants.isListeningInfo) {
            mRbPaper.setVisibility(View.VISIBLE);
        }else {
            mRbPaper.setVisibility(View.GONE);
        }
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup calls this only when the checked id changes, so tapping the current
                // tab again does nothing; any id not listed falls to default and is ignored.
                switch (checkedId) {
                    case R.id.rb_course:
                        FragmentUtils.hideAllShowFragment(mCourseWareFrag);
                        break;
                    case R.id.rb_task:
                        // This global flag is cleared every time the task tab is chosen, before
                        // the task fragment is shown.
                        Constants.IS_PUSH_EXAMPLE_FROM_PAPER = false;
                        FragmentUtils.hideAllShowFragment(mTaskFrag);
                        break;
                    case R.id.rb_paper:
                        FragmentUtils.hideAllShowFragment(mPaperListFragment);
                        break;
                    case R.id.rb_in_class:
                        FragmentUtils.hideAllShowFragment(mInClassFragment);
                        break;
                    case R.id.rb_layered:
                        FragmentUtils.hideAllShowFragment(mInClassLayeredFragment);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_class_detail;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Shows or collapses the whole tab strip; GONE also frees its layout space instead of only
     * hiding it.
     */
    public void handleTabVisibility(boolean isShow) {
        flTab.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Sends a synthetic back key-down to the hosting activity, so the header back row takes
        // the same path as the hardware back key; it needs getActivity() to be non-null.
        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public boolean onBackClick() {
        // 优先让子Fragment消费返回事件
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        }
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        if (msg.what == Constants.EVENT_SWITCH_ON_CLASS_TASK_DETAIL) {
            SwitchEvent object = (SwitchEvent) msg.object;
            OnCourseTestFragment courseTestFragment = OnCourseTestFragment.newInstance(
                    object.taskId, object.tchCourseId, object.isFinish, object.title);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(),
                    this, courseTestFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_TO_DISCUSS) {
            SwitchEvent object = (SwitchEvent) msg.object;
            DiscussFragment discussFragment = DiscussFragment.newInstance(object.taskId, object.isFinish, object.title);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this, discussFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_TO_LEARNING_CLASS) {
            SwitchEvent object = (SwitchEvent) msg.object;
            LearningChoiceFragment learningChoiceFragment = LearningChoiceFragment.newInstance
                    (object.taskId, object.tchCourseId, object.isFinish, object.taskType, object.title);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this,
                    learningChoiceFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_TO_MICRO_CLASS) {
            SwitchEvent object = (SwitchEvent) msg.object;
            MicroClassFragment microClassFragment = MicroClassFragment.newInstance(object.taskId, object.isFinish, object.title);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this,
                    microClassFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_TASK_DETAIL) {
            SwitchEvent object = (SwitchEvent) msg.object;
            OnTaskFragment onTaskFragment = OnTaskFragment.newInstance(object.taskId, object.tchCourseId, object.isFinish, object.title,object.testPaperId);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this,
                    onTaskFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_TO_EVALUATION) {
            SwitchEvent object = (SwitchEvent) msg.object;
            EvaluationFragment evaluationFragment = EvaluationFragment.newInstance(object.taskId, object.title, object.isFinish);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this,
                    evaluationFragment, R.id.fl_content, false, true);
        }else if(msg.what==Constants.EVENT_SWITCH_TO_PAGER_DETAIL){
            SwitchEvent object = (SwitchEvent) msg.object;
            // The paper detail is built from duration, paperId and paperName instead of the task
            // fields the other branches use.
            PaperDetailFragment paperDetailFragment=PaperDetailFragment.newInstance(object.duration,object.paperId,object.paperName);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(), this,
                    paperDetailFragment, R.id.fl_content, false, true);
        } else if (msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL || msg.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            // the statistics the task list's 统计 button opened in this fragment's own container
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                // Only the first statistics fragment whose view exists and is currently shown
                // receives the message; if none is on screen, the message is dropped.
                if (fragment instanceof PaperStatisticsNewFragment && fragment.getView() != null && fragment.getView().isShown()) {
                    OnTaskFragment.showQuestionStatistics(msg, getChildFragmentManager(), fragment);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
