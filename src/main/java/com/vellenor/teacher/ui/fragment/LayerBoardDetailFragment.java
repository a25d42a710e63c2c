/*
 * Drives the teacher's detail screen for one layered whiteboard task. It reads the task uuid,
 * position, recovery flag and task name from its arguments, asks the presenter for data, and
 * redraws its panels as the presenter's callbacks arrive. A TabLayout built from mTitle switches
 * between submission statistics, the layered and class-sorted board grids, vote statistics and
 * student examples; the tab set is rebuilt when vote or example results come in. Buttons move the
 * task through stop-submit, peer correction, ending answers, ending votes and awards, and each
 * success callback updates the buttons and the shared flags. EventBus messages tagged with this
 * task's uuid trigger refreshes and feed an unread counter that is posted only while the fragment
 * is hidden.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.VoteListBean;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiDeployScore;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.presenter.ILayerBoardDetailPresenter;
import com.vellenor.teacher.presenter.contract.ILayerBoardDetailContract;
import com.vellenor.teacher.ui.activity.LayerBoardDetailsActivity;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.adapter.BoardVoteAdapter;
import com.vellenor.teacher.ui.adapter.ExampleAdapter;
import com.vellenor.teacher.ui.adapter.LayerBoardAdapter;
import com.vellenor.teacher.ui.adapter.LayerCorrectAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.adapter.TeamResultSectionAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.ui.widget.dialog.CorrectBoardDialogV2;
import com.vellenor.teacher.ui.widget.roundview.RoundLinearLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.StoredDatas;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's View contract: the presenter calls the on... methods and reads state
 * back through getUuid, getTaskStuList, chartCorrect, getStrChartCorrect, getSubmitStatistics and
 * getTchCourseId. The flags isSubmit, isHaveCorrect and isWhiteBoardDoing are copied into the
 * detail activity's extras on every board tap, so each callback that changes the task stage must
 * keep them current.
 */
public class LayerBoardDetailFragment extends BaseFragment<ILayerBoardDetailPresenter> implements ILayerBoardDetailContract.View {
    /**
     * These argument keys are written by newInstance and read back in initView. The task name
     * under KEY_TASKNAME also picks the tab set: the literal 全班 drops the 分层排序 tab.
     */
    public static final String KEY_UUID = "KEY_UUID";//任务uuid
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_RECOVER = "KEY_RECOVER";
    public static final String KEY_TASKNAME = "KEY_TASKNAME";//任务名称

