/*
 * Shows the statistics of one spoken-evaluation task and lets a teacher give or take points from
 * them. initData asks the presenter for the award budget and the task statistics. The answers come
 * back through the contract callbacks, which store rows, columns and lists in fields; showTable,
 * the sort titles and the award buttons later read those fields. The select flag, set by the
 * class/group radio group, decides which table, row list and score column every later step uses.
 * Closing an award result dialog reloads the statistics, and so does an EventBus message from
 * elsewhere.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.EvaluationStatisticsSection;
import com.vellenor.teacher.entity.ExamstatBean;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.presenter.IEvaluationStatisticsPresenter;
import com.vellenor.teacher.presenter.contract.IEvaluationStatisticsContract;
import com.vellenor.teacher.ui.adapter.EvaluationGroupExamStatAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 口语评测---统计情况 (task type T13): the completion pie, who has / hasn't finished, the class table and
 * the group table of scores per sentence, sorting by time or score, and awards / deductions for the
 * chosen students or groups, for the full marks and for those who haven't finished.
 */
public class EvaluationStatisticsFragment extends BaseFragment<IEvaluationStatisticsPresenter>
        implements IEvaluationStatisticsContract.View, FragmentUtils.OnBackClickListener, View.OnClickListener {

    /**
     * Argument keys: newInstance writes them and initView reads them back.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    /** Passed by every caller as true; kept in the arguments like the other statistics screens. */
    private static final String KEY_IS_PAPER = "IS_PAPER";
    /**
     * A missing value reads as false, so the full detail view is the default.
     */
    private static final String KEY_IS_HIDE_DETAIL = "key_is_hide_detail";
    /**
     * Matched by findColumn against column names to find the duration column for the time sort. If
     * no column carries this name, the time title does nothing, because sortBy returns on null.
     */
    private static final String COLUMN_DURATION = "做题时长";

    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.rb_class)
    RadioButton mRbClass;
    @BindView(R.id.rb_group)
    RadioButton mRbGroup;
    @BindView(R.id.rg)
    RadioGroup mRg;
    /**
     * Radio choices 1 to 5 that set taskScore directly.
     */
    @BindView(R.id.rg_score)
    RadioGroup rg_score;
    @BindView(R.id.ll_table)
    LinearLayout mLlTable;
    @BindView(R.id.ll_head_table)
    LinearLayout mLlHeadTable;
    @BindView(R.id.rv_student)
    RecyclerView mRvStudent;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.ll_index)
    LinearLayout mLlIndex;
    /**
     * Clicking this title sorts by duration; view_title_time underlines it and iv_title_time shows
     * the direction.
     */
    @BindView(R.id.tv_title_time)
    LinearLayout tv_title_time;
    @BindView(R.id.view_title_time)
    View view_title_time;
    @BindView(R.id.tv_title_score)
    LinearLayout tv_title_score;
    @BindView(R.id.view_title_score)
    View view_title_score;
    @BindView(R.id.grouping_student)
    RecyclerView groupingStudent;
    /**
     * Select-all box for whichever table is shown; onTableClass clears it when new rows arrive.
     */
    @BindView(R.id.cb)
    CheckBox checkBox;
    @BindView(R.id.btn_fullmarks)
    TextView btnFullMarks;
    @BindView(R.id.btn_add)
    RoundTextView btnAdd;
    @BindView(R.id.btn_punctuation)
    RoundTextView btnPunctuation;
    @BindView(R.id.tv_task_score)
    TextView tvTaskScore;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.iv_title_time)
    ImageView iv_title_time;
    @BindView(R.id.iv_score)
    ImageView iv_score;
    /**
     * Hidden by default here; only onSetBtnUnfinishedVisibility or setAwardVisible(false) change
     * it.
     */
    @BindView(R.id.btn_unfinished)
    TextView btn_unfinished;
    @BindView(R.id.cb_one_score)
    RadioButton cb_one_score;
    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.ll_select_score)
    LinearLayout llSelectScore;
    /**
     * Shows the value picked from the score popup, for example "3分".
     */
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Class table and group table; showTable keeps exactly one of them visible.
     */
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.tableGroup)
    SmartTable tableGroup;

    /**
     * Returned to the presenter through getTaskId.
     */
    private String mTaskId;
    private boolean mIsHideDetail;
    /** true while the group table is shown; awards then go to the checked groups. */
    private boolean select = false;
    /**
     * resourceType and pagerTotal are set by presenter callbacks and passed back unchanged into
     * the full-marks award.
     */
    private String resourceType = "";
    private float pagerTotal;
    /**
     * Today's remaining award points, worked out in onGetDeployScoreSuccess. It stays 0 until that
     * reply arrives, and the presenter reads it through getTotal.
     */
    private int total;
    /**
     * Points per award, from 1 to 5. Both rg_score and the popup write it, and the last choice
     * wins. The default of 1 matches cb_one_score being checked in initView.
     */
    private int taskScore = 1;
    /** Sort direction of the next click on the time / score title. */
    private boolean isTime = false;
    /**
     * Example: isTime starts false, so the first time click sets it true and sorts in reverse with
     * the arrow turned 180. isScore starts true, so the first score click sets it false and sorts
     * forward with the arrow at 0.
     */
    private boolean isScore = true;

    /**
     * Held for the presenter only, through the getter and setter pair.
     */
    private List<ExamstatBean> mStudentStatList;
    /**
     * The last list given to onSetStuRV; fullAwardStudent refuses to run while it is empty.
     */
    private List<ExamstatBean> studentStatsList;
    /**
     * The per-group breakdown, shown by groupAdapter and handed back to the presenter through its
     * getter.
     */
    private ArrayList<EvaluationStatisticsSection> newSectionList;
    /**
     * Whether this list is empty decides whether btn_unfinished can show.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

    /**
     * Set together in onTableClass and null until its first call; setClassData shows "已选0人" while
     * tableData is null.
     */
    private TableData<TaskStudentStatBean> tableData;
    private ArrayList<TaskStudentStatBean> taskStudentStatList;
    private ArrayList<TaskStudentStatBean> taskStudentStatGroupList;
    /**
     * Column 0 of each list is the check column: it holds Boolean cells for the class table and
     * group ids for the group table, as the click listeners expect.
     */
    private List<Column> columns;
    private List<Column> columnsGroup;
    /**
     * Sort targets for the score title: score for the class table, groupScore for the group table.
     */
    private Column<String> score;
    private Column<String> groupScore;

    private EvaluationGroupExamStatAdapter groupAdapter;
    private TaskPersonStatusAdapter taskPersonStatusAdapter;
    /**
     * Built once in initView; its five items call back this fragment's onClick.
     */
    private PopupWindow scorePopupWindow;
    /**
     * At most one dialog of each kind is kept, so dismissDialog can close it before a new one
     * opens and when the view is destroyed.
     */
    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;
    private AwardCommonListSuccessDialog awardCommonListSuccessDialog;
    private AwardCommonListFailDialog awardCommonListFailDialog;

    /**
     * @param isHideDetail true while the task still runs: only the pie and who has finished are shown.
     */
    public static EvaluationStatisticsFragment newInstance(String taskId, boolean isPaper, boolean isHideDetail) {
        // The values go in the arguments Bundle, which the fragment keeps when it is recreated.
        Bundle args = new Bundle();
        args.putString(KEY_TASK_ID, taskId);
        args.putBoolean(KEY_IS_PAPER, isPaper);
        args.putBoolean(KEY_IS_HIDE_DETAIL, isHideDetail);
        EvaluationStatisticsFragment fragment = new EvaluationStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IEvaluationStatisticsPresenter createPresenter() {
        // The presenter receives this fragment as its contract view and reports back through the
        // methods below.
        return new IEvaluationStatisticsPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_evaluation_statistics;
    }

    /**
     * Left empty because loading starts in initData.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {
        // Paired with unregisterEventBus in onDestroy, so onEvent stays subscribed for the
        // fragment's whole life.
        registerEventBus(this);
        mTaskId = getArguments().getString(KEY_TASK_ID);
        mIsHideDetail = getArguments().getBoolean(KEY_IS_HIDE_DETAIL, false);
        // In hide-detail mode the class/group switch is hidden, so select stays false; showTable
        // also keeps the group breakdown hidden.
        if (mIsHideDetail) {
            mRg.setVisibility(View.GONE);
        }
        // Keeps the radio group in step with the starting taskScore of 1.
        cb_one_score.setChecked(true);
        // Both adapters start without data; onTaskPersonStatus and onStatisticsByGroup fill them
        // later.
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
        groupAdapter = new EvaluationGroupExamStatAdapter(null, false);
        groupingStudent.setLayoutManager(new LinearLayoutManager(getContext()));
        groupingStudent.setAdapter(groupAdapter);
        initScorePopupWindow();
        // With no data yet, this only shows the class table and "已选0人".
        showTable();
    }

    private void initScorePopupWindow() {
        // Inflated without a parent, so the popup's width and height are set by hand below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_score_window, null);
        view.findViewById(R.id.tv_score_5).setOnClickListener(this);
        view.findViewById(R.id.tv_score_4).setOnClickListener(this);
        view.findViewById(R.id.tv_score_3).setOnClickListener(this);
        view.findViewById(R.id.tv_score_2).setOnClickListener(this);
        view.findViewById(R.id.tv_score_1).setOnClickListener(this);
        scorePopupWindow = new PopupWindow(getContext());
        scorePopupWindow.setContentView(view);
        scorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopupWindow.setFocusable(true);
        // An empty background, together with setFocusable, lets a touch outside the popup or the
        // back key close it on older platform versions.
        scorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        scorePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    public void initData() {
        // Asks for the award budget first, forces the class table as the starting view, and then
        // requests the statistics whose callbacks fill the screen.
        refreshDeployScore();
        mRg.check(R.id.rb_class);
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    /** Award points are the teacher's (A02) and not an auditor's: anyone else sees no award controls. */
    private boolean canAward() {
        // Constants.isListeningInfo is a static flag; while it is true, even an A02 user gets no
        // award controls.
        return "A02".equals(CommonDatas.getRoleType()) && !Constants.isListeningInfo;
    }

    private void refreshDeployScore() {
        // A user who may not award never asks for the budget and has the controls hidden at once.
        // For a user who may, onSetStuRV decides visibility once students are known.
        if (canAward()) {
            mPresenter.getApiDeployScore();
        } else {
            setAwardVisible(false);
        }
    }

    private void setAwardVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        llScore.setVisibility(v);
        btnFullMarks.setVisibility(v);
        tvTaskScore.setVisibility(v);
        // Hiding also hides btn_unfinished, but showing leaves it alone, because it has its own
        // rule in onSetBtnUnfinishedVisibility.
        if (!visible) {
            btn_unfinished.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the group button sets select to true; every later table step reads this
                // flag.
                select = checkedId == R.id.rb_group;
                showTable();
            }
        });
        rg_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to its point value; an unlisted id leaves taskScore
                // unchanged.
                if (checkedId == R.id.cb_one_score) {
                    taskScore = 1;
                } else if (checkedId == R.id.cb_two_score) {
                    taskScore = 2;
                } else if (checkedId == R.id.cb_thr_score) {
                    taskScore = 3;
                } else if (checkedId == R.id.cb_four_score) {
                    taskScore = 4;
                } else if (checkedId == R.id.cb_five_score) {
                    taskScore = 5;
                }
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after this click, so it is the value given to
                // every row.
                checkAll(checkBox.isChecked());
            }
        });
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture after the fragment is detached is ignored; otherwise both the
                // statistics and the budget are requested again, and onRefreshing later stops the
                // spinner.
                if (!isAdded()) {
                    return;
                }
                mPresenter.getStatTaskStat(mIsHideDetail);
                refreshDeployScore();
            }
        });
    }

    /** The class table, or the group table with the per-group breakdown under it. */
    private void showTable() {
        // Switches the visible table and shows the group breakdown only for groups outside
        // hide-detail mode, then refills the selected count from the chosen data.
        table.setVisibility(select ? View.GONE : View.VISIBLE);
        tableGroup.setVisibility(select ? View.VISIBLE : View.GONE);
        mLlTable.setVisibility(select && !mIsHideDetail ? View.VISIBLE : View.GONE);
        if (select) {
            setGroupData();
        } else {
            setClassData();
        }
    }

    private void setClassData() {
        // tableData is null until onTableClass has run.
        if (tableData == null) {
            tvSelectCount.setText("已选0人");
            return;
        }
        if (columns != null && !columns.isEmpty()) {
            // The listener is set again on each call and replaces the old one. A click flips both
            // the cell data that the table draws and the row's check flag that the award reads, so
            // the two agree. Example: an unchecked row 2 becomes true in both places and the count
            // goes up by one.
            columns.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
                @Override
                public void onClick(Column<Boolean> column, String value, Boolean checked, int position) {
                    column.getDatas().set(position, !checked);
                    taskStudentStatList.get(position).setCheck(!checked);
                    table.invalidate();
                    initClassSelectCount();
                }
            });
        }
        configTable(table);
        // The table redraws from tableData; rows checked earlier stay checked, because their flags
        // live in the row objects.
        table.setTableData(tableData);
        initClassSelectCount();
    }

    private void setGroupData() {
        // An empty or null group list leaves the group table untouched and shows zero.
        if (EmptyUtils.isEmpty(taskStudentStatGroupList)) {
            tvSelectCount.setText("已选0人");
            return;
        }
        if (columnsGroup != null && !columnsGroup.isEmpty()) {
            // position indexes taskStudentStatGroupList. Only that row's group flag flips, but
            // initGroupSelectCount counts every row of a checked group.
            columnsGroup.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Integer>() {
                @Override
                public void onClick(Column<Integer> column, String value, Integer groupId, int position) {
                    TaskStudentStatBean bean = taskStudentStatGroupList.get(position);
                    bean.setGroupCheck(!bean.isGroupCheck());
                    tableGroup.invalidate();
                    initGroupSelectCount();
                }
            });
        }
        configTable(tableGroup);
        // Builds a new TableData titled "小组" from the current group rows and group columns each
        // time the group table is shown.
        tableGroup.setTableData(new TableData<>("小组", taskStudentStatGroupList, columnsGroup));
        initGroupSelectCount();
    }

    /**
     * Fixes the header row and column while scrolling and hides the sequence numbers and the table
     * title.
     */
    private void configTable(SmartTable smartTable) {
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowYSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
    }

    /** The header check box: every row of the shown table checked or unchecked. */
    private void checkAll(boolean checked) {
        // select picks the group rows or the class rows; a list that has not yet arrived is left
        // alone.
        if (select) {
            if (taskStudentStatGroupList == null) {
                return;
            }
            for (TaskStudentStatBean bean : taskStudentStatGroupList) {
                bean.setGroupCheck(checked);
            }
            tableGroup.invalidate();
            initGroupSelectCount();
        } else {
            if (taskStudentStatList == null) {
                return;
            }
            for (int i = 0; i < taskStudentStatList.size(); i++) {
                taskStudentStatList.get(i).setCheck(checked);
                // Keeps the drawn check cells in step with the row flags, and skips indexes the
                // column does not hold.
                if (columns != null && !columns.isEmpty() && i < columns.get(0).getDatas().size()) {
                    columns.get(0).getDatas().set(i, checked);
                }
            }
            table.invalidate();
            initClassSelectCount();
        }
    }

    /**
     * Counts the class rows whose check flag is set; a null list gives zero.
     */
    private void initClassSelectCount() {
        int count = 0;
        if (taskStudentStatList != null) {
            for (TaskStudentStatBean bean : taskStudentStatList) {
                if (bean.isCheck()) {
                    count++;
                }
            }
        }
        tvSelectCount.setText("已选" + count + "人");
    }

    /** A checked group counts all its rows; rows without a group (id 0) never count. */
    private void initGroupSelectCount() {
        // Example: rows with groups 1, 1, 2 and 0, where only the first row is checked. Both group
        // 1 rows find a checked row of their group, group 2 finds none and group 0 is skipped, so
        // the label reads "已选2人". The inner scan makes this quadratic in the number of rows.
        int count = 0;
        for (TaskStudentStatBean bean : taskStudentStatGroupList) {
            if (bean.getGroupId() == 0) {
                continue;
            }
            for (TaskStudentStatBean checked : taskStudentStatGroupList) {
                if (checked.isGroupCheck() && bean.getGroupId() == checked.getGroupId()) {
                    count++;
                    break;
                }
            }
        }
        tvSelectCount.setText("已选" + count + "人");
    }

    @OnClick({R.id.tv_title_time, R.id.tv_title_score, R.id.btn_fullmarks, R.id.btn_add, R.id.btn_punctuation,
            R.id.btn_unfinished, R.id.ll_select_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_time:
                // Each click flips the direction before sorting, so clicks alternate between the
                // two orders.
                isTime = !isTime;
                // Looks up the duration column in the list of the shown table; when it is not
                // found nothing is sorted, but the underline and arrow still change.
                sortBy(findColumn(COLUMN_DURATION), isTime);
                view_title_time.setVisibility(View.VISIBLE);
                view_title_score.setVisibility(View.INVISIBLE);
                iv_title_time.setRotation(isTime ? 180 : 0);
                break;
            case R.id.tv_title_score:
                isScore = !isScore;
                // Sorts by the score column of whichever table is shown.
                sortBy(select ? groupScore : score, isScore);
                view_title_score.setVisibility(View.VISIBLE);
                view_title_time.setVisibility(View.INVISIBLE);
                iv_score.setRotation(isScore ? 180 : 0);
                break;
            case R.id.btn_add:
                // btn_add sends T01 and btn_punctuation sends T02. showAwardSuccessDialog then
                // shows the success dialogs for T01 and the fail dialogs for any other type.
                awardStudent("T01");
                break;
            case R.id.btn_punctuation:
                awardStudent("T02");
                break;
            case R.id.btn_fullmarks:
                fullAwardStudent();
                break;
            case R.id.btn_unfinished:
                unFinishStudent();
                break;
            case R.id.ll_select_score:
                if (scorePopupWindow != null) {
                    // Opens the score popup just below the score selector.
                    scorePopupWindow.showAsDropDown(llSelectScore, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Searches only the columns of the table that select points to, and returns null when the list
     * has not arrived or holds no column of that name.
     */
    private Column findColumn(String name) {
        List<Column> list = select ? columnsGroup : columns;
        if (list != null) {
            for (Column column : list) {
                if (name.equals(column.getColumnName())) {
                    return column;
                }
            }
        }
        return null;
    }

    /**
     * reverse is passed straight to the table; a null column leaves the current order as it is.
     */
    private void sortBy(Column column, boolean reverse) {
        if (column == null) {
            return;
        }
        (select ? tableGroup : table).setSortColumn(column, reverse);
    }

    /** Classroom actions need a started class; awards are throttled to one per 3 s. */
    private boolean checkAwardAllowed() {
        // In classroom mode, a class room id of 0 means no class has started, so the remind dialog
        // shows instead of the award.
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return false;
        }
        if (!Utils.isClickAllowed()) {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
            return false;
        }
        return true;
    }

    /**
     * Passes the whole row list of the shown table together with the type; the check flags set by
     * table clicks travel inside those rows.
     */
    private void awardStudent(String type) {
        if (!checkAwardAllowed()) {
            return;
        }
        if (select) {
            mPresenter.setNewGroupStudents(type, taskStudentStatGroupList);
        } else {
            mPresenter.setNewClassStudents(type, taskStudentStatList);
        }
    }

    private void fullAwardStudent() {
        // canAward is tested before checkAwardAllowed, so a user who may not award gets no remind
        // dialog or speed toast. The class rows are used even while the group table is shown.
        if (EmptyUtils.isEmpty(studentStatsList) || !canAward() || !checkAwardAllowed()) {
            return;
        }
        // pagerTotal and resourceType come from earlier presenter callbacks; before those arrive
        // they are 0 and "".
        mPresenter.setNewFullMarksStudents("T01", taskStudentStatList, pagerTotal, resourceType);
    }

    private void unFinishStudent() {
        if (checkAwardAllowed()) {
            // Goes through the classroom and speed checks, but not canAward; the button is shown
            // only when canAward holds.
            mPresenter.unfinishedAward();
        }
    }

    /** The score items of the popup. */
    @Override
    public void onClick(View view) {
        // Only the five popup score items are handled; any other view id is ignored.
        int id = view.getId();
        if (id == R.id.tv_score_1) {
            iniScore(1);
        } else if (id == R.id.tv_score_2) {
            iniScore(2);
        } else if (id == R.id.tv_score_3) {
            iniScore(3);
        } else if (id == R.id.tv_score_4) {
            iniScore(4);
        } else if (id == R.id.tv_score_5) {
            iniScore(5);
        }
    }

    private void iniScore(int value) {
        // Sets the score without touching rg_score, so the radio shown may differ from the score
        // that will be used.
        taskScore = value;
        tvScore.setText(value + "分");
        if (scorePopupWindow != null) {
            scorePopupWindow.dismiss();
        }
    }

    // ---- IEvaluationStatisticsContract.View ----

    @Override
    public ArrayList<EvaluationStatisticsSection> getNewSectionList() {
        // Getters that let the presenter read the lists this fragment stores.
        return newSectionList;
    }

    @Override
    public List<ExamstatBean> getStudentStatsList() {
        return studentStatsList;
    }

    @Override
    public List<ExamstatBean> getMStudentStatList() {
        return mStudentStatList;
    }

    @Override
    public void setMStudentStatList(List<ExamstatBean> mStudentStatList) {
        this.mStudentStatList = mStudentStatList;
    }

    /**
     * Nothing to do here.
     */
    @Override
    public void onAdded() {
    }

    @Override
    public void onShowTip(String s) {
        ToastUtils.showShortToast(s);
    }

    @Override
    public void onRefreshing() {
        // Only stops the refresh spinner; the check covers a callback that arrives after the view
        // is unbound.
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onChartSuccess(PieData pieData) {
        // A reply after the view is unbound is dropped.
        if (mPie == null) {
            return;
        }
        mPie.getDescription().setEnabled(false);
        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);
        // A hole at 58% and a transparent circle at 61% leave a 3% translucent ring around the
        // centre text.
        mPie.setHoleRadius(58f);
        mPie.setTransparentCircleRadius(61f);
        mPie.setDrawCenterText(true);
        mPie.setDrawEntryLabels(false);
        Legend l = mPie.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        mPie.setData(pieData);
        // Clears any highlight left from the previous data before redrawing.
        mPie.highlightValues(null);
        mPie.invalidate();
    }

    @Override
    public void onTaskPersonStatus(TaskPersonStatus data) {
        // The presenter reshapes the reply into adapter rows; before initView there is no adapter,
        // and the reply is dropped.
        if (taskPersonStatusAdapter != null) {
            taskPersonStatusAdapter.setNewData(mPresenter.wrapperTaskPersonStatus(data));
        }
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    /**
     * (table, score column, class rows, group rows, group-score column, group columns, class columns,
     * group-name column), in the order the presenter passes them.
     */
    @Override
    public void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> classList,
                             ArrayList<TaskStudentStatBean> groupList, Column<String> groupScore, List<Column> columnsGroup,
                             List<Column> columns, Column<String> groupName) {
        // Stores everything the table steps read. The header box is cleared because it described
        // the old rows, and showTable redraws whichever table is selected.
        this.tableData = tableData;
        this.score = score;
        this.taskStudentStatList = classList;
        this.taskStudentStatGroupList = groupList;
        this.groupScore = groupScore;
        this.columnsGroup = columnsGroup;
        this.columns = columns;
        checkBox.setChecked(false);
        showTable();
    }

    /** finishInfo ("完成情况:28/30") sits in the middle of the pie. */
    @Override
    public void onFinishListSuccess(String finishList, String unFinishList, String finishInfo,
                                    ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList) {
        // Kept so that onSetBtnUnfinishedVisibility can decide on the button.
        this.unFinishAnswerList = unFinishAnswerList;
        if (mPie != null) {
            mPie.setCenterText(finishInfo);
        }
    }

    @Override
    public void onStatisticsByGroup(ArrayList<EvaluationStatisticsSection> newSectionList) {
        this.newSectionList = newSectionList;
        // groupAdapter exists from initView on, so this expects initView to have run.
        groupAdapter.setNewData(newSectionList);
    }

    /** One numbered title per sentence, over the sentence scores of the group rows. */
    @Override
    public void onInitTableHead(int count) {
        // Old titles are removed first, so repeated replies do not stack. Example: count 3 adds
        // "1", "2" and "3", each a third of the row's width.
        mLlIndex.removeAllViews();
        for (int i = 1; i <= count; i++) {
            TextView index = new TextView(getContext());
            index.setGravity(Gravity.CENTER);
            index.setText(String.valueOf(i));
            mLlIndex.addView(index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setResourceType(String resourceType) {
        // Kept until the full-marks award passes it back.
        this.resourceType = resourceType;
    }

    @Override
    public void setPagerTotal(float total) {
        // Kept until the full-marks award passes it back.
        this.pagerTotal = total;
    }

    @Override
    public void onSetBtnUnfinishedVisibility() {
        // The button shows only for a user who may award while there is at least one unfinished
        // student.
        btn_unfinished.setVisibility(canAward() && EmptyUtils.isNotEmpty(unFinishAnswerList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetStuRV(List<ExamstatBean> studentStatList) {
        // Stored before the empty check, so fullAwardStudent also sees an empty list and refuses
        // to run.
        this.studentStatsList = studentStatList;
        if (EmptyUtils.isEmpty(studentStatList)) {
            setAwardVisible(false);
            return;
        }
        // With students present, the award controls follow canAward, and the presenter builds the
        // student list.
        setAwardVisible(canAward());
        mPresenter.setStuRV(studentStatList, getActivity());
    }

    @Override
    public void onGetStatTaskStat() {
        // Reloads all statistics with the same hide-detail mode the screen started with.
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    @Override
    public void showAwardSuccessDialog(String modeType, List<String> studentIds, String labelName, int score, final String awardType) {
        // Any dialog still open is closed first, so only one result dialog shows at a time.
        dismissDialog();
        if ("T01".equals(modeType)) {
            // Several ids get the list dialog, whose confirm repeats the same action ("full"
            // repeats full marks, anything else repeats T01) and whose dismissal reloads the
            // statistics. One id gets the single dialog, which needs a numeric id in
            // studentIds.get(0).
            if (studentIds.size() > 1) {
                awardCommonListSuccessDialog = new AwardCommonListSuccessDialog(getActivity(), studentIds, labelName, score);
                awardCommonListSuccessDialog.setOnConfirmClickListener(new AwardCommonListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if ("full".equals(awardType)) {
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
                awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), score);
                awardCommonSuccessDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonSuccessDialog.show();
            }
        } else {
            // The other types mirror this: confirm repeats the unfinished award for "improve",
            // otherwise T02, and every path ends in a reload.
            if (studentIds.size() > 1) {
                awardCommonListFailDialog = new AwardCommonListFailDialog(getActivity(), studentIds, labelName, score);
                awardCommonListFailDialog.setOnConfirmClickListener(new AwardCommonListFailDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if ("improve".equals(awardType)) {
                            unFinishStudent();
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
                awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), score);
                awardCommonFailDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonFailDialog.show();
            }
        }
    }

    /**
     * Each dialog is closed only if it exists and is showing.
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

    /** Points left today: deployed minus used. */
    @Override
    public void onGetDeployScoreSuccess(DeployScoreResponse response) {
        // Ignores replies after detachment or with no data; only the first entry is used.
        if (!isAdded() || EmptyUtils.isEmpty(response.getData())) {
            return;
        }
        // Example: 50 deployed and 12 used give total 38 and the text "(奖励今日可用38,已用12分)"; an open
        // list success dialog shows the new remainder too.
        total = response.getData().get(0).getDeployScore() - response.getData().get(0).getUseScore();
        tvTaskScore.setText("(奖励今日可用" + total + ",已用" + response.getData().get(0).getUseScore() + "分)");
        if (awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()) {
            awardCommonListSuccessDialog.updateAwardScore("今日剩余奖励分：" + total + "分");
        }
    }

    @Override
    public int getTaskScore() {
        // Read by the presenter as the points for each award.
        return taskScore;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public boolean onBackClick() {
        // The return value tells the caller whether a fragment was popped.
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void onDestroyView() {
        // The dialogs are closed before the view goes away, so none is left on a destroyed window.
        dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The subscription ends here rather than in onDestroyView, so messages are still handled
        // while only the view is gone.
        super.onDestroy();
        unregisterEventBus(this);
    }

    /** 6008: the statistics changed (a mark or award elsewhere); reload them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // Every other message type is ignored.
        if (msg.what == Constants.CORRECT_REFRESH_STATIS) {
            mPresenter.getStatTaskStat(mIsHideDetail);
        }
    }
}
