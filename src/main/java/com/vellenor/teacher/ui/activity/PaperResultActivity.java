/*
 * Lets a teacher watch a pushed class test or paper while students answer, then end it. initData
 * reads the task, course and paper extras, puts a ClassTestStatisticsFragment in fl_content,
 * starts an elapsed-time counter and restores the two answer-display switches from CommonDatas.
 * Confirming "end" calls presenter.endPush and sets shared Constants flags; onSuccess swaps the
 * switch rows and, on code "0" with a message, refreshes the fragment and hides the end button.
 * EventBus messages refresh the statistics when a student submits, swap in per-question detail
 * fragments and show or hide the title bar. Back is blocked until the test is ended, and onDestroy
 * resets the shared flags and unregisters from the bus.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.StudentCommitPaperMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.presenter.IPaperResultPresenter;
import com.vellenor.teacher.presenter.contract.IPaperResultContract;
import com.vellenor.teacher.ui.fragment.ClassTestStatisticsFragment;
import com.vellenor.teacher.ui.fragment.ObjectiveExamStaticFragment;
import com.vellenor.teacher.ui.fragment.SubjectivityCorrectStaticFragment;
import com.vellenor.teacher.ui.fragment.SubjectivityExamStaticFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业状态
 */
public class PaperResultActivity extends BaseActivity<IPaperResultPresenter> implements IPaperResultContract.View {

    /**
     * Extra keys written by newIntent and read back in initData; the two must use the same keys.
     */
    private static final String KEY_TASK = "TASK";
    private static final String KEY_COURSE_ID = "courseId";
    private static final String KEY_IS_PAGER = "isPager";
    private static final String KEY_PAGER = "paperId";

    @BindView(R.id.tv_paper_name)
    TextView mTvPaperName;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ClassTestStatisticsFragment mClassTestStatisticsFragment;
    /**
     * Kept from the intent until onSuccess passes them to the fragment's getClassRoom.
     */
    private boolean isPager;
    private String pagerId;
    @Override
    protected IPaperResultPresenter createPresenter() {
        return new IPaperResultPresenter(this);
    }


    @BindView(R.id.rl)
    RelativeLayout mRl;

    /**
     * Puts the task id, course id, paper flag and paper id in the intent that initData expects.
     */
    public static void newIntent(Activity activity, String taskId, String courseId, boolean isPager, String pagerId) {
        Intent intent = new Intent(activity, PaperResultActivity.class);
        intent.putExtra(KEY_TASK, taskId);
        intent.putExtra(KEY_COURSE_ID, courseId);
        intent.putExtra(KEY_IS_PAGER, isPager);
        intent.putExtra(KEY_PAGER, pagerId);
        activity.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_paper_result;
    }

    /**
     * A one-element array, so the anonymous tick listener can change it. It counts ticks, about
     * one each second, from the start of the counter; after 90 ticks it holds 90, and FormatMiss
     * turns that into the text shown.
     */
    private int[] miss = {0};
    @BindView(com.vellenor.teacher.R.id.display_answer)
    SwitchView display_answer;
    @BindView(com.vellenor.teacher.R.id.end_display_answer)
    SwitchView end_display_answer;
    @BindView(com.vellenor.teacher.R.id.chronometer)
    Chronometer chronometer;
    @BindView(com.vellenor.teacher.R.id.ll_display_answer)
    LinearLayout ll_display_answer;
    @BindView(com.vellenor.teacher.R.id.ll_end_display_answer)
    LinearLayout ll_end_display_answer;

