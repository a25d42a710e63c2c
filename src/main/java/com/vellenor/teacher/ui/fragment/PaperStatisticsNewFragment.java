/*
 * Shows the statistics for one task: a completion pie chart, a grid of objective questions, a grid
 * of subjective questions, a per-student class or group table, and controls for awarding points.
 * initView reads the fragment arguments and sets up the grids, then initData asks
 * IPaperStatisticsNewPresenter for the statistics. Results arrive through the View-contract
 * callbacks such as onChartSuccess, setExamData, onCorrectView, onTableClass and onSetStuRV. A
 * second presenter, ITaskStatisticsPresenter, handles the daily score budget and the awards, and
 * reports back through onGetDeployScoreSuccess and showAwardSuccessDialog. The select flag (class
 * or group tab) and taskScore (chosen points) are shared state that the award paths read. Taps on
 * question items post EventBus messages, and a CORRECT_REFRESH_STATIS event triggers a reload.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.IPaperStatisticsNewPresenter;
import com.vellenor.teacher.presenter.ITaskStatisticsPresenter;
import com.vellenor.teacher.presenter.contract.IPaperStatisticsNewContract;
import com.vellenor.teacher.presenter.contract.ITaskStatisticsContract;
import com.vellenor.teacher.ui.adapter.ExamStatAdapter;
import com.vellenor.teacher.ui.adapter.ExamStatBottomAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.FullyGridLayoutManager;
import com.vellenor.teacher.ui.widget.TopGridDecoration;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements two view contracts because it drives two presenters: mPresenter, built by
 * createPresenter, for the statistics and mTaskPresenter for the score budget and awards.
 * View.OnClickListener serves only the five items of the score popup.
 */
