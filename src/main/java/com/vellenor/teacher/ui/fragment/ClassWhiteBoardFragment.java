/*
 * Shows the teacher's class-wide statistics for a whiteboard task: class and group result grids, a
 * submission summary, correction and whiteboard pie charts, vote results and student examples. The
 * presenter built in createPresenter does the work and calls back into the on...Success methods,
 * which rebuild adapters and charts, mostly via runOnUiThread. A SegmentTabLayout switches which
 * panel is visible by tab title, and the tab list grows when vote or example results arrive.
 * Buttons drive the task flow (stop submissions, correct, end the task) and set flags that the
 * presenter reads back through getters. EventBus is registered in initView and unregistered in
 * onDestroy, and event 1007 opens the vote view.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.IClassWhiteBoardPresenter;
import com.vellenor.teacher.presenter.contract.IClassWhiteBoardContract;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.adapter.BoardVoteAdapter;
import com.vellenor.teacher.ui.adapter.ClsssWhiteBoardAdapter;
import com.vellenor.teacher.ui.adapter.ExampleAdapter;
import com.vellenor.teacher.ui.adapter.TeamResultSectionAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.ui.widget.dialog.CloseAnswerDialog;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 课堂白板（主屏全班同学统计界面）
 */
public class ClassWhiteBoardFragment extends BaseFragment<IClassWhiteBoardPresenter> implements IClassWhiteBoardContract.View {
    /**
     * Hidden until onOverMission makes it visible; clicking it calls mPresenter.keyReward().
     */
    @BindView(R.id.awdra)
    TextView awdra;
    /**
     * Although the id and name say RecyclerView, this is a GridView; it is the "班级排序" panel and
     * gets a new ClsssWhiteBoardAdapter on every onUpdateViewSuccess.
     */
    @BindView(R.id.mRecyclerViewClass)
    GridView mRecyclerView;
    /**
     * ll_one to ll_nine are the rows for vote answers A to I. onUpdateVoteViewSuccess shows a row
     * for each letter it meets, and cleanVote hides all nine.
     */
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.ll_six)
    LinearLayout ll_six;
    @BindView(R.id.ll_seven)
    LinearLayout ll_seven;
    @BindView(R.id.ll_eight)
    LinearLayout ll_eight;
    @BindView(R.id.ll_nine)
    LinearLayout ll_nine;
    /**
     * vote_answe_one to vote_answe_nine hold the "选X的学生" name lists for answers A to I, in the
     * same order as the ll_ rows.
     */
    @BindView(R.id.vote_answe_one)
    TextView vote_answe_one;
    @BindView(R.id.vote_answe_two)
    TextView vote_answe_two;
    @BindView(R.id.vote_answe_three)
    TextView vote_answe_three;
    @BindView(R.id.vote_answe_four)
    TextView vote_answe_four;
    @BindView(R.id.vote_answe_five)
    TextView vote_answe_five;
    @BindView(R.id.vote_answe_six)
    TextView vote_answe_six;
    @BindView(R.id.vote_answe_seven)
    TextView vote_answe_seven;
    @BindView(R.id.vote_answe_eight)
    TextView vote_answe_eight;
    @BindView(R.id.vote_answe_nine)
    TextView vote_answe_nine;
    /**
     * The "小组排序" panel, laid out as a 4-column grid of TeamResultSectionAdapter sections.
     */
    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;
    //投票
    @BindView(R.id.tv_vote_subject)
    TextView tv_vote_subject;
    /**
     * Vote pie chart. cleanVote leaves it INVISIBLE and onUpdateVoteViewSuccess shows it again
     * before filling it through setDataVote.
     */
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
    //例子
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    /**
     * The "同学范例" panel, filled by onUpdateExampleViewSuccess.
     */
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    /**
     * Its opened state is what the presenter receives through exampleFunction. Each correct and
     * end-task path first resets it to isOpenExample, which nothing in this class changes from
     * false.
     */
    @BindView(R.id.example_function)
    SwitchView example_function;
    @BindView(R.id.look_topic)
    TextView look_topic;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_correct)
    TextView btn_correct;
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    @BindView(R.id.btn_over_vote)
    TextView btn_over_vote;
    /**
     * Chart centred on "互批分数统计图", configured and filled in onChartCorrectSuccess.
     */
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    /**
     * Whiteboard chart, filled by onChartSuccess. Every correct branch hides it, so onChartSuccess
     * has to set it visible again.
     */
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    /**
     * These three texts are overwritten together by onCommitStudentSuccess; the leader-correct
     * path updates them one by one instead.
     */
    @BindView(R.id.commit_num)
    TextView commit_num;
    @BindView(R.id.commit_student_names)
    TextView commit_student_names;
    @BindView(R.id.not_commit_student_names)
    TextView not_commit_student_names;
    /**
     * Tab bar whose titles come from mTitle. It starts with three tabs and gets four or five once
     * vote or example results arrive.
     */
    @BindView(R.id.tab)
    SegmentTabLayout tab;//验收的统计

    /**
     * The "提交统计" panel holding commit_num and the name lists.
     */
    @BindView(R.id.mStatistics)
    LinearLayout mStatistics;
    /**
     * Vote option grid, 3 columns, filled with BoardVoteAdapter in onVoteViewSuccess.
     */
    @BindView(R.id.ngv)//投票
            RecyclerView ngv;
    @BindView(R.id.tv_nocommit)
    TextView tvNocommit;
    /**
     * onLeaderView appends one TextView to this container per call, and onCorrectLeaderStaticView
     * empties it.
     */
    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;
    /**
     * Argument keys written by newInstance and read back by initData. Both sides must use the same
     * constant, or the value reads back as null, false or 0.
     */
    private static final String KEY_ORGINAL = "KEY_ORGINAL";
    private static final String KEY_SCHOOL_LIST = "KEY_SCHOOL_LIST";
    private static final String KEY_LISTENER_LIST = "KEY_LISTENER_LIST";


    private static final String KEY_LEADER = "KEY_LEADER";
    private static final String KEY_LEADERNUM = "KEY_LEADERNUM";
    /**
     * Five RGB colours exposed as a public constant; the charts in this class take their colours
     * from PieColorTemplate.getDefaultColor() instead.
     */
    public final static int[] PASTEL_COLORS = {
            Color.rgb(19, 216, 206), Color.rgb(254, 247, 120), Color.rgb(217, 184, 162),
            Color.rgb(64, 89, 128), Color.rgb(179, 48, 80)
    };
    /**
     * 私有对象数据
     */
    private String originalProblem;
    /**
     * Set from the fragment arguments in initData and handed to the presenter through
     * getSchoolSubGroupStudent.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;//学生资源表
    /**
     * Also the value the example switch is reset to before every correct and end-task call.
     */
    private boolean isOpenExample = false;//是否打开同学范例，默认是关闭
    /**
     * Set true by the team and class correct paths (not the leader path). The presenter reads it
     * through chartCorrect() and can reset it through setChartCorrect.
     */
    private boolean chartCorrect = false;//是否以批改
    /**
     * Becomes true after onStopCommitSuccess or after the end-task confirmation. It is passed into
     * every new ClsssWhiteBoardAdapter and into the SlideActivity extras.
     */
    private boolean isSubmit = false;//是否提交
    /**
     * Cleared when the task is ended and sent with the LOOK_TOPIC event, so the receiver knows
     * whether answering is still open.
     */
    private boolean isWhiteBoardDoing = true;//白板任务是否在进行中

    /**
     * Assigned just before the matching presenter call, so the presenter sees the new mode when it
     * calls getStrChartCorrect.
     */
    private String strChartCorrect = "";//批改的类型S02：班级，S01：小组，S03：提交统计的教师批改

    /**
     * Set only on the dialog's leader-correct choice; the presenter reads it through
     * isLeaderCorrect().
     */
    private boolean isLeaderCorrect = false;//是否班级代表批改

    /**
     * Turned on by every correct path and off by stopping submissions or ending the task. The
     * presenter may override it through setHaveCorrect, and it is passed to adapters and
     * SlideActivity.
     */
    private boolean isHaveCorrect = false;//是否已经批改

    //投票
    private HashMap<String, CommitInfo> voteInfoMap;
    //是否有例子和投票标签页
    private boolean isExample = false;
    /**
     * Together with isExample, decides the tab set: whichever of vote or example results arrives
     * second builds the five-tab list.
     */
    private boolean isVote = false;

    /**
     * 反馈各个数据
     */
    private String[] mTitle;

    /**
     * Read from the arguments. When true, the correct button goes straight to class correction;
     * otherwise a dialog offers team, class or leader correction.
     */
    private boolean isLeader;//是否是班级代表
    private List<ListenerListBean> listenerList;
    /**
     * Defaults to 0 when the argument is missing, and is returned to the presenter through
     * getLeaderNum.
     */
    private int leaderNum;
    /**
     * Filled by the presenter through setOnlineLeader and read when adapters or the SlideActivity
     * intent are built. A value set after onUpdateViewSuccess only shows on the next rebuild.
     */
    private String onlineLeaderStr;//在线的班级代表

    /**
     * Packs everything into the arguments Bundle so the values survive fragment recreation. The
     * two lists are cast to Serializable, so callers must pass serializable implementations such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static ClassWhiteBoardFragment newInstance(String originalProblem, List<StudentDataResponse.DataBean> schoolStudents,
                                                      List<ListenerListBean> listeners, boolean isLeader, int leaderNum) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORGINAL, originalProblem);
        bundle.putSerializable(KEY_SCHOOL_LIST, (Serializable) schoolStudents);
        bundle.putSerializable(KEY_LISTENER_LIST, (Serializable) listeners);
        bundle.putBoolean(KEY_LEADER, isLeader);
        bundle.putInt(KEY_LEADERNUM, leaderNum);
        ClassWhiteBoardFragment fragment = new ClassWhiteBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity configuration changes, so the flags and the
        // presenter survive a rotation. It also means onDestroy, and so the EventBus unregister,
        // does not run on such a change.
        setRetainInstance(true);
    }

    /**
     * Hands this fragment to the presenter as its contract view; every presenter callback below
     * comes back through that reference.
     */
    @Override
    protected IClassWhiteBoardPresenter createPresenter() {
        return new IClassWhiteBoardPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_class_white_board;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Registers for EventBus here, balanced by unregisterEventBus in onDestroy. Until it runs,
     * onEvent receives nothing.
     */
    @Override
    public void initView(View view) {
        registerEventBus(this);
        example_function.setOpened(isOpenExample);
    }

    /**
     * Reads every argument written by newInstance, so the fragment must be created through that
     * factory; otherwise getArguments() returns null and the first read throws.
     */
    @Override
    public void initData() {
        originalProblem = getArguments().getString(KEY_ORGINAL);
        schoolSubGroupStudent = (List<StudentDataResponse.DataBean>) getArguments().getSerializable(KEY_SCHOOL_LIST);
        listenerList = (List<ListenerListBean>) getArguments().getSerializable(KEY_LISTENER_LIST);

        isLeader = getArguments().getBoolean(KEY_LEADER, false);
        leaderNum = getArguments().getInt(KEY_LEADERNUM, 0);
        // Initial three tabs. Vote and example callbacks later replace this array and call
        // setTabData again.
        mTitle = new String[]{"小组排序", "班级排序", "提交统计"};
        tab.setTabData(mTitle);
        // Starts the presenter's statistics only after the arguments are in the fields, because
        // the presenter reads them back through the getters.
        mPresenter.startStatistical(isLeader);
    }

    @Override
    public void initListener() {
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches on the title rather than the position, because the tab array varies.
                // For example, with both vote and example tabs, position 4 maps to "同学范例", while
                // with only the example tab that title sits at position 3.
                String title = mTitle[position];
                switch (title) {
                    case "小组排序":
                        // Each case makes one panel visible and hides the others, so exactly one
                        // of the five views shows after a tab change.
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerViewTeam.setVisibility(View.VISIBLE);
                        mStatistics.setVisibility(View.GONE);
                        ll_vote.setVisibility(View.GONE);
                        example_rv.setVisibility(View.GONE);
                        break;
                    case "班级排序":
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerViewTeam.setVisibility(View.GONE);
                        mStatistics.setVisibility(View.GONE);
                        ll_vote.setVisibility(View.GONE);
                        example_rv.setVisibility(View.GONE);
                        break;
                    case "提交统计":
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerViewTeam.setVisibility(View.GONE);
                        ll_vote.setVisibility(View.GONE);
                        example_rv.setVisibility(View.GONE);
                        mStatistics.setVisibility(View.VISIBLE);
                        break;
                    case "投票统计":
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerViewTeam.setVisibility(View.GONE);
                        mStatistics.setVisibility(View.GONE);
                        ll_vote.setVisibility(View.VISIBLE);
                        example_rv.setVisibility(View.GONE);
                        break;
                    case "同学范例":
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerViewTeam.setVisibility(View.GONE);
                        mStatistics.setVisibility(View.GONE);
                        ll_vote.setVisibility(View.GONE);
                        example_rv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @OnClick({R.id.btn_submit, R.id.btn_correct, R.id.btn_over_mission, R.id.btn_over_vote, R.id.example_function, R.id.look_topic, R.id.awdra})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks the presenter to stop accepting submissions; the buttons switch over only when
            // onStopCommitSuccess is called back.
            case R.id.btn_submit:
                mPresenter.stopCommit(isLeader);
                break;
            case R.id.btn_correct:
                // A leader skips the dialog and always uses class correction (S02).
                if (isLeader) {
                    //白板课堂的时候课堂批改请连接高分云
                    if (Constants.isClassroom) {
                        if (CommonDatas.getAppClassRoomId() == 0) {
                            showRemindDialog();//展示白板课堂提示白板未连接高分云
                            return;
                        }
                    }
                    // The mode string and flags are set before the presenter calls below, which
                    // read them back through the getters.
                    strChartCorrect = "S02";
                    mPieChart_static.setVisibility(View.GONE);
                    chartCorrect = true;

                    isHaveCorrect = true;
                    // The example switch is reset and its state pushed to the presenter before
                    // correction starts, so examples are turned off when correction begins.
                    example_function.setOpened(isOpenExample);
                    mPresenter.exampleFunction(example_function.isOpened());
                    mPresenter.classCorrect(isLeader);
                } else {
                    // Non-leaders pick the correction type here. The three callbacks differ only
                    // in the mode string, the flag they set and the presenter method they call.
                    new CloseAnswerDialog().initCloseAnswerDialog(getActivity(), "baiban", new CloseAnswerDialog.CloseAnswerListener() {
                        @Override
                        public void onTeamCorrect() {
                            //白板课堂的时候课堂批改请连接高分云
                            if (Constants.isClassroom) {
                                if (CommonDatas.getAppClassRoomId() == 0) {
                                    showRemindDialog();//展示白板课堂提示白板未连接高分云
                                    return;
                                }
                            }
                            // Group correction: mode S01, then teamCorrect. onTeamCorrectSuccess
                            // greys out the correct button afterwards.
                            strChartCorrect = "S01";
                            mPieChart_static.setVisibility(View.GONE);
                            chartCorrect = true;
                            isHaveCorrect = true;

                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened());
                            mPresenter.teamCorrect(isLeader);
                        }

                        @Override
                        public void onClassCorrect() {
                            //白板课堂的时候课堂批改请连接高分云
                            if (Constants.isClassroom) {
                                if (CommonDatas.getAppClassRoomId() == 0) {
                                    showRemindDialog();//展示白板课堂提示白板未连接高分云
                                    return;
                                }
                            }
                            strChartCorrect = "S02";
                            mPieChart_static.setVisibility(View.GONE);

                            chartCorrect = true;
                            isHaveCorrect = true;

                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened());
                            mPresenter.classCorrect(isLeader);
                        }

                        @Override
                        public void onLeaderCorrect() {

                            //白板课堂的时候课堂批改请连接高分云
                            if (Constants.isClassroom) {
                                if (CommonDatas.getAppClassRoomId() == 0) {
                                    showRemindDialog();//展示白板课堂提示白板未连接高分云
                                    return;
                                }
                            }
                            // Leader correction uses mode S03 and sets isLeaderCorrect instead of
                            // chartCorrect, so the presenter can tell it apart from class or team
                            // correction.
                            strChartCorrect = "S03";
                            mPieChart_static.setVisibility(View.GONE);

                            isLeaderCorrect = true;
                            isHaveCorrect = true;

                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened());
                            mPresenter.leaderCorrect();
                        }
                    }).show();
                }

                break;
            case R.id.btn_over_mission:

                // Ending the task is refused, with a toast and a file log, when MainActivity
                // reports no online student.
                if (EmptyUtils.isEmpty(getOnlineStudent())) {
                    ToastUtils.showShortToast("暂无在线学生");
                    LogUtils.fileE("暂无在线学生,无法结束白板任务");
                    return;
                }
                // Nothing changes until the teacher confirms; "取消" just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("确认结束作答吗？").setIcon(
                        android.R.drawable.ic_dialog_info).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isWhiteBoardDoing = false;
                                // Also clears the static flag on TeaWhiteBoardFragment, so other
                                // screens reading it see the task as ended.
                                TeaWhiteBoardFragment.isWhiteBoardDoing = false;
                                isSubmit = true;
                                isHaveCorrect = false;
                                // Broadcasts OVER_MISSION before the local buttons are hidden and
                                // before the presenter is told to end the task.
                                EventBus.getDefault().post(new EventBusMsg(Constants.OVER_MISSION));
                                btn_submit.setVisibility(View.GONE);
                                btn_correct.setVisibility(View.GONE);
                                btn_over_mission.setVisibility(View.GONE);
                                example_function.setOpened(isOpenExample);
                                ll_example.setVisibility(View.GONE);
                                // Pushes the reset example switch state so the presenter turns
                                // examples off along with ending the task.
                                mPresenter.exampleFunction(example_function.isOpened());
                                mPresenter.overMission(isLeader);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;
            case R.id.btn_over_vote:
                // onOverVoteSuccess, when called back, hides this button and clears
                // TeaWhiteBoardFragment.isStartVote.
                mPresenter.overVote();
                break;
            case R.id.example_function:
                // Sends the switch's state as read at click time, so the presenter follows
                // whatever the switch now shows.
                mPresenter.exampleFunction(example_function.isOpened());
                break;
            case R.id.look_topic:
                // Sends isWhiteBoardDoing along with the event, so the receiver knows whether the
                // task is still running.
                EventBus.getDefault().post(new EventBusMsg(Constants.LOOK_TOPIC, isWhiteBoardDoing));
                break;
            case R.id.awdra:
                mPresenter.keyReward();
                break;
            default:
                break;
        }
    }

    /**
     * 投票更新界面
     */
    public synchronized void updateVoteView(final String commitNum, final String noCommit) {
        mPresenter.updateVoteView(commitNum, noCommit, isLeader, voteInfoMap);
    }

    /**
     * 更新白板
     */
    public synchronized void updateWhiteBoardResult(final String commitNum, final File imgFile, final String commitStudentNames,
                                                    final String notCommit, final String fileUrl, final String imageUrl) {
        mPresenter.updateView(commitNum, imgFile, commitStudentNames, notCommit, fileUrl, imageUrl, isLeader);
    }

    /**
     * 同学范例更新界面
     */
    public synchronized void updateExampleView(final String commitNum, final String noCommit) {
        mPresenter.updateExampleView(commitNum, noCommit);
    }

    /**
     * 更新班级代表
     */
    public synchronized void updateLeaderView(final String commitNum, final File imgFile, final String commitStudentNames,
                                              final String notCommit, final String fileUrl, final String imageUrl, final String name) {
        mPresenter.updateLeaderView(commitNum, imgFile, commitStudentNames, notCommit, fileUrl, imageUrl, name);
    }

    @Override
    public List<StudentDataResponse.DataBean> getSchoolSubGroupStudent() {
        return schoolSubGroupStudent;
    }

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity; any other
     * host throws ClassCastException here.
     */
    @Override
    public List<String> getOnlineStudent() {
        return ((MainActivity) mActivity).onlineStudent;
    }

    /**
     * Same cast; returns the activity's server-side view of the online students, separate from the
     * onlineStudent field above.
     */
    @Override
    public List<String> getOnlineStudentInServer() {
        return ((MainActivity) mActivity).getOnlineStudentInServer();
    }

    @Override
    public List<ListenerListBean> getListenerList() {
        return listenerList;
    }

    /**
     * Stored only; it reaches the UI the next time onUpdateViewSuccess builds an adapter or a
     * SlideActivity intent.
     */
    @Override
    public void setOnlineLeader(String onlineLeaderStr) {
        this.onlineLeaderStr = onlineLeaderStr;
    }

    @Override
    public boolean isLeaderCorrect() {
        return isLeaderCorrect;
    }

    @Override
    public boolean isLeader() {
        return isLeader;
    }

    @Override
    public int getLeaderNum() {
        return leaderNum;
    }

    @Override
    public String getStrChartCorrect() {
        return strChartCorrect;
    }

    @Override
    public boolean chartCorrect() {
        return chartCorrect;
    }

    /**
     * Lets the presenter turn chart correction off again after it has been set by a correct
     * button.
     */
    @Override
    public void setChartCorrect(boolean chartCorrect) {
        this.chartCorrect = chartCorrect;
    }

    @Override
    public void setHaveCorrect(boolean haveCorrect) {
        isHaveCorrect = haveCorrect;
    }

    /**
     * Posts to the UI thread because the presenter may call back from a worker thread;
     * runOnUiThread runs the block at once if already on the main thread.
     */
    @Override
    public void onCommitStudentSuccess(final String commitNum, final String commitStudentNames, final String notCommit) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commit_num.setText(commitNum);
                commit_student_names.setText(commitStudentNames);
                not_commit_student_names.setText(notCommit);
            }
        });

    }

    /**
     * Builds new adapters for both grids on every call rather than updating the old ones. The
     * class grid receives the current isSubmit, isHaveCorrect and onlineLeaderStr values at that
     * moment.
     */
    @Override
    public void onUpdateViewSuccess(final List<WhiteBoardResult> boardResults, final List<Section2> mData, final boolean isCorrect) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClsssWhiteBoardAdapter adapter = new ClsssWhiteBoardAdapter(boardResults, getActivity(), originalProblem, isCorrect, isSubmit, isHaveCorrect, onlineLeaderStr, isLeader, false, "", "");
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Lays the group results out as a vertical grid of 4 columns.
                mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4, GridLayoutManager.VERTICAL, false));
                TeamResultSectionAdapter adapter1 = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view, R.layout.rollcall_student_team_view, mData, getActivity());
                mRecyclerViewTeam.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // Only items whose t is set and carries a non-empty file URL open the
                        // slide view; items without t, and answers with no file, ignore the tap.
                        if (mData.get(i).t != null && StringUtil.isNotEmpty(mData.get(i).t.getFileUrl())) {

                            Intent intent = new Intent(mActivity, SlideActivity.class);
                            Bundle bundle = new Bundle();
                            LogUtils.file("序列化开始时间：" + TimeUtils.getNowSSSString());
                            // The whole result list is serialized into the intent extras. The
                            // timestamps logged on either side record how long that takes.
                            bundle.putSerializable("board", (Serializable) boardResults);

                            LogUtils.file("序列化结束时间：" + TimeUtils.getNowSSSString());
                            // The original problem is passed as imgUrl and the tapped item's file
                            // as url, along with the same state flags the grid adapter received.
                            bundle.putString("imgUrl", originalProblem);
                            bundle.putString("url", mData.get(i).t.getFileUrl());
                            bundle.putBoolean("isSubmit", isSubmit);
                            bundle.putBoolean("isHaveCorrect", isHaveCorrect);
                            bundle.putString("onlineLeaderStr", onlineLeaderStr);
                            bundle.putBoolean("isLeader", isLeader);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    }
                });
            }
        });

    }

    /**
     * Configures the correction chart (percent values, a hole of radius 58 inside a transparent
     * circle of radius 61, a 1400 ms Y animation, legend at top right) and fills it through
     * setData.
     */
    @Override
    public void onChartCorrectSuccess(final ArrayList<PieEntry> entries) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_piechart.setVisibility(View.VISIBLE);
                mPieChart.setUsePercentValues(true);
                mPieChart.getDescription().setEnabled(false);
                mPieChart.setExtraOffsets(5, 10, 40, 5);
                mPieChart.setDragDecelerationFrictionCoef(0.95f);
                mPieChart.setCenterText(generateCenterSpannableText());
                mPieChart.setDrawHoleEnabled(true);
                mPieChart.setHoleColor(Color.WHITE);
                mPieChart.setTransparentCircleColor(Color.WHITE);
                mPieChart.setTransparentCircleAlpha(110);
                mPieChart.setHoleRadius(58f);
                mPieChart.setTransparentCircleRadius(61f);
                mPieChart.setDrawCenterText(true);
                mPieChart.setRotationAngle(0);
                mPieChart.setRotationEnabled(true);
                mPieChart.setHighlightPerTapEnabled(true);
                mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                Legend l = mPieChart.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                l.setOrientation(Legend.LegendOrientation.VERTICAL);
                l.setWordWrapEnabled(true);
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setDrawInside(false);
                l.setXEntrySpace(7f);
                l.setYEntrySpace(0f);
                // The legend's Y offset is 0 here, against 10 on the other two charts.
                l.setYOffset(0f);
                mPieChart.setEntryLabelColor(Color.BLACK);
                mPieChart.setEntryLabelTextSize(12f);
                setData(entries);
            }
        });

    }

    /**
     * Same setup as onChartCorrectSuccess but for the whiteboard chart. It must make
     * mPieChart_static visible itself because every correct path hides it.
     */
    @Override
    public void onChartSuccess(final ArrayList<PieEntry> entries) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_piechart_static.setVisibility(View.VISIBLE);
                mPieChart_static.setVisibility(View.VISIBLE);
                mPieChart_static.setUsePercentValues(true);
                mPieChart_static.getDescription().setEnabled(false);
                mPieChart_static.setExtraOffsets(5, 10, 40, 5);
                mPieChart_static.setDragDecelerationFrictionCoef(0.95f);
                mPieChart_static.setCenterText(generateCenterSpannableBoardText());
                mPieChart_static.setDrawHoleEnabled(true);
                mPieChart_static.setHoleColor(Color.WHITE);
                mPieChart_static.setTransparentCircleColor(Color.WHITE);
                mPieChart_static.setTransparentCircleAlpha(110);
                mPieChart_static.setHoleRadius(58f);
                mPieChart_static.setTransparentCircleRadius(61f);
                mPieChart_static.setDrawCenterText(true);
                mPieChart_static.setRotationAngle(0);
                mPieChart_static.setRotationEnabled(true);
                mPieChart_static.setHighlightPerTapEnabled(true);
                mPieChart_static.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                Legend l = mPieChart_static.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                l.setOrientation(Legend.LegendOrientation.VERTICAL);
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setWordWrapEnabled(true);
                l.setDrawInside(false);
                l.setXEntrySpace(7f);
                l.setYEntrySpace(0f);
                l.setYOffset(10f);
                mPieChart_static.setEntryLabelColor(Color.BLACK);
                mPieChart_static.setEntryLabelTextSize(12f);
                setBoardData(entries);
            }
        });
    }

    @Override
    public void showRemindDialog() {
        LocalControlUtils.showRemindDialog(getActivity());
    }

    /**
     * Touches views directly without runOnUiThread, so it must be called on the main thread. It
     * swaps the submit button for the correct and end-task buttons and re-enables them in the
     * active colour.
     */
    @Override
    public void onStopCommitSuccess() {
        isSubmit = true;
        isHaveCorrect = false;
        btn_submit.setVisibility(View.GONE);
        btn_correct.setVisibility(View.VISIBLE);
        btn_over_mission.setVisibility(View.VISIBLE);

        btn_correct.setEnabled(true);
        // Restores the active colour, which onTeamCorrectSuccess replaces with gray.
        btn_correct.setBackgroundColor(Color.parseColor("#1ddfd4"));
        btn_over_mission.setEnabled(true);
        btn_over_mission.setBackgroundColor(Color.parseColor("#1ddfd4"));
    }

    /**
     * Shows the awdra button and, when CommonDatas holds a courseware entry, asks MainActivity to
     * open it with openWps.
     */
    @Override
    public void onOverMission() {
        awdra.setVisibility(View.VISIBLE);//显示打开待讲课件按钮
        //打开该课的课件
        if (EmptyUtils.isNotEmpty(CommonDatas.getOpenCourseWare())) {
            ((MainActivity) getActivity()).openWps(CommonDatas.getOpenCourseWare());
        }
    }

    @Override
    public void onOverVoteSuccess() {
        // Clears the static vote flag on TeaWhiteBoardFragment so other screens know no vote is
        // running.
        TeaWhiteBoardFragment.isStartVote = false;
        btn_over_vote.setVisibility(View.GONE);
    }

    /**
     * After group correction the button is disabled and greyed; onStopCommitSuccess is what
     * re-enables it.
     */
    @Override
    public void onTeamCorrectSuccess() {
        btn_correct.setEnabled(false);
        btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
    }

    /**
     * Shows the presenter's error text in a single-button error dialog; either bottom callback
     * just dismisses it.
     */
    @Override
    public void onLeaderCorrectError(String errorStr) {
        final CollectDialog dialog = new CollectDialog(getActivity());
        dialog.setTitle("高分云提示").setMessage(errorStr)
                .setPositive("知道了").setSingle(true).setError(true).setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Resets the submission panel before leader results are listed: it sets the count, empties the
     * plain-text list and removes the lines earlier onLeaderView calls added.
     */
    @Override
    public void onCorrectLeaderStaticView(final String commitNumStr) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commit_num.setText(commitNumStr);
                not_commit_student_names.setText("");
                ll_not_commit.removeAllViews();
            }
        });

    }

    /**
     * Appends one line per call, so several calls stack entries in ll_not_commit until
     * onCorrectLeaderStaticView clears them.
     */
    @Override
    public void onLeaderView(final String notCommitChanges) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(15);
                textView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                textView.setPadding(0, 0, 20, 20);
                textView.setText(notCommitChanges);
                ll_not_commit.addView(textView);
            }
        });
    }

    @Override
    public void onCommitStudentNames(final String commitNamesStr) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commit_student_names.setText(commitNamesStr);

            }
        });
    }

    @Override
    public void onUpdateExampleViewSuccess(final ArrayList<ExampleResult> list) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Records that examples exist, so a later vote callback keeps this tab; the array
                // built here depends on whether a vote already arrived.
                isExample = true;
                if (isVote) {
                    mTitle = new String[]{"小组排序", "班级排序", "提交统计", "投票统计", "同学范例"};
                } else {
                    mTitle = new String[]{"小组排序", "班级排序", "提交统计", "同学范例"};
                }
                tab.setTabData(mTitle);

                example_rv.setLayoutManager(new MyGridLayoutManger(getContext(), 4, GridLayoutManager.VERTICAL, false));
                RecyclerView.ItemAnimator animator = example_rv.getItemAnimator();
                // Turns off change animations when the default animator is in use, so refreshed
                // example items are redrawn without a change animation.
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                ExampleAdapter adapter = new ExampleAdapter(list, false);
                // Marks item ids as stable; this is called before the adapter is attached, which
                // RecyclerView requires.
                adapter.setHasStableIds(true);
                example_rv.setAdapter(adapter);
            }
        });

    }

    /**
     * Runs without runOnUiThread and creates a plain Handler, which binds to the calling thread's
     * Looper, so it must be called on the main thread. The onEvent path meets this because it
     * subscribes on MAIN.
     */
    @Override
    public void onVoteViewSuccess(ArrayList<VoteInfo> voteResult, String noCommit, HashMap<String, CommitInfo> voteInfoMap) {
        this.voteInfoMap = voteInfoMap;
        isVote = true;
        // Builds four or five tabs depending on whether examples already arrived. In both arrays
        // "投票统计" is at index 3.
        if (isExample) {
            mTitle = new String[]{"小组排序", "班级排序", "提交统计", "投票统计", "同学范例"};
        } else {
            mTitle = new String[]{"小组排序", "班级排序", "提交统计", "投票统计"};
        }
        tab.setTabData(mTitle);
        // Selects tab 3, the vote tab, one second after setTabData, and does not go through
        // onTabSelect. For example, with both vote and example tabs, index 3 is still "投票统计".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tab.setCurrent(3);
            }
        }, 1000);

        // openVote shows the vote panel, and cleanVote then wipes old rows and hides the option
        // grid and subject. That is why both are set visible again on the next two lines.
        openVote();
        cleanVote();
        tv_vote_subject.setVisibility(View.VISIBLE);
        ngv.setVisibility(View.VISIBLE);
        // Option grid with 3 columns; each new vote gets a new BoardVoteAdapter.
        ngv.setLayoutManager(new MyGridLayoutManger(getContext(), 3));
        ngv.setAdapter(new BoardVoteAdapter(getActivity(), voteResult, false));
        tvNocommit.setText(noCommit);

    }

    /**
     * 自动更新
     */
    @Override
    public void onUpdateVoteViewSuccess(final ArrayList<VoteInfo> voteResult, final String noCommit, final HashMap<String, CommitInfo> voteInfoMap, final ArrayList<VoteInfo> voteResults) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClassWhiteBoardFragment.this.voteInfoMap = voteInfoMap;
                tvNocommit.setText(noCommit);
                mPieChartVote.setVisibility(View.VISIBLE);
                String nameA = "";
                String nameB = "";
                String nameC = "";
                String nameD = "";
                String nameE = "";
                String nameF = "";
                String nameG = "";
                String nameH = "";
                String nameI = "";
                // The loop runs to voteResults.size() and reads the answer from voteResult at
                // index i, then the name from voteResults at the same index.
                for (int i = 0; i < voteResults.size(); i++) {
                    switch (voteResult.get(i).getAnswer()) {
                        case "A":
                            // Rows are only ever shown here, never hidden, so a letter shown by an
                            // earlier update stays visible until cleanVote runs.
                            ll_one.setVisibility(View.VISIBLE);
                            nameA = nameA + voteResults.get(i).getName() + "、";
                            vote_answe_one.setText("选A的学生: " + nameA.substring(0, nameA.length() - 1));
                            break;
                        case "B":
                            ll_two.setVisibility(View.VISIBLE);
                            nameB = nameB + voteResults.get(i).getName() + "、";
                            vote_answe_two.setText("选B的学生: " + nameB.substring(0, nameB.length() - 1));
                            break;
                        case "C":
                            ll_three.setVisibility(View.VISIBLE);
                            nameC = nameC + voteResults.get(i).getName() + "、";
                            vote_answe_three.setText("选C的学生: " + nameC.substring(0, nameC.length() - 1));
                            break;
                        case "D":
                            ll_four.setVisibility(View.VISIBLE);
                            nameD = nameD + voteResults.get(i).getName() + "、";
                            vote_answe_four.setText("选D的学生: " + nameD.substring(0, nameD.length() - 1));
                            break;
                        case "E":
                            ll_five.setVisibility(View.VISIBLE);
                            nameE = nameE + voteResults.get(i).getName() + "、";
                            vote_answe_five.setText("选E的学生: " + nameE.substring(0, nameE.length() - 1));
                            break;
                        case "F":
                            ll_six.setVisibility(View.VISIBLE);
                            nameF = nameF + voteResults.get(i).getName() + "、";
                            vote_answe_six.setText("选F的学生: " + nameF.substring(0, nameF.length() - 1));
                            break;
                        case "G":
                            ll_seven.setVisibility(View.VISIBLE);
                            nameG = nameG + voteResults.get(i).getName() + "、";
                            vote_answe_seven.setText("选G的学生: " + nameG.substring(0, nameG.length() - 1));
                            break;
                        case "H":
                            ll_eight.setVisibility(View.VISIBLE);
                            nameH = nameH + voteResults.get(i).getName() + "、";
                            vote_answe_eight.setText("选H的学生: " + nameH.substring(0, nameH.length() - 1));
                            break;
                        case "I":
                            ll_nine.setVisibility(View.VISIBLE);
                            nameI = nameI + voteResults.get(i).getName() + "、";
                            vote_answe_nine.setText("选I的学生: " + nameI.substring(0, nameI.length() - 1));
                            break;
                    }
                }
                // LocalControlUtils turns the vote results into pie entries and hands them to this
                // callback, which configures the chart and fills it through setDataVote.
                LocalControlUtils.charVote(voteResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> list) {
                        mPieChartVote.setUsePercentValues(true);
                        mPieChartVote.getDescription().setEnabled(false);
                        mPieChartVote.setExtraOffsets(5, 10, 40, 5);
                        mPieChartVote.setDragDecelerationFrictionCoef(0.95f);
                        mPieChartVote.setCenterText(generateCenterSpannableText2());
                        mPieChartVote.setDrawHoleEnabled(true);
                        mPieChartVote.setHoleColor(Color.WHITE);
                        mPieChartVote.setTransparentCircleColor(Color.WHITE);
                        mPieChartVote.setTransparentCircleAlpha(110);
                        mPieChartVote.setHoleRadius(58f);
                        mPieChartVote.setTransparentCircleRadius(61f);
                        mPieChartVote.setDrawCenterText(true);
                        mPieChartVote.setRotationAngle(0);
                        mPieChartVote.setRotationEnabled(true);
                        mPieChartVote.setHighlightPerTapEnabled(true);
                        mPieChartVote.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        Legend l = mPieChartVote.getLegend();
                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        l.setOrientation(Legend.LegendOrientation.VERTICAL);
                        l.setDrawInside(false);
                        // The vote legend uses a much wider horizontal entry space, 90, than the 7
                        // used on the other charts.
                        l.setXEntrySpace(90f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(10f);
                        mPieChartVote.setEntryLabelColor(Color.BLACK);
                        mPieChartVote.setEntryLabelTextSize(12f);
                        setDataVote(list);
                    }
                });

            }
        });

    }

    /**
     * Shared pie pattern: a 3-unit gap between slices, a 5-unit shift for the selected slice,
     * default colours and a percent formatter. highlightValues(null) clears any earlier selection
     * and invalidate redraws the chart.
     */
    private void setDataVote(ArrayList<PieEntry> arrayList) {
        PieDataSet dataSet = new PieDataSet(arrayList, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(PieColorTemplate.getDefaultColor());
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChartVote.setData(data);
        mPieChartVote.highlightValues(null);
        mPieChartVote.invalidate();
    }

    //投票
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;

    /**
     * Resets all nine answer rows and their texts and clears the not-submitted text. The pie chart
     * is set INVISIBLE, so it keeps its space, while the grid and subject are removed with GONE.
     */
    private void cleanVote() {
        ll_one.setVisibility(View.GONE);
        ll_two.setVisibility(View.GONE);
        ll_three.setVisibility(View.GONE);
        ll_four.setVisibility(View.GONE);
        ll_five.setVisibility(View.GONE);
        ll_six.setVisibility(View.GONE);
        ll_seven.setVisibility(View.GONE);
        ll_eight.setVisibility(View.GONE);
        ll_nine.setVisibility(View.GONE);
        vote_answe_one.setText("");
        vote_answe_two.setText("");
        vote_answe_three.setText("");
        vote_answe_four.setText("");
        vote_answe_five.setText("");
        vote_answe_six.setText("");
        vote_answe_seven.setText("");
        vote_answe_eight.setText("");
        vote_answe_nine.setText("");
        mPieChartVote.setVisibility(View.INVISIBLE);
        ngv.setVisibility(View.GONE);
        tv_vote_subject.setVisibility(View.GONE);
        tvNocommit.setText("");
    }

    /**
     * Shows the vote panel and the end-vote button, and hides the class, group and statistics
     * panels; example_rv is left as it is.
     */
    private void openVote() {
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewTeam.setVisibility(View.GONE);
        mStatistics.setVisibility(View.GONE);
        ll_vote.setVisibility(View.VISIBLE);
        btn_over_vote.setVisibility(View.VISIBLE);
    }

    /**
     * 白板统计图
     *
     * @param list
     */
    private void setBoardData(ArrayList<PieEntry> list) {
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(PieColorTemplate.getDefaultColor());
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart_static.setData(data);
        mPieChart_static.highlightValues(null);
        mPieChart_static.invalidate();
    }

    /**
     * Same pattern again, feeding mPieChart with the correction score entries.
     */
    private void setData(ArrayList<PieEntry> list) {
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(PieColorTemplate.getDefaultColor());
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Each chart gets its own fixed centre caption; these three builders differ only in the text.
     */
    private SpannableString generateCenterSpannableText() {
        return new SpannableString("互批分数统计图");
    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("白板统计图");
    }

    private SpannableString generateCenterSpannableText2() {
        return new SpannableString("投票统计图");
    }

    /**
     * Shows a short toast with the presenter's message.
     */
    @Override
    public void onShowTip(String s) {
        ToastUtils.showShortToast(s);
    }


    /**
     * Runs on the main thread via ThreadMode.MAIN. Only code 1007 is handled: the message's
     * object, which must not be null because toString is called on it, goes to the presenter to
     * build the vote view. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case 1007:
                mPresenter.voteView(msg.object.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView. Because the instance is retained, this runs only
        // on real destruction, not when the activity is rotated.
        unregisterEventBus(this);
    }
}