    @Override
    public void initData() {

        // Registers before any subscriber can be needed; onDestroy unregisters the same instance.
        registerEventBus(this);

        String taskId = getIntent().getStringExtra(KEY_TASK);
        String courseId = getIntent().getStringExtra(KEY_COURSE_ID);
        isPager = getIntent().getBooleanExtra(KEY_IS_PAGER, false);
        pagerId = getIntent().getStringExtra(KEY_PAGER);
        mClassTestStatisticsFragment = ClassTestStatisticsFragment.newInstancePushPager(taskId, true, false, courseId );
        FragmentUtils.addFragment(getSupportFragmentManager(), mClassTestStatisticsFragment, R.id.fl_content);
        // Shows a zero time until the first tick, since the listener below replaces the
        // chronometer's own text.
        chronometer.setText("00:00:00");
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                miss[0]++;
                PaperResultActivity.this.chronometer.setText(TimeUtils.FormatMiss(miss[0]));
            }
        });
        chronometer.start();
        // Both switches start from the saved values, so choices made in an earlier session carry
        // over.
        end_display_answer.setOpened(CommonDatas.getEndDisplayAnswer());
        display_answer.setOpened(CommonDatas.getDisplayAnswer());

        // Before the test ends, only the end-display row shows; onSuccess swaps in the other row
        // once the push has ended.
        ll_end_display_answer.setVisibility(View.VISIBLE);
        ll_display_answer.setVisibility(View.GONE);
    }

    @OnClick({com.vellenor.teacher.R.id.tv_end, com.vellenor.teacher.R.id.tv_back, com.vellenor.teacher.R.id.end_display_answer,com.vellenor.teacher.R.id.display_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_end:
                // On confirm, isEnd becomes true and the counter stops at once, before the
                // presenter replies. So back works even if endPush fails.
                new MaterialDialog.Builder(this)
                        .title("提示！")
                        .content("是否结束作答？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mPresenter.endPush();
                                        Constants.isClassTaskStart = false;
                                        isEnd = true;
                                        chronometer.stop();
                                        Constants.IS_END_ANSWER=true;
                                    }
                                }).show();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // SwitchView has already toggled by the time the click arrives, so isOpened gives the
            // new state that is saved.
            case R.id.end_display_answer:
                CommonDatas.setEndDisplayAnswer(end_display_answer.isOpened());
                break;
            // Saves the new state and sends the "submitPaper" message with the code I01 when the
            // switch is opened and I02 when it is closed, along with M03 and the account id.
            case  R.id.display_answer:
                CommonDatas.setDisplayAnswer(display_answer.isOpened());
                if (display_answer.isOpened()) {
                    LocalControlUtils.openFireInterface("submitPaper", "I01", "M03",CommonDatas.getAccountId(), "");
                }else{
                    LocalControlUtils.openFireInterface("submitPaper", "I02", "M03",CommonDatas.getAccountId(), "");
                }
                break;
        }

    }
    /**
     * False until the end dialog is confirmed; onBackPressed uses it to decide whether leaving is
     * allowed.
     */
    private boolean isEnd = false;
    /**
     * Each student submission reloads the task statistics; delivery on the main thread lets the
     * fragment update its views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentCommit(StudentCommitPaperMsg studentCommitPaperMsg) {
        mClassTestStatisticsFragment.getStatTaskStat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        // An empty index opens the subjective detail view, with totalScore parsed as a float;
        // otherwise the objective view gets totalScore as text together with the index. A
        // totalScore that is not numeric throws NumberFormatException on the subjective path.
        if (eventBusMsg.what == Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) eventBusMsg.object;
            if (StringUtil.isEmpty(switchEvent.index)) {
                FragmentUtils.hideAddFragment(getSupportFragmentManager(), mClassTestStatisticsFragment,
                        SubjectivityExamStaticFragment.newInstance(
                                switchEvent.taskId, switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList)
                        , R.id.fl_content, false, true);
            } else {
                FragmentUtils.hideAddFragment(getSupportFragmentManager(), mClassTestStatisticsFragment,
                        ObjectiveExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, switchEvent.totalScore, switchEvent.index)
                        , R.id.fl_content, false, true);
            }

        } else if (eventBusMsg.what == Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) eventBusMsg.object;
            // Here examId is turned into a string and index is parsed with Integer.parseInt, so
            // this event must carry a numeric index.
            FragmentUtils.hideAddFragment(getSupportFragmentManager(), mClassTestStatisticsFragment, SubjectivityCorrectStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId + "", switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList, switchEvent.tchCourseId, Integer.parseInt(switchEvent.index), switchEvent.name), R.id.fl_content, false, true);
        } else if (eventBusMsg.what == Constants.EVENT_SHOW_TITLE) {
            // The detail fragments post these events to show or hide the title bar around their
            // own content.
            mRl.setVisibility(View.VISIBLE);
        } else if (eventBusMsg.what == Constants.EVENT_HIDE_TITLE) {
            mRl.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flags are static and shared, so they are cleared here so that a later screen does
        // not see the ended state of this one.
        Constants.IS_END_ANSWER=false;
        Constants.IS_PUSH_EXAMPLE_FROM_PAPER = false;
        unregisterEventBus(this);
    }

    @Override
    public void onBackPressed() {
        // Before the test ends, the fragment manager handles back first, for example to leave a
        // detail fragment. Only when nothing handles it does the toast appear, and the activity
        // stays open.
        if (!isEnd) {
            if (!FragmentUtils.dispatchBackPress(getSupportFragmentManager())) {
                ToastUtils.showLongToast("请先结束答题再返回!");
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The row swap, the saved display setting and the push-state flag apply whatever the
        // response code. Only code "0" with a non-empty message marks the fragment committed,
        // reloads the statistics and classroom data, and hides the end button.
        ll_end_display_answer.setVisibility(View.GONE);
        ll_display_answer.setVisibility(View.VISIBLE);
        // The post-end switch takes its state from the pre-end switch, so the teacher's choice
        // carries over when the rows swap.
        display_answer.setOpened(end_display_answer.isOpened());
        CommonDatas.setDisplayAnswer(display_answer.isOpened());
        Constants.TEACHER_CURENT_PUSH_EXAMPLE_STATE = true;
        if (response.getCode().equals("0") && StringUtil.isNotEmpty(response.getMessage())) {
            ToastUtils.showShortToast(response.getMessage());
            mClassTestStatisticsFragment.setCommited();
            mClassTestStatisticsFragment.getStatTaskStat();
            mClassTestStatisticsFragment.getClassRoom(isPager, pagerId);
            mTvEnd.setVisibility(View.GONE);
        }
    }
}