public class PaperStatisticsNewFragment extends BaseFragment<IPaperStatisticsNewPresenter>
        implements IPaperStatisticsNewContract.View, ITaskStatisticsContract.View, FragmentUtils.OnBackClickListener, View.OnClickListener {

    /**
     * Argument keys written by the two factory methods and read back in initView. The task id is
     * stored with putSerializable but read with getString; this works because the stored value is
     * a String.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_IS_PAPER = "IS_PAPER";
    private static final String KEY_HIDE_SCORE = "HIDE_SCORE";
    private static final String KEY_IS_HIDE_DETAIL = "key_is_hide_detail";
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> StuNumber;

    private String mTaskId;
    private AwardCommonListSuccessDialog awardCommonListSuccessDialog;
    private AwardCommonListFailDialog awardCommonListFailDialog;
    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;
    private ExamStatAdapter mAdapter;
    private ExamStatBottomAdapter bottomAdapter;
    /**
     * When false, initView hides the paper statistics section.
     */
    public boolean mIsPaper = true;
    /**
     * Total paper score handed over by setPagerTotal; fullAwardStudent passes it to the full-marks
     * award.
     */
    private float pagerTotal;
    /**
     * Set through setResourceType. fullAwardStudent compares it against "R01" and "R02", so it
     * must be set before the full-marks button is used.
     */
    private String resourceType;
    /**
     * Latest student list from onSetStuRV. It is attached to the objective and auto-scored detail
     * events, and fullAwardStudent stops when it is empty.
     */
    private List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList;
    private TaskPersonStatusAdapter taskPersonStatusAdapter;
    private ArrayList<ExamStatisticsSection> newSectionList;
    private ArrayList<TaskStudentStatBean> taskStudentStatGroupList;
    private ArrayList<TaskStudentStatBean> taskStudentStatList;
    private List<Column> columns;
    private List<Column> columnsGroup;
    private Column<String> score;
    private Column<String> groupScore;
    private Column<String> groupName;
    private Column<String> duration;

    private List<StatTaskStat.DataBean.StudentStatListBean> mStudentStatList;
    private PopupWindow scorePopupWindow;

    /**
     * Remaining award points for today, computed in onGetDeployScoreSuccess as deployScore minus
     * useScore; it stays 0 until the first response arrives.
     */
    private int total;
    private ITaskStatisticsPresenter mTaskPresenter;
    private boolean isvisive = true;
    private boolean mIsHideDetail = false;
    /**
     * Points per award, from 1 to 5. It starts at 1 to match the cb_one_score button checked in
     * initView, and holds whichever of rg_score or the popup set it last.
     */
    private int taskScore = 1;
    /**
     * True while the group tab is checked. It decides which table onTableClass draws and which
     * list awardStudent sends.
     */
    private boolean select = false;
    private String strSelectStu = "S03";
    private String tchCourseId;
    private boolean hideScore = false;
    /**
     * Read from KEY_VOIDE_TIME, which only newInstanceMicro writes; with newInstance the key is
     * absent and Bundle.getBoolean yields false. The same holds for hideScore.
     */
    private boolean videoTime = false;

    private static final String KEY_TCH_COURSEID = "tchCourseId";
    private static final String KEY_VOIDE_TIME = "VOIDE_TIME";
    /**
     * Fallback feed id for a subjective item whose examId is 0.
     */
    private int resourceId;

    /**
     * Always stores isHideDetail as false, and adds the hide-score and video-time flags that
     * newInstance leaves out.
     */
    public static PaperStatisticsNewFragment newInstanceMicro(String taskId, boolean isPaper, boolean hideScore, boolean voideTime, String tchCourseId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PAPER, isPaper);
        args.putBoolean(KEY_IS_HIDE_DETAIL, false);
        args.putBoolean(KEY_HIDE_SCORE, hideScore);
        args.putSerializable(KEY_TASK_ID, taskId);
        args.putBoolean(KEY_VOIDE_TIME, voideTime);
        args.putString(KEY_TCH_COURSEID, tchCourseId);
        PaperStatisticsNewFragment fragment = new PaperStatisticsNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike newInstanceMicro, this lets the caller hide the detail section. hideScore and
     * videoTime then read as false.
     */
    public static PaperStatisticsNewFragment newInstance(String taskId, boolean isPaper, boolean isHideDetail, String tchCourseId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PAPER, isPaper);
        args.putBoolean(KEY_IS_HIDE_DETAIL, isHideDetail);
        args.putSerializable(KEY_TASK_ID, taskId);
        args.putString(KEY_TCH_COURSEID, tchCourseId);
        PaperStatisticsNewFragment fragment = new PaperStatisticsNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IPaperStatisticsNewPresenter createPresenter() {
        return new IPaperStatisticsNewPresenter(this);
    }

    @Override
    public void initView(View mView) {
        // Registered before anything else so that CORRECT_REFRESH_STATIS events reach onEvent;
        // onDestroy undoes this.
        registerEventBus(this);
        mTaskId = getArguments().getString(KEY_TASK_ID);
        mIsPaper = getArguments().getBoolean(KEY_IS_PAPER);
        mIsHideDetail = getArguments().getBoolean(KEY_IS_HIDE_DETAIL);
        tchCourseId = getArguments().getString(KEY_TCH_COURSEID);
        hideScore = getArguments().getBoolean(KEY_HIDE_SCORE);
        mTaskPresenter = new ITaskStatisticsPresenter(this);
        videoTime = getArguments().getBoolean(KEY_VOIDE_TIME);

        // Hiding the detail hides both the class/group tabs and the paper section. A non-paper
        // task hides only the paper section.
        if (mIsHideDetail) {
            mRg.setVisibility(View.GONE);
            mLlPaperStatistics.setVisibility(View.GONE);
        }
        if (!mIsPaper) {
            mLlPaperStatistics.setVisibility(View.GONE);
        }
        // Keeps the score radio group in step with the default taskScore of 1.
        cb_one_score.setChecked(true);
        // The objective questions use an 8-column grid, and the decoration is given the same span
        // count of 8 so that its spacing lines up. The subjective grid below uses 4 for both.
        mRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 8));
        mAdapter = new ExamStatAdapter(null);
        mRv.addItemDecoration(new TopGridDecoration(20, 0, 20, 8));
        mRv.setAdapter(mAdapter);
        bomRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        bottomAdapter = new ExamStatBottomAdapter(null);
        bomRv.addItemDecoration(new TopGridDecoration(20, 25, 15, 4));
        bomRv.setAdapter(bottomAdapter);

        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
        // The popup is built once here and reused each time ll_select_score is tapped.
        iniScorePopupWindow();
    }

    /**
     * Inflates popup_score_window and routes each of its five items to this fragment's
     * onClick(View), which maps them to iniScore(5) through iniScore(1). The window wraps its
     * content and is focusable.
     */
    private void iniScorePopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_score_window, null);
        view.findViewById(R.id.tv_score_5).setOnClickListener(this);
        view.findViewById(R.id.tv_score_4).setOnClickListener(this);
        view.findViewById(R.id.tv_score_3).setOnClickListener(this);
        view.findViewById(R.id.tv_score_2).setOnClickListener(this);
        view.findViewById(R.id.tv_score_1).setOnClickListener(this);
        scorePopupWindow = new PopupWindow(getContext());
        scorePopupWindow.setContentView(view);
        //设置弹窗的宽高
        scorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取焦点
        scorePopupWindow.setFocusable(true);
        //设置弹窗背景
        scorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        scorePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    public void initData() {

        // Only role "A02" outside listening mode fetches the score budget; every other case hides
        // the score controls and both award buttons. onRefresh repeats the same branch.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            mTaskPresenter.getApiDeployScore();
        } else {
            ll_score.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btn_fullmarks.setVisibility(View.GONE);
            tv_task_score.setVisibility(View.GONE);
        }
        // Selects the class tab. If its listener fires here, setClassData returns at once because
        // columns is still null until onTableClass runs.
        mRg.check(R.id.rb_class);
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initListener() {

        // Only taps on the child view with id pie are handled. A group id of "0" is sent as "-1".
        // Items with auto_scoring "0" carry studentStatsList and no title. Other items carry a
        // title built from the row's tv_index text and no list; for example, tv_index "3" gives
        // "客观题3".
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.pie) {
                    String groupId = "0".equals(mAdapter.getItem(position).getGroup_id()) ? "-1" : mAdapter.getItem(position).getGroup_id();
                    if ( StringUtil.isNotEmpty(mAdapter.getItem(position).getAuto_scoring()) && mAdapter.getItem(position).getAuto_scoring().equals("0")) {
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL, new SwitchEvent(mTaskId, mAdapter.getItem(position).getExam_id() + "", groupId, mAdapter.getItem(position).getTotal_score() + "", null, studentStatsList)));
                    } else {
                        String title = "客观题" + ((TextView) ((BaseViewHolder) mRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index)).getText().toString();
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL, new SwitchEvent(mTaskId, mAdapter.getItem(position).getExam_id() + "", groupId, mAdapter.getItem(position).getTotal_score() + "", title, null)));
                    }

                }

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Index and feed id each fall back when the primary getter returns 0. For example,
        // examIndex 0 with exam_index 5 gives index 5, and examId 0 gives resourceId as the feed
        // id. Auto-scored items (auto_scoring "0") post the static-detail event with the feed id,
        // student list, course id and index; all others post the same single-detail event as the
        // objective grid, with exam_id.
        bomRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                int index = 0;
                if (bottomAdapter.getItem(position).getExamIndex() == 0) {
                    index = bottomAdapter.getItem(position).getExam_index();
                } else {
                    index = bottomAdapter.getItem(position).getExamIndex();
                }
                int feedId = 0;
                if (bottomAdapter.getItem(position).getExamId() == 0) {
                    feedId = resourceId;
                } else {
                    feedId = bottomAdapter.getItem(position).getExamId();
                }
                String title = "主观题" + ((TextView) ((BaseViewHolder) bomRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index)).getText().toString();
                String groupId = "0".equals(bottomAdapter.getItem(position).getGroup_id()) ? "-1" : bottomAdapter.getItem(position).getGroup_id();

                if ( StringUtil.isNotEmpty(bottomAdapter.getItem(position).getAuto_scoring()) && bottomAdapter.getItem(position).getAuto_scoring().equals("0")) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL, new SwitchEvent(mTaskId, feedId + "", groupId, bottomAdapter.getItem(position).getTotal_score() + "", studentStatsList, tchCourseId, index + "", title)));
                } else {
                    EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL, new SwitchEvent(mTaskId, bottomAdapter.getItem(position).getExam_id() + "", groupId, bottomAdapter.getItem(position).getTotal_score() + "", title, null)));
                }
            }
        });


        // Switching tabs flips select, swaps which SmartTable is visible and redraws it from the
        // columns stored by onTableClass.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_group) {
                    select = true;
                    tableGroup.setVisibility(View.VISIBLE);
                    table.setVisibility(View.GONE);
                    setGroupData();
                } else {
                    select = false;
                    tableGroup.setVisibility(View.GONE);
                    table.setVisibility(View.VISIBLE);
                    setClassData();
                }
            }
        });

        // Maps each radio id to a score from 1 to 5. An id outside these five leaves taskScore
        // unchanged.
        rg_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_one_score) {
                    taskScore = 1;
                } else if (checkedId == R.id.cb_two_score) {
                    taskScore = 2;
                } else if (checkedId == R.id.cb_thr_score) {
                    taskScore = 3;
                } else if (checkedId == R.id.cb_four_score) {
                    taskScore = 4;
                }else if (checkedId == R.id.cb_five_score) {
                    taskScore = 5;
                }
            }
        });
        // Skipped once the fragment is detached. Otherwise it reloads the statistics and repeats
        // initData's score-budget branch; onRefreshing stops the spinner.
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isAdded()) {
                    return;
                }
                mPresenter.getStatTaskStat(mIsHideDetail);
                if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                    mTaskPresenter.getApiDeployScore();
                } else {
                    ll_score.setVisibility(View.GONE);
                    btn_unfinished.setVisibility(View.GONE);
                    btn_fullmarks.setVisibility(View.GONE);
                    tv_task_score.setVisibility(View.GONE);
                }
            }
        });
    }

    @BindView(R.id.table)
    SmartTable<TaskStudentStatBean> table;
    /**
     * Class-table data delivered by onTableClass and reused by setClassData. The group table
     * instead builds a fresh TableData on each call.
     */
    private TableData<TaskStudentStatBean> tableData;

    /**
     * Does nothing while no group rows exist, leaving the group table as it was.
     */
    private void setGroupData() {

        if (EmptyUtils.isEmpty(taskStudentStatGroupList)) {
            return;
        }

        if (columnsGroup != null && !columnsGroup.isEmpty()) {
            // A tap on a cell in the first column toggles that group's check flag in the shared
            // list, which is the list awardStudent sends in group mode. invalidate redraws the
            // table.
            columnsGroup.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Integer>() {
                @Override
                public void onClick(Column<Integer> column, String value, Integer integer, int position) {
                    LogUtils.info("选中下标：" + position);
                    taskStudentStatGroupList.get(position).setGroupCheck(!taskStudentStatGroupList.get(position).isGroupCheck());
                    tableGroup.invalidate();
                }
            });
        }


        // A tap on the 全选 header flips isGroupChecks and writes the new value to every group, so
        // taps alternate between checking all and clearing all.
        tableGroup.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {
                if (columnInfo.column.getColumnName().equals("全选")) {
                    if (isGroupChecks) {
                        isGroupChecks = false;
                    } else {
                        isGroupChecks = true;
                    }
                    //全选
                    LogUtils.info("选中第一列");

                    for (int index = 0; index < taskStudentStatGroupList.size(); index++) {
                        taskStudentStatGroupList.get(index).setGroupCheck(isGroupChecks);
                    }
                    tableGroup.invalidate();
                }
            }
        });

        // Fixed row and column sequences are kept but not shown, and the title is hidden, so only
        // the data columns appear.
        TableData<TaskStudentStatBean> tableData = new TableData<>("小组", taskStudentStatGroupList, columnsGroup);
        tableGroup.getConfig().setFixedXSequence(true);
        tableGroup.getConfig().setFixedYSequence(true);
        tableGroup.getConfig().setShowXSequence(false);
        tableGroup.getConfig().setShowYSequence(false);
        tableGroup.getConfig().setShowTableTitle(false);
        tableGroup.setTableData(tableData);
    }

    /**
     * btn_add awards with code "T01" and btn_punctuation with "T02". ll_select_score opens the
     * score popup directly below itself.
     */
    @OnClick({R.id.ll_select_score, R.id.btn_fullmarks, R.id.btn_punctuation, R.id.btn_add, R.id.btn_unfinished})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_unfinished:
                unFinishAwardStudent();
                break;
            case R.id.btn_fullmarks:
                fullAwardStudent();
                break;

            case R.id.btn_punctuation:
                awardStudent("T02");
                break;

            case R.id.btn_add:
                awardStudent("T01");
                break;
            case R.id.ll_select_score:
                if (scorePopupWindow != null) {
                    scorePopupWindow.showAsDropDown(llSelectScore, 0, 0);
                }
                break;
        }
    }

    /**
     * Current select-all state of the class table, flipped on each tap of its 全选 header.
     */
    private boolean isChecks = false;

    private void unFinishAwardStudent() {
        // In classroom mode with no classroom id (0), a reminder dialog is shown and no request is
        // made. The two other award paths use the same guard.
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        // The award goes ahead only when Utils.isClickAllowed() returns true; otherwise the user gets
        // a toast asking them to wait.
        if (Utils.isClickAllowed()) {
            mTaskPresenter.unfinishedAward();
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }

    /**
     * s is the award code passed through to the presenter. select decides whether the group list
     * or the class list goes with it, and the rows' check flags are set by the table taps.
     */
    private void awardStudent(String s) {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        if (Utils.isClickAllowed()) {
            if (select) {
                //班按小组
                mTaskPresenter.setNewGroupStudents(s, taskStudentStatGroupList);
            } else {
                mTaskPresenter.setNewClassStudents(s, taskStudentStatList);
            }
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }


    private void fullAwardStudent() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }

        // Returns silently while no student data has arrived.
        if (EmptyUtils.isEmpty(studentStatsList)) {
            return;
        }

        if (Utils.isClickAllowed()) {
            // Needs role "A02", an unhidden score and non-listening mode; otherwise the tap does
            // nothing and shows no toast. Within that case, only resource types R01 and R02 send
            // the award, which includes pagerTotal; any other type shows a toast.
            if (CommonDatas.getRoleType().equals("A02") && !hideScore && !Constants.isListeningInfo) {
                if (resourceType.equals("R01") || resourceType.equals("R02")) {
                    mTaskPresenter.setNewFullMarksStudents("T01", taskStudentStatList, pagerTotal, resourceType);

                } else {
                    ToastUtils.showShortToast("没有试卷，不能进行满分奖励！");
                }

            }
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }

    @Override
    public boolean onBackClick() {
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_class_test_statistics_new;
    }


    /**
     * Stops the swipe spinner; the null check covers calls that arrive while the view is not
     * bound.
     */
    @Override
    public void onRefreshing() {
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;

    /**
     * dismissDialog runs first so that at most one of the four award dialogs is open. Code "T01"
     * leads to the success dialogs and any other code to the fail dialogs; more than one student
     * id chooses the list form. The list dialogs' confirm repeats the same award, and their
     * dismiss reloads the statistics. The single-student dialogs parse the first id as an integer
     * to look up the name, so studentIds must be non-empty, with a numeric first entry.
     */
    @Override
    public void showAwardSuccessDialog(String awardCode, List<String> studentIds, String labelName, int taskScore, String awardType) {
        dismissDialog();
        if (awardCode.equals("T01")) {
            if (studentIds.size() > 1) {
                awardCommonListSuccessDialog = new AwardCommonListSuccessDialog(getActivity(), studentIds, labelName, taskScore);
                awardCommonListSuccessDialog.setOnConfirmClickListener(new AwardCommonListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        // awardType "full" repeats the full-marks award; any other value repeats a
                        // plain "T01" award.
                        if (awardType.equals("full")) {
                            fullAwardStudent();
                        } else {
                            awardStudent("T01");
                        }
                    }

                    @Override
                    public void dismiss() {
                        onGetStatTaskStat();
                    }
                });
                awardCommonListSuccessDialog.show();
            } else {
                awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), taskScore);
                awardCommonSuccessDialog.setOnConfirmClickListener(() -> {
                    onGetStatTaskStat();
                });
                awardCommonSuccessDialog.show();
            }
        } else {
            if (studentIds.size() > 1) {
                awardCommonListFailDialog = new AwardCommonListFailDialog(getActivity(), studentIds, labelName, taskScore);
                awardCommonListFailDialog.setOnConfirmClickListener(new AwardCommonListFailDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        // awardType "improve" repeats the unfinished award; any other value
                        // repeats a "T02" award.
                        if (awardType.equals("improve")) {
                            unFinishAwardStudent();
                        } else {
                            awardStudent("T02");
                        }
                    }

                    @Override
                    public void dismiss() {
                        onGetStatTaskStat();
                    }
                });
                awardCommonListFailDialog.show();
            } else {
                awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), taskScore);
                awardCommonFailDialog.setOnConfirmClickListener(() -> {
                    onGetStatTaskStat();
                });
                awardCommonFailDialog.show();
            }
        }

    }

    /**
     * Each dialog field may be null or already closed, so each one is checked on its own.
     * onDestroyView also calls this so that no dialog outlives the view.
     */
    private void dismissDialog() {
        if (awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()) {
            awardCommonListSuccessDialog.dismiss();
        }
        if (awardCommonListFailDialog != null && awardCommonListFailDialog.isShowing()) {
            awardCommonListFailDialog.dismiss();
        }
        if (awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()) {
            awardCommonSuccessDialog.dismiss();
        }
        if (awardCommonFailDialog != null && awardCommonFailDialog.isShowing()) {
            awardCommonFailDialog.dismiss();
        }
    }


    /**
     * Storage that the presenter reads and writes through this getter and its setter; it is
     * separate from studentStatsList.
     */
    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList() {
        return mStudentStatList;
    }

    @Override
    public void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> mStudentStatList) {
        this.mStudentStatList = mStudentStatList;
    }

    @Override
    public void setPagerTotal(float pagerTotal) {
        this.pagerTotal = pagerTotal;
    }

    @Override
    public void onTextView(String noStartTitle, String noStartText, String runningText, String runningTitle, String finishText, String finishTitle) {
    }

    /**
     * Returns what onStatisticsByGroup stored last; null before that.
     */
    @Override
    public ArrayList<ExamStatisticsSection> getNewSectionList() {
        return newSectionList;
    }

    @Override
    public int getTaskScore() {
        return taskScore;
    }

    /**
     * Remaining points from the last score-budget response.
     */
    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * The list is stored before the empty check, so an empty result also makes fullAwardStudent
     * stop early. When the list is empty, the score controls are hidden and the presenter is not
     * asked to build the student rows.
     */
    @Override
    public void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList) {
        this.studentStatsList = studentStatsList;
        if (EmptyUtils.isEmpty(studentStatsList)) {
            ll_score.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btn_fullmarks.setVisibility(View.GONE);
            tv_task_score.setVisibility(View.GONE);
            return;
        }
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            ll_score.setVisibility(View.VISIBLE);
            btn_fullmarks.setVisibility(View.VISIBLE);
            tv_task_score.setVisibility(View.VISIBLE);
            // btn_unfinished appears only if onFinishListSuccess has already delivered a non-empty
            // unfinished list. Otherwise it stays hidden until the next call of this method.
            if (EmptyUtils.isEmpty(unFinishAnswerList)) {
                btn_unfinished.setVisibility(View.GONE);
            } else {
                btn_unfinished.setVisibility(View.VISIBLE);
            }
        } else {
            ll_score.setVisibility(View.GONE);
            btn_fullmarks.setVisibility(View.GONE);
            tv_task_score.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
        }
        mPresenter.setStuRV(studentStatsList, getActivity());
    }

    @Override
    public void onAdded() {
        if (!isAdded()) return;
    }

    /**
     * Reads only the first budget entry, so the response data must be non-empty. For example,
     * deployScore 50 and useScore 12 give total 38 and the text "(奖励今日可用38,已用12分)". An open list
     * success dialog is updated with the new remainder.
     */
    @Override
    public void onGetDeployScoreSuccess(DeployScoreResponse deployScoreResponse) {
        if (!isAdded()) return;
        total = deployScoreResponse.getData().get(0).getDeployScore() - deployScoreResponse.getData().get(0).getUseScore();
        tv_task_score.setText("(奖励今日可用" + total + ",已用" + deployScoreResponse.getData().get(0).getUseScore() + "分)");

        if (awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()) {
            awardCommonListSuccessDialog.updateAwardScore("今日剩余奖励分：" + total + "分");
        }
    }


    @Override
    public String getTaskId() {
        return mTaskId;
    }


    @Override
    public void onChartSuccess(ArrayList<PieEntry> arrayList) {
        // Skipped when the chart view is not bound.
        if (mPie == null) {
            return;
        }

        // Percent mode with PercentFormatter shows each slice as a share of the sum; for example,
        // entries 6 and 18 show as 25% and 75%.
        mPie.setUsePercentValues(true);
        mPie.getDescription().setEnabled(false);
        mPie.setExtraOffsets(5, 10, 40, 5);
        mPie.setDragDecelerationFrictionCoef(0.95f);
        mPie.setCenterText(generateCenterSpannableBoardText());
        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);
        mPie.setTransparentCircleColor(Color.WHITE);
        mPie.setTransparentCircleAlpha(110);
        // The hole radius of 58 with a translucent ring out to 61 draws a donut around the center
        // text. Entry labels are turned off, so the legend below names the slices.
        mPie.setHoleRadius(58f);
        mPie.setTransparentCircleRadius(61f);
        mPie.setDrawCenterText(true);
        mPie.setRotationAngle(0);
        mPie.setRotationEnabled(true);
        mPie.setHighlightPerTapEnabled(true);
        mPie.setDrawEntryLabels(false);
        mPie.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPie.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        mPie.setEntryLabelColor(Color.BLACK);
        mPie.setEntryLabelTextSize(12f);
        setBoardData(arrayList);
    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("任务完成情况");
    }

    /**
     * Values are drawn outside the slices with 3f gaps between them, in the colors from
     * PieColorTemplate. highlightValues(null) clears any previous selection, and invalidate
     * redraws the chart.
     */
    private void setBoardData(ArrayList<PieEntry> arrayList) {

        PieDataSet dataSet = new PieDataSet(arrayList, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        final int[] MY_COLORS = PieColorTemplate.getDefaultColor();
        dataSet.setColors(MY_COLORS);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPie.setData(data);
        mPie.highlightValues(null);
        mPie.invalidate();
    }

    @Override
    public void setResourceType(String type) {
        this.resourceType = type;
    }

    @Override
    public void setResourceId(int id) {
        this.resourceId = id;
    }


    /**
     * The objective section is shown only when its list has items.
     */
    @Override
    public void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> mData) {

        if (EmptyUtils.isNotEmpty(mData)) {
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    /**
     * The subjective section is shown only when its list has items.
     */
    @Override
    public void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> mData) {
        if (EmptyUtils.isNotEmpty(mData)) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches hide ll_bottom; the non-empty case only reveals the top section, and
     * onBoomDataIf is what shows the bottom one.
     */
    @Override
    public void isEmptymData(boolean isEmpty) {
        if (isEmpty) {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the objective grid's items with mData.
     */
    @Override
    public void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> mData) {
        if (isAllQuestions) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.setNewData(mData);
        }
    }

    @BindView(R.id.tv_task_score)
    TextView tv_task_score;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.btn_punctuation)
    TextView btn_punctuation;
    @BindView(R.id.btn_fullmarks)
    TextView btn_fullmarks;
    @BindView(R.id.ll_paper_statistics)
    LinearLayout mLlPaperStatistics;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.bomrv)
    RecyclerView bomRv;
    /**
     * Select-all state of the group table, flipped by taps on its 全选 header.
     */
    private boolean isGroupChecks = false;
    private boolean isGroupScoreChecks = true;
    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.tableGroup)
    SmartTable tableGroup;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.ll_score)
    LinearLayout ll_score;
    @BindView(R.id.btn_unfinished)
    TextView btn_unfinished;
    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;

    /**
     * unFinishAnswerList decides whether onSetStuRV shows btn_unfinished, and it is handed back to
     * the presenter through getUnFinishAnswerList.
     */
    @Override
    public void onFinishListSuccess(ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList) {
        this.unFinishAnswerList = unFinishAnswerList;
        this.finishAnswerList = finishAnswerList;
    }

    @BindView(R.id.rb_class)
    RadioButton mRbClass;
    @BindView(R.id.rb_group)
    RadioButton mRbGroup;
    @BindView(R.id.rg)
    RadioGroup mRg;

    /**
     * Kept only for the presenter, which reads it through getNewSectionList.
     */
    @Override
    public void onStatisticsByGroup(ArrayList<ExamStatisticsSection> newSectionList) {
        this.newSectionList = newSectionList;

    }

    /**
     * Fills the subjective grid.
     */
    @Override
    public void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> mData) {
        bottomAdapter.setNewData(mData);
    }

    @BindView(R.id.rg_score)
    RadioGroup rg_score;
    @BindView(R.id.cb_one_score)
    RadioButton cb_one_score;

    @Override
    public boolean getVideoTime() {
        return videoTime;
    }

    /**
     * All columns and lists are stored first, then only the table for the current tab is drawn. A
     * reload while the group tab is open therefore refreshes the group table, and the class table
     * is built when the user switches back.
     */
    @Override
    public void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> taskStudentStatList, ArrayList<TaskStudentStatBean> taskStudentStatGroupList, Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> groupName, Column<String> duration) {
        this.taskStudentStatGroupList = taskStudentStatGroupList;
        this.groupScore = groupScore;
        this.columnsGroup = columnsGroup;
        this.taskStudentStatList = taskStudentStatList;
        this.score = score;
        this.groupName = groupName;
        this.columns = columns;
        this.duration = duration;
        this.tableData = tableData;
        if (select) {
            setGroupData();
        } else {
            setClassData();
        }
    }

    /**
     * Sort direction states for the duration and score headers. isScore starts true, so the first
     * tap on the score header passes false to setSortColumn.
     */
    private boolean isTime = false;
    private boolean isScore = true;

    /**
     * Does nothing until onTableClass has supplied columns.
     */
    private void setClassData() {

        if (columns == null || columns.isEmpty()) {
            return;
        }

        if (columns != null && !columns.isEmpty()) {
            // A tap on a check cell updates both the column's cell data and the matching bean.
            // This keeps the drawn check box and the list sent by awardStudent in agreement.
            columns.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
                @Override
                public void onClick(Column<Boolean> column, String value, Boolean aBoolean, int position) {
                    column.getDatas().set(position, !aBoolean);
                    taskStudentStatList.get(position).setCheck(!aBoolean);
                    table.refreshDrawableState();
                    table.invalidate();
                }
            });
        }

        // Header taps are matched by column name: 全选 flips isChecks and writes it to every cell
        // and every bean. 测试总用时 sorts by the duration column and 测试得分 by the score column, each
        // reversing its direction on every tap.
        table.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {
                if (columnInfo.column.getColumnName().equals("全选")) {
                    if (isChecks) {
                        isChecks = false;
                    } else {
                        isChecks = true;
                    }
                    for (int index = 0; index < columnInfo.column.getDatas().size(); index++) {
                        columnInfo.column.getDatas().set(index, isChecks);
                    }
                    for (int j = 0; j < taskStudentStatList.size(); j++) {
                        taskStudentStatList.get(j).setCheck(isChecks);
                    }
                    table.refreshDrawableState();
                    table.invalidate();
                }

                if (columnInfo.column.getColumnName().equals("测试总用时")) {
                    if (isTime) {
                        isTime = false;
                    } else {
                        isTime = true;
                    }
                    table.setSortColumn(duration, isTime);
                }
                if (columnInfo.column.getColumnName().equals("测试得分")) {
                    if (isScore) {
                        isScore = false;
                    } else {
                        isScore = true;
                    }
                    table.setSortColumn(score, isScore);
                }
            }
        });

        table.getConfig().setFixedXSequence(true);
        table.getConfig().setFixedYSequence(true);
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        table.setTableData(tableData);

    }

    /**
     * The presenter turns the raw status into adapter rows before they are shown.
     */
    @Override
    public void onTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        List<TaskPersonStatusAdapter.TaskStatus> taskStatus = mPresenter.wrapperTaskPersonStatus(taskPersonStatus);
        taskPersonStatusAdapter.setNewData(taskStatus);

    }

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_select_score)
    LinearLayout llSelectScore;

    /**
     * Reloads the statistics; the award dialogs call this when they close.
     */
    @Override
    public void onGetStatTaskStat() {
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    @Override
    public ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getUnFinishAnswerList() {
        return unFinishAnswerList;
    }

    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatsList() {
        return studentStatsList;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Runs on the main thread; only CORRECT_REFRESH_STATIS triggers a reload, and every other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        if (eventBusMsg.what == Constants.CORRECT_REFRESH_STATIS) {
            mPresenter.getStatTaskStat(mIsHideDetail);
        }
    }

    /**
     * Handles the five popup items, each passing its own points value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_score_5:
                iniScore(5);
                break;
            case R.id.tv_score_4:
                iniScore(4);
                break;
            case R.id.tv_score_3:
                iniScore(3);
                break;
            case R.id.tv_score_2:
                iniScore(2);
                break;
            case R.id.tv_score_1:
                iniScore(1);
                break;
        }
    }

    /**
     * Sets taskScore, shows it as "n分" and closes the popup. rg_score is not updated, so taskScore
     * keeps whichever control was used last.
     */
    private void iniScore(int score) {
        taskScore = score;
        tvScore.setText(score+"分");
        if (scorePopupWindow!=null){
            scorePopupWindow.dismiss();
        }
    }
}