    @BindView(R.id.iv_correct)
    ImageView ivCorect;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_correct)
    TextView btn_correct;
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    @BindView(R.id.awdra)
    TextView awdra;
    @BindView(R.id.btn_over_vote)
    TextView btn_over_vote;

    /**
     * mRecyclerView holds the class-sorted grid and mRecyclerViewTeam holds the layered, sectioned
     * grid. Each one is shown only by its own tab.
     */
    @BindView(R.id.mRecyclerViewClass)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;
    @BindView(R.id.photo_view)
    ImageView mPhotoView;
    /**
     * mPieChart shows the correction score chart and mPieChart_static shows the board submission
     * chart. onChartSuccess and onChartCorrectSuccess each show one of them and hide the other.
     */
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;//投票
    /**
     * ngv is the four-column grid of vote boards; onVoteSuccess fills it.
     */
    @BindView(R.id.ngv)
    RecyclerView ngv;
    @BindView(R.id.mStatistics)
    LinearLayout mStatistics;
    @BindView(R.id.ll_tongji)
    LinearLayout ll_tongji;
    @BindView(R.id.ll_correct)
    LinearLayout ll_correct;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    /**
     * Toggling this switch sends its opened state to the presenter. Correction and end-answer
     * actions first force the switch to isOpenExample.
     */
    @BindView(R.id.example_function)
    SwitchView example_function;
    /**
     * llCorrectBtn opens the correction-mode dialog. Its enabled state, stroke colour, icon and
     * text colour are always changed together: green #22ad7e when enabled, grey #e6e6e6 when
     * disabled.
     */
    @BindView(R.id.ll_correct_btn)
    RoundLinearLayout llCorrectBtn;
    @BindView(R.id.correct_num)
    TextView correct_num;
    @BindView(R.id.ll_describe)
    LinearLayout ll_describe;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    @BindView(R.id.tab)
    TabLayout tab;
    /**
     * Holds the current tab titles. onTabSelected looks up the panel by the title at the selected
     * position, so mTitle and the tabs must be rebuilt together through setTitleBarData.
     */
    private String[] mTitle;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    @BindView(R.id.rl_topic)
    RelativeLayout rl_topic;
    @BindView(R.id.tv_look_answer_list)
    TextView tv_look_answer_list;
    @BindView(R.id.look_topic)
    TextView look_topic;
    /**
     * Holds the "submitted/total" text built in onBoardResultSuccess; for example, 12 submitted
     * out of 40 gives "12/40". It is returned to the presenter through getSubmitStatistics and
     * stays null until the first board result arrives.
     */
    private String completeStudentText;
    /**
     * Both adapters use the same row type. The first lists submission status; the second lists the
     * voters under each answer option.
     */
    private TaskPersonStatusAdapter taskPersonStatusAdapter;
    private TaskPersonStatusAdapter votePersonStatusAdapter;

    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;
    @BindView(R.id.rv_vote_person)
    RecyclerView rvVotePerson;

    /**
     * 参数
     */
    private String uuid;
    private int position;
    private boolean isRecover;
    private String taskName;
    /**
     * Unread notice count for this task. It is incremented by each matching EventBus message,
     * reset to zero when the fragment becomes visible or a team correction succeeds, and posted as
     * LAYER_NOTICE_NUM together with the uuid.
     */
    private int num;//通知数量

    /**
     * 全局变量
     */
    private int commit_student_num;
    private boolean isSubmit = false;//是否提交过任务
    private boolean isHaveCorrect = false;//是否经过批改
    /**
     * Set from the board result. It decides whether the correction panel replaces the statistics
     * panel, and whether statuses S03, S07 and S06 show the award button.
     */
    private boolean isEachBoardUrl;
    private boolean isOpenExample = false;
    private boolean isLeader = false;

    /**
     * Set to true once a correction mode is chosen, or on recovery with status S04. When true,
     * ending the mission prefers the correction completion list over the not-yet-submitted list.
     */
    private boolean chartCorrect = false;

    /**
     * Holds "S01" for group and in-layer corrections, and "S02" for leader, whole-class and
     * layered corrections. The presenter reads it through getStrChartCorrect.
     */
    private String strChartCorrect = "";


    /**
     * Account ids of students who have not submitted, as reported by the presenter. The list is
     * sent with stopCommit and with overMission.
     */
    private List<Integer> noCommitStuList;

    /**
     * Correction completion list delivered by onCorrectList. When it is non-empty after a
     * correction, overMission receives it instead of noCommitStuList.
     */
    private List<Integer> accountNoList;

    @BindView(R.id.rv)
    RecyclerView mRv;
    private LayerCorrectAdapter mAdapter;//批改名单适配器
    /**
     * Rows of the correction list. The whole list goes to award, and resetCheck clears each row's
     * check flag.
     */
    private List<CorrectScoreBean> correctScoreBeanList;
    private int student_num;
    /**
     * Whether rows in the correction list are enabled. It is set by onCorrectEnable or by recovery
     * status S05, and copied into every new LayerCorrectAdapter.
     */
    private boolean isAward = false;
    /**
     * At most one instance of each dialog is kept, so dismissDialog can close it before a new
     * award or when the view is destroyed.
     */
    private AwardCommonListSuccessDialog awardCommonListSuccessDialog;
    private AwardCommonSuccessDialog awardCommonSuccessDialog;

    /**
     * 是否在前台 多通道消息用
     */
    private boolean isVisibles = false;
    /**
     * The presenter reads this list, and its toString text, for example "[3, 7]", goes to the
     * detail activity as "taskStuList".
     */
    private List<Integer> taskStuList;
    /**
     * True while the task is in progress (recovery statuses S01, S02, S04, S06), false after
     * ending answers or votes. It is forwarded to the detail activity as "isTask".
     */
    private boolean isWhiteBoardDoing = false;
    /**
     * Set to "S01" when the task response lists more than one subgroup id, otherwise "S02".
     */
    private String leaderType;//题目批改标志
    private int tchCourseId;
    /**
     * Subgroups from the latest board result. They are stored in StoredDatas just before the
     * layered grid opens a board.
     */
    private List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList;

    /**
     * Packs the arguments into a Bundle so they survive fragment recreation. initView reads them
     * back, with defaults of 0 and false.
     */
    public static LayerBoardDetailFragment newInstance(String uuid, int position, boolean isRecover, String taskname) {
        LayerBoardDetailFragment fragment = new LayerBoardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UUID, uuid);
        bundle.putInt(KEY_POSITION, position);
        bundle.putBoolean(KEY_RECOVER, isRecover);
        bundle.putString(KEY_TASKNAME, taskname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ILayerBoardDetailPresenter createPresenter() {
        return new ILayerBoardDetailPresenter(this);
    }

    /**
     * Registers for EventBus, reads the arguments, starts the data request, builds the default
     * tabs and shows the statistics panel. KEY_TASKNAME must be non-null, because equals is called
     * on it directly.
     */
    @Override
    public void initView(View view) {
        registerEventBus(this);
        uuid = getArguments().getString(KEY_UUID);
        position = getArguments().getInt(KEY_POSITION, 0);
        isRecover = getArguments().getBoolean(KEY_RECOVER, false);
        taskName = getArguments().getString(KEY_TASKNAME);

        mPresenter.getData(uuid, isRecover);
        // A whole-class (全班) task has no layered sort tab. The vote and example tabs are added
        // later by their own callbacks.
        if (!(taskName.equals("全班"))) {
            mTitle = new String[]{"提交统计", "分层排序", "班级排序"};
        } else {
            mTitle = new String[]{"提交统计", "班级排序"};
        }

        setTitleBarData();
        // The first tab, 提交统计, is selected so the tab matches the starting panels below.
        selectTab(0);

        // These visibility settings match the selected 提交统计 tab: only the statistics panel shows,
        // with the static board pie visible and the correction pie hidden.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewTeam.setVisibility(View.GONE);
        mStatistics.setVisibility(View.VISIBLE);
        ll_vote.setVisibility(View.GONE);
        example_rv.setVisibility(View.GONE);

        ll_piechart_static.setVisibility(View.VISIBLE);
        mPieChart_static.setVisibility(View.VISIBLE);
        ll_piechart.setVisibility(View.GONE);
        mPieChart.setVisibility(View.GONE);

        // The adapters start with no data. onTaskPersonStatus and onUpdateVoteViewSuccess fill
        // them with setNewData.
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
        votePersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvVotePerson.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvVotePerson.setAdapter(votePersonStatusAdapter);
    }

    /**
     * Selects a tab only when the index is within the current tab count, so an index that no
     * longer fits after a rebuild does nothing. For example, index 3 on the two-tab 全班 set is
     * ignored.
     */
    private void selectTab(int clickTabPos) {
        if (clickTabPos < tab.getTabCount() && tab.getTabAt(clickTabPos) != null) {
            tab.getTabAt(clickTabPos).select();
        }
    }

    /**
     * Clears the existing tabs, then adds one tab per mTitle entry in order, so tab positions
     * always equal mTitle indices. When TabLayout receives its first tab while empty, it selects
     * that tab, so each rebuild fires onTabSelected for 提交统计.
     */
    private void setTitleBarData() {
        if (tab.getTabCount() > 0) {
            tab.removeAllTabs();
        }

        for (String s : mTitle) {
            tab.addTab(tab.newTab().setText(s));
        }
    }

    @Override
    public void initListener() {
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The switch uses the title rather than the position because positions move with
                // the task type and with the vote and example tabs. For example, 班级排序 is at index
                // 1 for 全班 and at index 2 otherwise.
                switch (mTitle[position]) {
                    // Each case shows exactly one of the five content panels and hides the other
                    // four.
                    case "分层排序":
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
                        mStatistics.setVisibility(View.VISIBLE);
                        ll_vote.setVisibility(View.GONE);
                        example_rv.setVisibility(View.GONE);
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
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Each case either calls the presenter, whose success callback updates the UI later, or only
     * toggles local views.
     */
    @OnClick({R.id.btn_submit, R.id.awdra, R.id.btn_over_mission, R.id.btn_over_vote, R.id.example_function, R.id.ll_correct_btn, R.id.tv_look_answer_list, R.id.look_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Stopping submissions sends the not-yet-submitted ids; onStopCommitSuccess updates
            // the buttons afterwards.
            case R.id.btn_submit://停止提交
                mPresenter.stopCommit(noCommitStuList, uuid);
                break;
            case R.id.ll_correct_btn:
                // The dialog returns a type string. The three branches differ only in the
                // strChartCorrect value and in whether classCorrect or teamCorrect is called with
                // its Chinese display name.
                CorrectBoardDialogV2 correctDialog = new CorrectBoardDialogV2(getActivity(), taskName);
                correctDialog.setCorrectBoardListener(new CorrectBoardDialogV2.CorrectBoardListener() {
                    @Override
                    public void onCorrect(String type) {
                        if (type.equals("leader")) {//组长互批
                            // In classroom mode with a classroom id of 0, a reminder dialog is
                            // shown and no flag or request changes.
                            if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                                LocalControlUtils.showRemindDialog(getActivity());
                                return;
                            }
                            // The flags are set before the presenter call. From this point the
                            // static pie is hidden and isHaveCorrect is true, and the example
                            // switch state is sent before the correction request.
                            strChartCorrect = "S02";
                            mPieChart_static.setVisibility(View.GONE);
                            chartCorrect = true;
                            isHaveCorrect = true;
                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened(), uuid);
                            mPresenter.classCorrect(isLeader, uuid, "组长互批");
                            LogUtils.info("ll_correct_btn:classCorrect");
                        } else if (type.equals("group") || type.equals("ether_layer")) {//分组互批 和层内互批

                            if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                                LocalControlUtils.showRemindDialog(getActivity());
                                return;
                            }
                            strChartCorrect = "S01";
                            mPieChart_static.setVisibility(View.GONE);
                            chartCorrect = true;
                            isHaveCorrect = true;
                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened(), uuid);
                            // "group" maps to 分组互批 and "ether_layer" maps to 层内互批; both use
                            // teamCorrect and S01.
                            String ctypeName = type.equals("group") ? "分组互批" : "层内互批";
                            mPresenter.teamCorrect(isLeader, uuid, ctypeName);
                            LogUtils.info("ll_correct_btn:teamCorrect");
                        } else if (type.equals("class") || type.equals("layer")) {//全班互批 和分层互批

                            if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                                LocalControlUtils.showRemindDialog(getActivity());
                                return;
                            }
                            strChartCorrect = "S02";
                            mPieChart_static.setVisibility(View.GONE);
                            chartCorrect = true;
                            isHaveCorrect = true;
                            example_function.setOpened(isOpenExample);
                            mPresenter.exampleFunction(example_function.isOpened(), uuid);
                            // "class" maps to 全班互批 and "layer" maps to 分层互批; both go through
                            // classCorrect with S02, the same as leader mode.
                            String ctypeName = type.equals("class") ? "全班互批" : "分层互批";
                            mPresenter.classCorrect(isLeader, uuid, ctypeName);
                            LogUtils.info("ll_correct_btn:classCorrect");
                        }
                    }
                });
                correctDialog.show();
                break;
            case R.id.awdra:
                // Sends the whole correction list; the award result comes back through
                // onAwardSuccess.
                mPresenter.award(correctScoreBeanList);
                break;
            case R.id.btn_over_mission:

                // Nothing changes until the user confirms. On confirm, the local state is switched
                // to finished before the request: the stop, correction and end buttons are hidden,
                // along with the example area.
                final CommonTipDialog dialog = new CommonTipDialog(getContext(), "是否确认结束作答？", "取消", "确认", true);
                dialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        isSubmit = true;
                        isHaveCorrect = false;
                        btn_submit.setVisibility(View.GONE);
                        llCorrectBtn.setVisibility(View.GONE);
                        btn_over_mission.setVisibility(View.GONE);
                        example_function.setOpened(isOpenExample);
                        ll_example.setVisibility(View.GONE);

                        mPresenter.exampleFunction(example_function.isOpened(), uuid);
                        // After a correction, the completion list from onCorrectList is sent when
                        // it is non-empty. In every other case the not-yet-submitted list is sent.
                        if (chartCorrect) {
                            if (EmptyUtils.isNotEmpty(accountNoList)) {//批改的完成名单接口传list
                                mPresenter.overMission(isLeader, uuid, accountNoList);
                            } else {
                                mPresenter.overMission(isLeader, uuid, noCommitStuList);
                            }
                        } else {
                            mPresenter.overMission(isLeader, uuid, noCommitStuList);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.example_function:
                // The SwitchView has already flipped itself by the time the click arrives, so its
                // current opened state is forwarded as it is.
                mPresenter.exampleFunction(example_function.isOpened(), uuid);
                break;
            case R.id.btn_over_vote:
                // onOverVoteSuccess hides the end-vote button once the request succeeds.
                mPresenter.overVote(uuid);
                break;
            // Shows the topic and hides the answer area. The tab bar is set to INVISIBLE rather
            // than GONE, so it keeps its space and the layout does not shift.
            case R.id.look_topic:
                tv_look_answer_list.setVisibility(View.VISIBLE);
                look_topic.setVisibility(View.GONE);
                rl_topic.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);

                tab.setVisibility(View.INVISIBLE);
                break;
            // Reverses the topic view: shows the answer area and the tabs again.
            case R.id.tv_look_answer_list:
                tv_look_answer_list.setVisibility(View.GONE);
                look_topic.setVisibility(View.VISIBLE);
                rl_topic.setVisibility(View.GONE);
                rl_answer.setVisibility(View.VISIBLE);

                tab.setVisibility(View.VISIBLE);
                break;
        }
    }


    //----------------------------------------------以下为接口回调---------------------------------------------
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_board_details;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Unregisters the EventBus subscription made at the start of initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Read by the presenter; this is the list stored by the last onBoardResultSuccess, or null
     * before it.
     */
    @Override
    public List<Integer> getTaskStuList() {
        return taskStuList;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * Lets the presenter read and reset the correction flag that onViewClicked and
     * onBoardTaskRecovery also set.
     */
    @Override
    public boolean chartCorrect() {
        return chartCorrect;
    }

    @Override
    public void setChartCorrect(boolean chartCorrect) {
        this.chartCorrect = chartCorrect;
    }

    /**
     * Stores the counts, lists and course data that later button logic depends on, and picks the
     * statistics or correction panel. It then loads the board image. leaderType comes from the
     * subgroup id count: two ids give S01, one gives S02.
     */
    @Override
    public void onBoardResultSuccess(int commit_student_num, int student_num, String submitNames, String noSubmitNames,
                                     GetTaskDetailByTeacherResponse data, List<Integer> noCommitStuList, List<Integer> taskStuList,
                                     String status, boolean isEachBoardUrl) {
        this.student_num = student_num;
        this.noCommitStuList = noCommitStuList;
        this.commit_student_num = commit_student_num;
        this.taskStuList = taskStuList;
        tchCourseId = data.getTaskInfo().getTchCourseId();
        subgroupDtoList = data.getTaskInfo().getSubgroupDtoList();
        this.isEachBoardUrl = isEachBoardUrl;
        // getSubGroupIdList must be non-null here, because size is called on it directly.
        if (data.getSubGroupIdList().size() > 1) {
            leaderType = "S01";
        }else{
            leaderType = "S02";
        }

        completeStudentText = commit_student_num + "/" + student_num;
        // The correction panel replaces statistics only for an each-board task whose status is
        // outside S01–S03, for example S04 with isEachBoardUrl true. Every other combination shows
        // the statistics panel.
        if (!status.equals("S01")
                && !status.equals("S02")
                && !status.equals("S03")
                && isEachBoardUrl) {
            if (status.equals("S04") || status.equals("S05") || isEachBoardUrl) {
                ll_tongji.setVisibility(View.GONE);
                ll_correct.setVisibility(View.VISIBLE);
            }
        } else {
            ll_tongji.setVisibility(View.VISIBLE);
            ll_correct.setVisibility(View.GONE);
        }

        // The board path is appended directly to the local host string. Glide shows the default
        // image while loading and if loading fails.
        String img_url = CommonDatas.getLocalHost() + data.getTaskInfo().getBoardUrl();
        Glide.with(getContext()).load(img_url).error(R.mipmap.ic_default_image)
                .placeholder(R.mipmap.ic_default_image).fallback(R.mipmap.ic_default_image).into(mPhotoView);
    }


    @Override
    public void onTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        // The presenter converts the raw status into adapter rows, and the result replaces the
        // whole list.
        taskPersonStatusAdapter.setNewData(mPresenter.wrapperTaskPersonStatus(taskPersonStatus));
    }

    /**
     * Shows the board pie instead of the correction pie, styles it, and hands the entries to
     * setBoardData.
     */
    @Override
    public void onChartSuccess(ArrayList<PieEntry> entries) {
        ll_piechart_static.setVisibility(View.VISIBLE);
        mPieChart_static.setVisibility(View.VISIBLE);
        ll_piechart.setVisibility(View.GONE);
        mPieChart.setVisibility(View.GONE);

        // With percent values on, the chart turns each slice into its share of the total; for
        // example, 30 and 10 become 75% and 25%, shown through PercentFormatter.
        mPieChart_static.setUsePercentValues(true);
        mPieChart_static.getDescription().setEnabled(false);
        // Extra offsets are left, top, right and bottom padding around the chart.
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
        mPieChart_static.setDrawEntryLabels(false);

        // Slices animate in over 1400 ms with ease-in-out timing.
        mPieChart_static.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend sits below the chart, aligned left, and wraps its entries across lines.
        Legend l = mPieChart_static.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);
        l.setYOffset(5f);

        // entry label styling
        mPieChart_static.setExtraBottomOffset(10);

        mPieChart_static.setEntryLabelColor(Color.BLACK);
        mPieChart_static.setEntryLabelTextSize(12f);

        setBoardData(entries);
    }

    /**
     * Marks the task as submitted, hides the stop button and shows the correction and end buttons.
     * Correction is enabled only when more than one student submitted: 2 submissions give the
     * green, clickable state and 1 gives the grey, disabled one.
     */
    @Override
    public void onStopCommitSuccess() {
        isSubmit = true;
        btn_submit.setVisibility(View.GONE);
        llCorrectBtn.setVisibility(View.VISIBLE);
        btn_over_mission.setVisibility(View.VISIBLE);
        btn_over_mission.setEnabled(true);
        if (commit_student_num > 1) {
            llCorrectBtn.setEnabled(true);
            llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#22ad7e"));
            ivCorect.setImageResource(R.mipmap.icon_correct_each_other);
            btn_correct.setTextColor(Color.parseColor("#22ad7e"));
        } else {
            llCorrectBtn.setEnabled(false);
            llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#e6e6e6"));
            ivCorect.setImageResource(R.mipmap.icon_correct_each_other_gray);
            btn_correct.setTextColor(Color.parseColor("#e6e6e6"));
        }

    }

    @Override
    public String getSubmitStatistics() {
        return completeStudentText;
    }

    /**
     * The task is no longer running and the award button appears. If courseware is stored, it is
     * opened through MainActivity, so the host activity must be a MainActivity or the cast throws.
     */
    @Override
    public void onOverMission() {
        isWhiteBoardDoing = false;
        awdra.setVisibility(View.VISIBLE);
        if (EmptyUtils.isNotEmpty(CommonDatas.getOpenCourseWare())) {//结束作答后打开课件
            ((MainActivity) getActivity()).openWps(CommonDatas.getOpenCourseWare());
        }
    }

    @Override
    public String getStrChartCorrect() {
        return strChartCorrect;
    }

    @Override
    public void setHaveCorrect(boolean haveCorrect) {
        this.isHaveCorrect = haveCorrect;
    }

    /**
     * Resets the unread count and posts 0 to clear the badge, switches to the correction panel and
     * greys out the correction button. The count text starts again at zero, for example
     * "提交人数：0/40", and the status list is emptied.
     */
    @Override
    public void onTeamCorrectSuccess() {
        num = 0;
        EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_NOTICE_NUM, num, uuid));//红点角标

        ll_tongji.setVisibility(View.GONE);
        ll_correct.setVisibility(View.VISIBLE);
        llCorrectBtn.setEnabled(false);
        llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#e6e6e6"));
        ivCorect.setImageResource(R.mipmap.icon_correct_each_other_gray);
        btn_correct.setTextColor(Color.parseColor("#e6e6e6"));
        correct_num.setText("提交人数：0/" + student_num);
        taskPersonStatusAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public int getTchCourseId() {
        return tchCourseId;
    }

    /**
     * Builds two grids from one result: a four-column class grid from list, and a sectioned
     * layered grid from result. Both tap handlers open LayerBoardDetailsActivity with the whole
     * board list serialized, plus the current stage flags.
     */
    @Override
    public void onBoardAdapterSuccess(List<WhiteBoardResult> list, List<Section2> result, GetTaskDetailByTeacherResponse data) {

        LayerBoardAdapter adapter = new LayerBoardAdapter(list, getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(adapter);
        // The adapter is new and already holds the list, so this notify only triggers a redraw.
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(new LayerBoardAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                LogUtils.file("白板缩略图点击跳转到白板展现页面");
                Intent intent = new Intent(mActivity, LayerBoardDetailsActivity.class);
                Bundle bundle1 = new Bundle();
                LogUtils.file("序列化开始时间：" + TimeUtils.getNowSSSString());
                // The cast throws unless the list object itself is Serializable. The two log lines
                // around it record how long serializing the whole list takes.
                bundle1.putSerializable("board", (Serializable) list);
                LogUtils.file("序列化结束时间：" + TimeUtils.getNowSSSString());
                bundle1.putString("imgUrl", data.getTaskInfo().getBoardUrl());
                // The tapped board's own file URL tells the detail activity which board to open
                // first.
                bundle1.putString("url", list.get(position).getFileUrl());
                bundle1.putBoolean("isSubmit", isSubmit);
                bundle1.putBoolean("isHaveCorrect", isHaveCorrect);
                bundle1.putBoolean("isTask", isWhiteBoardDoing);
                // taskStuList must be non-null here, because toString is called on it.
                bundle1.putString("taskStuList", taskStuList.toString());
                bundle1.putString("uuid", uuid);
                intent.putExtras(bundle1);
                mActivity.startActivity(intent);
            }
        });

        mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        TeamResultSectionAdapter mAdapter2 = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view_new, R.layout.rollcall_student_team_view, result, getActivity());
        mRecyclerViewTeam.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();
        // A tap opens the detail only when its section item, its t entry and that entry's file URL
        // are all non-empty. Other taps do nothing.
        mAdapter2.setOnItemClickListener((adapter1, view, position) -> {
            if (EmptyUtils.isNotEmpty(result.get(position)) && EmptyUtils.isNotEmpty(result.get(position).t)
                    && StringUtil.isNotEmpty(result.get(position).t.getFileUrl())) {
                // The subgroup list goes through StoredDatas rather than the bundle, and only this
                // layered path stores it.
                StoredDatas.setSubgroupDtoList(subgroupDtoList);
                Intent intent = new Intent(mActivity, LayerBoardDetailsActivity.class);
                Bundle bundle1 = new Bundle();
                LogUtils.file("序列化开始时间：" + TimeUtils.getNowSSSString());
                bundle1.putSerializable("board", (Serializable) list);
                LogUtils.file("序列化结束时间：" + TimeUtils.getNowSSSString());
                bundle1.putString("imgUrl", data.getTaskInfo().getBoardUrl());
                bundle1.putString("url", result.get(position).t.getFileUrl());
                bundle1.putBoolean("isSubmit", isSubmit);
                bundle1.putBoolean("isHaveCorrect", isHaveCorrect);
                bundle1.putBoolean("isTask", isWhiteBoardDoing);
                bundle1.putString("taskStuList", taskStuList.toString());
                bundle1.putString("uuid", uuid);
                intent.putExtras(bundle1);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Builds a JSON request with the operator account, school, class and score use type T01, and
     * asks for the day's award quota. On success the remaining points are deployScore minus
     * useScore of the first item; for example, 100 and 35 give 65. The result is shown only if the
     * list dialog is still open.
     */
    private void getApiDeployScore() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("accountNo", CommonDatas.getAccountId());
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("scoreUseType", "T01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiDeployScore().getDeployScore(jsonObject.toString(), new ApiCallback<DeployScoreResponse>() {
            @Override
            public void onSuccess(DeployScoreResponse model) {
                // The response data must hold at least one item, because item 0 is read without a
                // check.
                int integral = model.getData().get(0).getDeployScore() - model.getData().get(0).getUseScore();
                if (awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()) {
                    awardCommonListSuccessDialog.updateAwardScore("今日剩余可奖励积分：" + integral + "分");
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Shows the correction score pie instead of the board pie, styles it like the board chart but
     * with a centred legend, and hands the entries to setData.
     */
    @Override
    public void onChartCorrectSuccess(ArrayList<PieEntry> entries) {
        ll_piechart.setVisibility(View.VISIBLE);
        mPieChart.setVisibility(View.VISIBLE);
        ll_piechart_static.setVisibility(View.GONE);
        mPieChart_static.setVisibility(View.GONE);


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
        mPieChart.setDrawEntryLabels(false);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(12f);

        setData(entries);
    }

    /**
     * Replaces the correction list with a new adapter on each call. The adapter's enabled state is
     * copied from isAward, so a list that arrives after awards are enabled starts enabled. The
     * count text reads, for example, "已提交：25/40".
     */
    @Override
    public void onChartCorrectAwardSuccess(List<CorrectScoreBean> data, int submitCount, int student_num, List<Integer> accountNoList) {
        this.student_num = student_num;
        this.correctScoreBeanList = data;
        correct_num.setText("已提交：" + submitCount + "/" + student_num);
        ll_describe.setVisibility(View.VISIBLE);
        tv_describe.setText("未批改指的是学生的作业没有被别人批改\n未提交指的是学生没有提交批改别人的结果");
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LayerCorrectAdapter(data, getContext(), mRv);
        mAdapter.setEnabled(isAward);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Setting isAward here means later adapters start enabled; the current adapter, if any, is
     * updated and redrawn at once.
     */
    @Override
    public void onCorrectEnable() {
        isAward = true;
        if (mAdapter != null) {
            mAdapter.setEnabled(isAward);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the tab titles from two flags: isExample, set from whether data is non-empty, and
     * isVote, left by an earlier onVoteSuccess. For example, a task other than 全班 with both flags
     * true gets five tabs ending in 投票统计 and 同学范例. The example grid is then filled with four
     * columns.
     */
    @Override
    public void onExampleViewSuccess(ArrayList<ExampleResult> data) {
        if (EmptyUtils.isEmpty(data)) {//没有同学范例
            isExample = false;
            if (!(taskName.equals("全班"))) {
                mTitle = new String[]{"提交统计", "分层排序", "班级排序"};
            } else {
                mTitle = new String[]{"提交统计", "班级排序"};
            }
            if (isVote) {
                if (!(taskName.equals("全班"))) {
                    mTitle = new String[]{"提交统计", "分层排序", "班级排序", "投票统计"};
                } else {
                    mTitle = new String[]{"提交统计", "班级排序", "投票统计"};
                }
            } else {
                if (!(taskName.equals("全班"))) {
                    mTitle = new String[]{"提交统计", "分层排序", "班级排序"};
                } else {
                    mTitle = new String[]{"提交统计", "班级排序"};
                }
            }

        } else {
            isExample = true;
            if (isVote) {
                if (!(taskName.equals("全班"))) {
                    mTitle = new String[]{"提交统计", "分层排序", "班级排序", "投票统计", "同学范例"};
                } else {
                    mTitle = new String[]{"提交统计", "班级排序", "投票统计", "同学范例"};
                }
            } else {
                if (!(taskName.equals("全班"))) {
                    mTitle = new String[]{"提交统计", "分层排序", "班级排序", "同学范例"};
                } else {
                    mTitle = new String[]{"提交统计", "班级排序", "同学范例"};
                }
            }
        }
        // This rebuild selects the first tab again, which switches the visible panel back to 提交统计.
        setTitleBarData();
        example_rv.setLayoutManager(new MyGridLayoutManger(getContext(), 4, GridLayoutManager.VERTICAL, false));
        example_rv.setAdapter(new ExampleAdapter(data, true));
    }

    /**
     * isExample and isVote are shared between onExampleViewSuccess and onVoteSuccess, so whichever
     * callback runs second builds the full tab set.
     */
    private boolean isExample;

    private boolean isVote;

    /**
     * Sets isVote, rebuilds the tabs with 投票统计 (keeping 同学范例 if examples are known), and schedules
     * the vote tab to be selected. It then shows the vote panel and fills the four-column vote
     * grid.
     */
    @Override
    public void onVoteSuccess(ArrayList<VoteInfo> data, String title) {//投票了
        isVote = true;
        if (isExample) {//有范例
            if (!(taskName.equals("全班"))) {
                mTitle = new String[]{"提交统计", "分层排序", "班级排序", "投票统计", "同学范例"};
            } else {
                mTitle = new String[]{"提交统计", "班级排序", "投票统计", "同学范例"};
            }
        } else {
            if (!(taskName.equals("全班"))) {
                mTitle = new String[]{"提交统计", "分层排序", "班级排序", "投票统计"};
            } else {
                mTitle = new String[]{"提交统计", "班级排序", "投票统计"};
            }
        }
        setTitleBarData();
        // This runs one second after the tabs are rebuilt. 投票统计 is at index 2 for a 全班 task
        // and at index 3 otherwise.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(taskName.equals("全班") ? 2 : 3);//当前选中的tab设置为投票统计
            }
        }, 1000);

        // Shows the vote panel and the end-vote button directly, without waiting for the delayed
        // tab selection.
        openVote();

        cleanVote();
        ngv.setVisibility(View.VISIBLE);
        ngv.setLayoutManager(new MyGridLayoutManger(getContext(), 4));
        ngv.setAdapter(new BoardVoteAdapter(getActivity(), data, true));
    }


    @Override
    public void onUpdateVoteViewSuccess(ArrayList<VoteInfo> data, String name, List<String> unSelectList) {
        mPieChartVote.setVisibility(View.VISIBLE);

        List<String> unSelectNames = new ArrayList<>();
        List<String> selectANames = new ArrayList<>();
        List<String> selectBNames = new ArrayList<>();
        List<String> selectCNames = new ArrayList<>();
        List<String> selectDNames = new ArrayList<>();
        List<String> selectENames = new ArrayList<>();
        List<String> selectFNames = new ArrayList<>();
        List<String> selectGNames = new ArrayList<>();
        List<String> selectHNames = new ArrayList<>();
        List<String> selectINames = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(unSelectList)) {
            unSelectNames.addAll(unSelectList);
        }
        for (int i = 0; i < data.size(); i++) {
            // Each answer must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (data.get(i).getAnswer()) {
                case "A":
                    selectANames.add(data.get(i).getName());
                    break;
                case "B":
                    selectBNames.add(data.get(i).getName());
                    break;
                case "C":
                    selectCNames.add(data.get(i).getName());
                    break;
                case "D":
                    selectDNames.add(data.get(i).getName());
                    break;
                case "E":
                    selectENames.add(data.get(i).getName());
                    break;
                case "F":
                    selectFNames.add(data.get(i).getName());
                    break;
                case "G":
                    selectGNames.add(data.get(i).getName());
                    break;
                case "H":
                    selectHNames.add(data.get(i).getName());
                    break;
                case "I":
                    selectINames.add(data.get(i).getName());
                    break;
                default:
                    break;

            }
        }
        List<TaskPersonStatusAdapter.TaskStatus> taskStatuses = wrapperSelectResultStatus(new VoteListBean(unSelectNames, selectANames, selectBNames,
                selectCNames, selectDNames, selectENames,
                selectFNames, selectGNames, selectHNames, selectINames));
        votePersonStatusAdapter.setNewData(taskStatuses);


        ArrayList<PieEntry> entries = new ArrayList<>();

        // The second pass rebuilds the counts from the same data. Letters with a count of 0 get no
        // slice, so the pie has no empty segments.
        ArrayList<String> yValues = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            yValues.add(data.get(i).getAnswer());
        }
        int numB = 0;
        int numC = 0;
        int numD = 0;
        int numE = 0;
        int numF = 0;
        int numG = 0;
        int numH = 0;
        int numI = 0;
        int numA = 0;

        for (String s : yValues) {
            if (s.equals("A")) {
                numA++;
            }
            if (s.equals("B")) {
                numB++;
            }
            if (s.equals("C")) {
                numC++;
            }
            if (s.equals("D")) {
                numD++;
            }
            if (s.equals("E")) {
                numE++;
            }
            if (s.equals("F")) {
                numF++;
            }
            if (s.equals("G")) {
                numG++;
            }
            if (s.equals("H")) {
                numH++;
            }
            if (s.equals("I")) {
                numI++;
            }
        }

        if (numA != 0) {
            entries.add(new PieEntry(numA, "选A " + numA + "人"));
        }
        if (numB != 0) {
            entries.add(new PieEntry(numB, "选B " + numB + "人"));
        }
        if (numC != 0) {
            entries.add(new PieEntry(numC, "选C " + numC + "人"));
        }

        if (numD != 0) {
            entries.add(new PieEntry(numD, "选D " + numD + "人"));
        }
        if (numE != 0) {
            entries.add(new PieEntry(numE, "选E " + numE + "人"));
        }
        if (numF != 0) {
            entries.add(new PieEntry(numF, "选F " + numF + "人"));
        }
        if (numG != 0) {
            entries.add(new PieEntry(numG, "选G " + numG + "人"));
        }
        if (numH != 0) {
            entries.add(new PieEntry(numH, "选H " + numH + "人"));
        }
        if (numI != 0) {
            entries.add(new PieEntry(numI, "选I " + numI + "人"));
        }

        if (unSelectList.size() != 0) {
            entries.add(new PieEntry(unSelectList.size(), "未选择" + unSelectList.size() + "人"));
        }

        // The vote pie uses the same style as the other charts, with a centred legend and 10 units
        // of vertical spacing between legend entries.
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
        mPieChartVote.setDrawEntryLabels(false);

        mPieChartVote.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l3 = mPieChartVote.getLegend();
        l3.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l3.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l3.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l3.setWordWrapEnabled(true);
        l3.setForm(Legend.LegendForm.CIRCLE);
        l3.setDrawInside(false);
        l3.setXEntrySpace(7f);
        l3.setYEntrySpace(10f);
        l3.setYOffset(10f);

        // entry label styling
        mPieChartVote.setEntryLabelColor(Color.BLACK);
        mPieChartVote.setEntryLabelTextSize(12f);

        setDataVote(entries);
    }

    /**
     * Walks the groups in a fixed order, unselected first and then A to I. Each non-empty group
     * adds a header row with its label and count, then a row holding the names; for example, two
     * voters for B give "选B 2人" followed by their names. Null input returns an empty list.
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperSelectResultStatus(VoteListBean data) {
        List<TaskPersonStatusAdapter.TaskStatus> taskStatusList = new ArrayList<>();
        if (data != null) {
            if (EmptyUtils.isNotEmpty(data.getUnSelect())) {
                handleSelectResultStatus(taskStatusList, data.getUnSelect(), "未选择 ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectA())) {
                handleSelectResultStatus(taskStatusList, data.getSelectA(), "选A ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectB())) {
                handleSelectResultStatus(taskStatusList, data.getSelectB(), "选B ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectC())) {
                handleSelectResultStatus(taskStatusList, data.getSelectC(), "选C ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectD())) {
                handleSelectResultStatus(taskStatusList, data.getSelectD(), "选D ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectE())) {
                handleSelectResultStatus(taskStatusList, data.getSelectE(), "选E ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectF())) {
                handleSelectResultStatus(taskStatusList, data.getSelectF(), "选F ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectG())) {
                handleSelectResultStatus(taskStatusList, data.getSelectG(), "选G ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectH())) {
                handleSelectResultStatus(taskStatusList, data.getSelectH(), "选H ");
            }
            if (EmptyUtils.isNotEmpty(data.getSelectI())) {
                handleSelectResultStatus(taskStatusList, data.getSelectI(), "选I ");
            }
        }
        return taskStatusList;
    }

    /**
     * Each call adds exactly two rows, the header text and the names row. Null or empty input
     * produces a "… 0人" header and an empty name list.
     */
    private void handleSelectResultStatus(List<TaskPersonStatusAdapter.TaskStatus> taskStatusList, List<String> selectNames, String status) {
        if (selectNames == null || selectNames.isEmpty()) {
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(status + "0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        } else {
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(status + selectNames.size() + "人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(selectNames));
        }
    }

    /**
     * Once voting ends, the task is no longer running and the end-vote button is removed.
     */
    @Override
    public void onOverVoteSuccess() {
        btn_over_vote.setVisibility(View.GONE);
        isWhiteBoardDoing = false;
    }

    /**
     * Restores the flags and buttons from the server status when a task is reopened. Each listed
     * status sets all four of isSubmit, isHaveCorrect, chartCorrect and isWhiteBoardDoing; any
     * status not listed leaves everything unchanged.
     */
    @Override
    public void onBoardTaskRecovery(String status) {//任务恢复
        switch (status) {

            case "S01"://进行中
                isSubmit = false;
                isHaveCorrect = false;
                chartCorrect = false;
                isWhiteBoardDoing = true;
                btn_submit.setVisibility(View.VISIBLE);
                llCorrectBtn.setVisibility(View.GONE);
                btn_over_mission.setVisibility(View.GONE);
                ll_example.setVisibility(View.VISIBLE);
                btn_over_vote.setVisibility(View.GONE);
                awdra.setVisibility(View.GONE);
                break;
            case "S02"://已提交
                isSubmit = true;
                isHaveCorrect = false;
                chartCorrect = false;
                isWhiteBoardDoing = true;
                btn_submit.setVisibility(View.GONE);
                llCorrectBtn.setVisibility(View.VISIBLE);
                btn_over_mission.setVisibility(View.VISIBLE);
                // Reads the count stored by onBoardResultSuccess. Before that result arrives the
                // count is 0, so the correction button stays grey.
                if (commit_student_num > 1) {
                    llCorrectBtn.setEnabled(true);
                    llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#22ad7e"));
                    ivCorect.setImageResource(R.mipmap.icon_correct_each_other);
                    btn_correct.setTextColor(Color.parseColor("#22ad7e"));
                } else {
                    llCorrectBtn.setEnabled(false);
                    llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#e6e6e6"));
                    ivCorect.setImageResource(R.mipmap.icon_correct_each_other_gray);
                    btn_correct.setTextColor(Color.parseColor("#e6e6e6"));
                }
                btn_over_mission.setEnabled(true);
                break;
            // Correction has already happened, so the correction panel shows and the correction
            // button is shown but disabled.
            case "S04"://已批改
                isSubmit = true;
                isHaveCorrect = true;
                chartCorrect = true;
                isWhiteBoardDoing = true;
                btn_submit.setVisibility(View.GONE);
                btn_over_mission.setVisibility(View.VISIBLE);
                llCorrectBtn.setVisibility(View.VISIBLE);
                ll_tongji.setVisibility(View.GONE);
                ll_correct.setVisibility(View.VISIBLE);
                llCorrectBtn.setEnabled(false);
                llCorrectBtn.getDelegate().setStrokeColor(Color.parseColor("#e6e6e6"));
                ivCorect.setImageResource(R.mipmap.icon_correct_each_other_gray);
                btn_correct.setTextColor(Color.parseColor("#e6e6e6"));
                break;

            // S03 and S07 share one branch. The award button and an enabled correction list appear
            // only for each-board tasks.
            case "S03"://已结束
            case "S07":
                isSubmit = true;
                isHaveCorrect = false;
                chartCorrect = false;
                isWhiteBoardDoing = false;
                btn_submit.setVisibility(View.GONE);
                llCorrectBtn.setVisibility(View.GONE);
                btn_over_mission.setVisibility(View.GONE);
                ll_example.setVisibility(View.GONE);
                btn_over_vote.setVisibility(View.GONE);

                if (isEachBoardUrl) {
                    awdra.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.setEnabled(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    awdra.setVisibility(View.GONE);
                }
                break;
            // The award button always shows here, and isAward is set so any correction list
            // delivered later starts enabled.
            case "S05"://可奖励

                isSubmit = true;
                isHaveCorrect = false;
                chartCorrect = false;
                isWhiteBoardDoing = false;
                btn_submit.setVisibility(View.GONE);
                llCorrectBtn.setVisibility(View.GONE);
                btn_over_mission.setVisibility(View.GONE);
                ll_example.setVisibility(View.GONE);
                btn_over_vote.setVisibility(View.GONE);
                awdra.setVisibility(View.VISIBLE);
                isAward = true;
                if (mAdapter != null) {
                    mAdapter.setEnabled(isAward);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // Voting is in progress, so only the end-vote button is offered; the award rule is the
            // same as for S03.
            case "S06"://投票中

                isSubmit = true;
                isHaveCorrect = false;
                chartCorrect = false;
                isWhiteBoardDoing = true;
                btn_over_vote.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                llCorrectBtn.setVisibility(View.GONE);
                btn_over_mission.setVisibility(View.GONE);
                ll_example.setVisibility(View.GONE);
                if (isEachBoardUrl) {
                    awdra.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.setEnabled(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    awdra.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onCorrectList(List<Integer> accountNoList) {//批改的完成名单接口传list
        // Kept for the end-mission request that follows a correction; see btn_over_mission.
        this.accountNoList = accountNoList;
    }

    /**
     * Closes any open award dialog first. With more than one name, it shows a list dialog whose
     * confirm awards again with the current list and whose dismiss clears the checks. With one
     * name, that name is parsed as an int id, for example "12" gives
     * StoredDatas.getStudentName(12). Any exception, such as an empty list or a non-numeric name,
     * is printed and skipped.
     */
    @Override
    public void onAwardSuccess(List<String> names) {
        try {
            dismissDialog();
            if (names.size() > 1) {
                awardCommonListSuccessDialog = new AwardCommonListSuccessDialog(getActivity(), names, "做得真棒", 2);

                awardCommonListSuccessDialog.setOnConfirmClickListener(new AwardCommonListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        mPresenter.award(correctScoreBeanList);
                    }

                    @Override
                    public void dismiss() {
                        resetCheck();
                    }
                });
                awardCommonListSuccessDialog.show();

            } else {
                awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(names.get(0))), 2);
                awardCommonSuccessDialog.setOnConfirmClickListener(() -> resetCheck());
                awardCommonSuccessDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The quota request runs after every award, including one whose dialog step failed.
        getApiDeployScore();
    }

    /**
     * Dismisses each dialog only when it exists and is showing.
     */
    private void dismissDialog() {
        if(awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing() ){
            awardCommonListSuccessDialog.dismiss();
        }
        if (awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()){
            awardCommonSuccessDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Award dialogs are closed before the fragment's view is torn down.
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * 重置选中状态
     */
    private void resetCheck() {
        for (int i = 0; i < correctScoreBeanList.size(); i++) {
            correctScoreBeanList.get(i).setCheck(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps the entries in one unlabeled data set with spaced slices and default colours, shows
     * the values as percentages, clears any highlight and redraws.
     */
    private void setDataVote(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChartVote.setData(data);

        // undo all highlights
        mPieChartVote.highlightValues(null);

        mPieChartVote.invalidate();


    }

    private void cleanVote() {
        ngv.setVisibility(View.GONE);
    }

    /**
     * Shows only the vote panel among the content panels and reveals the end-vote button;
     * example_rv is left as it is.
     */
    private void openVote() {
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewTeam.setVisibility(View.GONE);
        mStatistics.setVisibility(View.GONE);
        ll_vote.setVisibility(View.VISIBLE);

        btn_over_vote.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the vote and correction charts, this data set draws its percentage values outside the
     * slices.
     */
    private void setBoardData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setDrawValues(true);
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart_static.setData(data);

        // undo all highlights
        mPieChart_static.highlightValues(null);

        mPieChart_static.invalidate();
    }

    /**
     * Same setup as the vote chart, applied to the correction score pie.
     */
    private void setData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(PieColorTemplate.getDefaultColor());
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    /**
     * These return fixed centre captions for the correction, board and vote charts.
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

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Runs on the main thread and reacts only to messages whose object text equals this task's
     * uuid, so one instance per task can share the bus. Board, vote, example and LAYER_PASH_VOTE
     * messages raise the unread count and refresh their data; LAYER_ADD_TASK refreshes without
     * counting. msg.object must be non-null for these message codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        if (msg.what == Constants.LAYER_COMMIT_BOARD
                && msg.object.toString().equals(uuid)) {
            num++;
            setNoticeNum();
            // Passing false requests a normal refresh rather than a task recovery.
            mPresenter.getData(uuid, false);//刷新白板
        }
        if (msg.what == Constants.LAYER_COMMIT_VOTE
                && msg.object.toString().equals(uuid)) {
            num++;
            setNoticeNum();
            mPresenter.getVote(uuid);//刷新投票
        }
        if (msg.what == Constants.LAYER_COMMIT_EXAMPLE
                && msg.object.toString().equals(uuid)) {
            num++;
            setNoticeNum();
            mPresenter.getExample(uuid);
        }

        if (msg.what == Constants.LAYER_PASH_VOTE
                && msg.object.toString().equals(uuid)) {
            num++;
            setNoticeNum();
            mPresenter.getData(uuid, false);//刷新白板
        }
        if (msg.what == Constants.LAYER_ADD_TASK
                && msg.object.toString().equals(uuid)) {
            mPresenter.getData(uuid, false);//刷新白板
        }
    }

    /**
     * Posts the count only while the fragment is hidden. While it is visible the count still grows
     * silently, until the next visibility change resets it to 0.
     */
    private void setNoticeNum() {
        if (!isVisibles) {//不在前台
            EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_NOTICE_NUM, num, uuid));//红点角标
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            isVisibles = true;
            num = 0;
            EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_NOTICE_NUM, num, uuid));//红点角标
        } else {
            isVisibles = false;
        }
    }

}
