/*
 * Shows the statistics screen for one task: a completion pie chart, two grids of per-question
 * results, a per-student status list, and two SmartTables (class and group) whose rows can be
 * ticked before awarding or deducting points. The factory methods put the arguments into a Bundle,
 * initView reads them, and initData starts the first statistics load. Results come back through
 * the contract callbacks (onChartSuccess, setExamData, onCorrectView, onTextView, onTableClass,
 * onSetStuRV and others), which keep the lists in fields and fill the views. The award buttons
 * hand those stored lists to a second presenter, and its results arrive in showAwardSuccessDialog
 * and onGetDeployScoreSuccess. The select flag decides which table is shown, rebuilt and used as
 * the award target.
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
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.IClassTestStatisticsPresenter;
import com.vellenor.teacher.presenter.ITaskStatisticsPresenter;
import com.vellenor.teacher.presenter.contract.IClassTestStatisticsContract;
import com.vellenor.teacher.presenter.contract.ITaskStatisticsContract;
import com.vellenor.teacher.ui.adapter.ExamStatAdapter;
import com.vellenor.teacher.ui.adapter.ExamStatBottomAdapter;
import com.vellenor.teacher.ui.adapter.StudentExamAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.FullyGridLayoutManager;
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
 * 任务---统计情况
 */
public class ClassTestStatisticsFragment extends BaseFragment<IClassTestStatisticsPresenter> implements ITaskStatisticsContract.View, IClassTestStatisticsContract.View, FragmentUtils.OnBackClickListener, View.OnClickListener {

    /**
     * Bundle keys shared by the two factory methods and initView; a key written under one name and
     * read under another would leave the value at its default.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_IS_PAPER = "IS_PAPER";
    private static final String KEY_IS_HIDE_DETAIL = "key_is_hide_detail";
    private static final String KEY_TCH_COURSEID = "tchCourseId";

    /**
     * Static, so every instance of this fragment shares one value, and the latest initView
     * overwrites it; getTaskId and the question-tap events read it.
     */
    public static String mTaskId;
    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private ExamStatAdapter mAdapter;
    private StudentExamAdapter mStuAdapter;

    /**
     * Overwritten in initView from the arguments; when false, the paper statistics block is
     * hidden.
     */
    public boolean mIsPaper=true;
    /**
     * When true, initView hides the class/group radio group and the paper statistics; setCommited
     * clears it and shows the radio group again, and each load passes it to the presenter.
     */
    private boolean mIsHideDetail = false;
    private String tchCourseId;
    /**
     * True while the group table is showing; awardStudent uses it to pick the group list or the
     * class list, and onTableClass uses it to pick which table to rebuild.
     */
    private boolean select = false;
    /**
     * Used as the exam id for a bottom-grid tap when the item's own getExamId() is 0.
     */
    private int resourceId;
    /**
     * Set by the presenter; fullAwardStudent allows a full-marks award only when it is "R01" or
     * "R02".
     */
    private String resourceType;
    /**
     * Passed unchanged to setNewFullMarksStudents.
     */
    private float pagerTotal;
    private boolean isvisive = true;

    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.btn_punctuation)
    TextView btnPunctuation;

    @BindView(R.id.rb_class)
    RadioButton mRbClass;
    @BindView(R.id.rb_group)
    RadioButton mRbGroup;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_no_num)
    TextView tv_no_num;
    @BindView(R.id.tv_finish_num)
    TextView tv_finish_num;
    @BindView(R.id.tv_running_num)
    TextView tv_running_num;

    @BindView(R.id.bomrv)
    RecyclerView bomRv;
    private ExamStatBottomAdapter bottomAdapter;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.ll_paper_statistics)
    LinearLayout mLlPaperStatistics;
    //已提交/未提交/试卷完成情况
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_not_finish)
    TextView mTvNotFinish;
    @BindView(R.id.tv_complete_status)
    TextView mTvCompleteStatus;
    //班级表格
    @BindView(R.id.table)
    SmartTable table;
    /**
     * Class-table columns from onTableClass; column 0 is the tick column whose item clicks
     * setClassData wires up.
     */
    private List<Column> columns; //表格Column集合
    private List<StatTaskStat.DataBean.StudentStatListBean> mStudentStatList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    @BindView(R.id.btn_fullmarks)
    TextView btnFullMarks;
    /**
     * Row data for the class table, kept so setClassData can re-attach it whenever the user
     * switches back to the class view.
     */
    private TableData<TaskStudentStatBean> tableData;
    private Column<String> groupName;//小组名
    private Column<String> groupScore;//小组得分
    /**
     * Kept so that a tap on the "测试得分" header can sort by this column.
     */
    private Column<String> score;//测试得分
    private Column<String> duration;//测试总用时

    private ArrayList<ExamStatisticsSection> newSectionList;
    private List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList;
    /**
     * Rows behind the class table; each row's check flag marks whether it goes into a class award
     * and is counted by initClassSelectCount.
     */
    private ArrayList<TaskStudentStatBean> taskStudentStatList;
    /**
     * Rows behind the group table; their groupCheck flags drive group awards and
     * initGroupSelectCount.
     */
    private ArrayList<TaskStudentStatBean> taskStudentStatGroupList;

    private List<Column> columnsGroup;//小组
    @BindView(R.id.tableGroup)
    SmartTable tableGroup;

    /**
     * A second presenter used only for award actions and the daily award quota; it is built in
     * initView, so award calls before initView would fail.
     */
    private ITaskStatisticsPresenter mTaskPresenter;
    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;

    private AwardCommonListSuccessDialog awardCommonListSuccessDialog;
    private AwardCommonListFailDialog awardCommonListFailDialog;

    @BindView(R.id.btn_unfinished)
    TextView btn_unfinished;
    /**
     * Points still available today, computed in onGetDeployScoreSuccess and read back through
     * getTotal.
     */
    private int total;
    private String strSelectStu = "S03";
    /**
     * Sort direction for the score column; it starts true, so the first header tap passes false.
     */
    private boolean isScore = true;//得分排序方向
    private boolean isTime = false;//用时排序方向
    /**
     * Points per award, 1 to 5. Both the rg_score radio group and the popup items write it, so the
     * later choice wins; getTaskScore exposes it.
     */
    private int taskScore = 1;
    private boolean isChecks = false;
    /**
     * Select-all state for the group table; each tap on the "全选" header flips it and applies it to
     * every row.
     */
    private boolean isGroupChecks = false;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> StuNumber;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_select_score)
    LinearLayout llSelectScore;
    /**
     * Built once in iniScorePopupWindow; its five items route to this fragment's onClick.
     */
    private PopupWindow scorePopupWindow;
    @BindView(R.id.tv_task_score)
    TextView tvTaskScore;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    private boolean isGroupScoreChecks = true;
    @BindView(R.id.cb_one_score)
    RadioButton cb_one_score;
    @BindView(R.id.rg_score)
    RadioGroup rg_score;

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    //与学生相关内容
    @BindView(R.id.rv_task_person)
    RecyclerView rvTaskPerson;
    // Bound by the ViewBinding (tv_test).
    @BindView(R.id.tv_test)
    TextView mTvTest;
    /**
     * Holds the per-student status rows passed to updateTaskPersonView.
     */
    private TaskPersonStatusAdapter taskPersonStatusAdapter;

    /**
     * The caller chooses whether detail is hidden; the task id is stored with putSerializable, and
     * initView reads it with getString, which works because the value is a String.
     */
    public static ClassTestStatisticsFragment newInstancePushPager(String taskId, boolean isPaper, boolean isHide,String tchCourseId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PAPER, isPaper);
        args.putBoolean(KEY_IS_HIDE_DETAIL, isHide);
        args.putSerializable(KEY_TASK_ID, taskId);
        args.putString(KEY_TCH_COURSEID,tchCourseId);
        ClassTestStatisticsFragment fragment = new ClassTestStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstancePushPager, except that hide-detail is always false, so the radio group
     * and paper statistics stay visible.
     */
    public static ClassTestStatisticsFragment newInstanceClass(String taskId, boolean isPaper,String tchCourseId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PAPER, isPaper);
        args.putBoolean(KEY_IS_HIDE_DETAIL, false);
        args.putSerializable(KEY_TASK_ID, taskId);
        args.putString(KEY_TCH_COURSEID,tchCourseId);
        ClassTestStatisticsFragment fragment = new ClassTestStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IClassTestStatisticsPresenter createPresenter() {
        return new IClassTestStatisticsPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_class_test_statistics;
    }

    /**
     * Reads the arguments, applies the visibility rules that depend on them, and attaches empty
     * adapters; the data comes later through setExamData, onCorrectView and updateTaskPersonView.
     */
    @Override
    public void initView(View view) {
        // Paired with unregisterEventBus in onDestroy, so onEvent keeps receiving events until the
        // fragment is destroyed, not just until its view is.
        registerEventBus(this);
        mTaskId = getArguments().getString(KEY_TASK_ID);
        mIsPaper = getArguments().getBoolean(KEY_IS_PAPER);
        mIsHideDetail = getArguments().getBoolean(KEY_IS_HIDE_DETAIL, false);
        tchCourseId=getArguments().getString(KEY_TCH_COURSEID);
        mTaskPresenter = new ITaskStatisticsPresenter(this);
        // Both flags can hide the paper statistics; hide-detail also hides the class/group switch.
        if (mIsHideDetail) {
            mRg.setVisibility(View.GONE);
            mLlPaperStatistics.setVisibility(View.GONE);
        }
        if (!mIsPaper) {
            mLlPaperStatistics.setVisibility(View.GONE);
        }
        //默认选中1分
        cb_one_score.setChecked(true);
        //设置考试统计情况列表
        mRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 8));
        // Top grid: 8 columns of question items; a tap on an item's R.id.pie child opens the
        // question detail.
        mAdapter = new ExamStatAdapter(null);
        mRv.setAdapter(mAdapter);
        //底部列表数据绑定
        bomRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        // Bottom grid: 4 columns; a tap on a whole item opens the detail view.
        bottomAdapter = new ExamStatBottomAdapter(null);
        bomRv.setAdapter(bottomAdapter);

        //绑定学生群
        taskPersonStatusAdapter=new TaskPersonStatusAdapter(null);
        rvTaskPerson.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rvTaskPerson.setAdapter(taskPersonStatusAdapter);


        // The popup is built up front so that a tap on ll_select_score only has to show it.
        iniScorePopupWindow();

    }

    /**
     * Inflates the score menu; every score item uses this fragment as its click listener, and
     * onClick maps each id to a value from 1 to 5.
     */
    private void iniScorePopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_score_window, null);
        view.findViewById(R.id.tv_score_5).setOnClickListener(this);
        view.findViewById(R.id.tv_score_4).setOnClickListener(this);
        view.findViewById(R.id.tv_score_3).setOnClickListener(this);
        view.findViewById(R.id.tv_score_2).setOnClickListener(this);
        view.findViewById(R.id.tv_score_1).setOnClickListener(this);
        // 创建布局
        scorePopupWindow = new PopupWindow(getContext());
        scorePopupWindow.setContentView(view);//设置布局
        scorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopupWindow.setFocusable(true);
        scorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        scorePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * Starts the first load. The award quota is requested only for role "A02" outside listening
     * mode; otherwise every award control is hidden. Both setting rb_class and the statistics
     * request follow.
     */
    @Override
    public void initData() {
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            mTaskPresenter.getApiDeployScore();
        } else {
            llScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
        }
        // Selects the class table by default, so select starts out false.
        mRg.check(R.id.rb_class);
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    /**
     * Wires the question grids, the table switch, the score radio group and pull-to-refresh; every
     * handler depends on fields that the load callbacks fill.
     */
    @Override
    public void initListener() {
        // Only onItemChildClick does anything; the other three overrides stay empty.
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the chart child of an item opens its detail; taps on other
                // children are ignored.
                if (view.getId() == R.id.pie) {
                    // A group id of "0" is sent as "-1"; every other value is passed through
                    // unchanged.
                    String groupId = "0".equals(mAdapter.getItem(position).getGroup_id()) ? "-1" : mAdapter.getItem(position).getGroup_id();
                    // When auto_scoring is "0", the event carries the class student list and no
                    // title; otherwise it carries a "客观题" title and a null list.
                    if (StringUtil.isNotEmpty(mAdapter.getItem(position).getAuto_scoring()) && mAdapter.getItem(position).getAuto_scoring().equals("0")) {
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL, new SwitchEvent(mTaskId, mAdapter.getItem(position).getExam_id() + "", groupId, mAdapter.getItem(position).getTotal_score() + "", null, studentStatsList)));
                    } else {
                        // The title comes from the label shown in the item's bound view holder, so
                        // this depends on that holder being laid out at this position.
                        TextView textView = (TextView) ((BaseViewHolder) mRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index);
                        String title = "客观题" + textView.getText().toString();
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL, new SwitchEvent(mTaskId, mAdapter.getItem(position).getExam_id() + "", groupId, mAdapter.getItem(position).getTotal_score() + "", title, null)));
                    }
                }
            }
        });
        // Bottom-grid taps open either the per-class static detail or the single-question detail,
        // depending on the item's auto_scoring value.
        bomRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapt, View view, int position) {
                // Falls back to exam_index when examIndex is 0; for example, examIndex 0 with
                // exam_index 3 gives 3.
                int examIndex = bottomAdapter.getItem(position).getExamIndex() == 0 ? bottomAdapter.getItem(position).getExam_index() : bottomAdapter.getItem(position).getExamIndex();
                // Falls back to resourceId when the item's examId is 0.
                int examId = bottomAdapter.getItem(position).getExamId() == 0 ? resourceId : bottomAdapter.getItem(position).getExamId();
                // Builds a "主观题" label from the visible index text; it is sent in either branch.
                TextView textView = (TextView) ((BaseViewHolder) bomRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index);
                String indexName = "主观题" + textView.getText().toString();
                // The same "0" to "-1" mapping of the group id as in the top grid.
                String groupId = "0".equals(bottomAdapter.getItem(position).getGroup_id()) ? "-1" : bottomAdapter.getItem(position).getGroup_id();
              // auto_scoring "0" sends the class student list, the course id and the exam index
              // with the static-detail event; any other value sends the plain detail event with no
              // list.
              if (StringUtil.isNotEmpty(bottomAdapter.getItem(position).getAuto_scoring()) && bottomAdapter.getItem(position).getAuto_scoring().equals("0")) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL,
                        new SwitchEvent(mTaskId, examId + "", groupId, bottomAdapter.getItem(position).getTotal_score() + "", studentStatsList, tchCourseId, examIndex + "",indexName)));//全班
              } else {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_SINGLE_TASK_DETAIL,
                        new SwitchEvent(mTaskId, bottomAdapter.getItem(position).getExam_id() + "", groupId
                                , bottomAdapter.getItem(position).getTotal_score() + "", indexName, null)));
              }
            }
        });
        // Swaps which table is visible, updates select, and rebuilds that table from the data that
        // onTableClass stored last.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every id other than rb_group, including a cleared check, falls to the class
                // branch.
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
        // Maps each score radio to 1 to 5; an unmatched id leaves taskScore unchanged.
        rg_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the radio group's state changes here; the tvScore label is updated only by
                // iniScore.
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
        // Pull-to-refresh repeats the initData load; onRefreshing stops the spinner.
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the reload when the fragment is detached, because the calls below touch
                // views and the activity.
                if (!isAdded()) {
                    return;
                }
                mPresenter.getStatTaskStat(mIsHideDetail);
                if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                    mTaskPresenter.getApiDeployScore();
                } else {
                    llScore.setVisibility(View.GONE);
                    btn_unfinished.setVisibility(View.GONE);
                    btnFullMarks.setVisibility(View.GONE);
                    tvTaskScore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Attaches the stored class data and click handlers to the class table. It needs onTableClass
     * to have run first, because columns, tableData and taskStudentStatList come from there.
     */
    private void setClassData() {
        //设置排列表格中的第一列
        if (columns != null && !columns.isEmpty()) {
            // Column 0 is the tick column; a click flips its cell and also the row bean, so the
            // drawn tick and the award selection stay in step.
            columns.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
                @Override
                public void onClick(Column<Boolean> column, String value, Boolean value0, final int position) {
                    // Relies on the column data and taskStudentStatList sharing one index order.
                    column.getDatas().set(position, !value0);
                    taskStudentStatList.get(position).setCheck(!value0);
                    table.refreshDrawableState();
                    table.invalidate();
                    initClassSelectCount(taskStudentStatList);
                }
            });
        }
        // The header handler works by column name: "全选" toggles every row, and the two time and
        // score headers sort.
        table.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {
                // One flag drives both the column cells and the beans, so after any tap all rows
                // agree. For example, with isChecks false, the next tap sets every row to true and
                // the count shows the full list size.
                if (columnInfo.column.getColumnName().equals("全选")) {
                    if (isChecks) {
                        isChecks = false;
                    } else {
                        isChecks = true;
                    }
                    for (int i = 0; i < columnInfo.column.getDatas().size(); i++) {
                        columnInfo.column.getDatas().set(i, isChecks);
                    }
                    for (int j = 0; j < taskStudentStatList.size(); j++) {
                        taskStudentStatList.get(j).setCheck(isChecks);
                    }
                    table.refreshDrawableState();
                    table.invalidate();
                    initClassSelectCount(taskStudentStatList);
                }
                if (columnInfo.column.getColumnName().equals("测试总用时")) {
                    if (isTime) {
                        isTime = false;
                    } else {
                        isTime = true;
                    }
                    // Flips isTime before sorting, so each header tap swaps the direction passed
                    // for the duration column.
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
        // Fixes the header row and column while scrolling, and hides the row/column sequence
        // numbers and the table title.
        table.getConfig().setFixedXSequence(true);
        table.getConfig().setFixedYSequence(true);
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        // Re-attaching the stored TableData redraws the class table with the current checks.
        table.setTableData(tableData);
        // Refreshes the "已选N人" label, since the table may have been rebuilt with different checks.
        initClassSelectCount(taskStudentStatList);
    }

    /**
     * Counts the rows whose check flag is set; a null or empty list shows "已选0人".
     */
    private void initClassSelectCount(ArrayList<TaskStudentStatBean> taskStudentStatList) {
        int Count = 0;
        if (taskStudentStatList != null && !taskStudentStatList.isEmpty()) {
            for (TaskStudentStatBean bean : taskStudentStatList) {
                if (bean.isCheck()) {
                    Count += 1;
                }
            }
        }
        tvSelectCount.setText("已选" + Count + "人");
    }

    /**
     * Returns at once when there are no group rows, which leaves the group table and the count
     * label as they were.
     */
    private void setGroupData() {
        if (EmptyUtils.isEmpty(taskStudentStatGroupList)) return;
        //设置排列表格中的第一列
        if (columnsGroup != null && !columnsGroup.isEmpty()) {
            // A row tap flips only the bean's groupCheck; the cell value is not changed, and the
            // table is redrawn.
            columnsGroup.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Integer>() {
                @Override
                public void onClick(Column<Integer> column, String value, Integer value0, int position) {
                    LogUtils.info("选中下标：" + position);
                    taskStudentStatGroupList.get(position).setGroupCheck(!taskStudentStatGroupList.get(position).isGroupCheck());
                    tableGroup.invalidate();
                    initGroupSelectCount(taskStudentStatGroupList);
                }
            });
        }
        // Only the "全选" header is handled here; unlike the class table, there is no sorting.
        tableGroup.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {
                //全选
                if (columnInfo.column.getColumnName().equals("全选")) {
                    // Flips isGroupChecks and applies the new value to every group row; for
                    // example, false becomes true and ticks all rows.
                    if (isGroupChecks) {
                        isGroupChecks = false;
                    } else {
                        isGroupChecks = true;
                    }
                    LogUtils.info("选中第一列");
                    for (int j = 0; j < taskStudentStatGroupList.size(); j++) {
                        taskStudentStatGroupList.get(j).setGroupCheck(isGroupChecks);
                    }
                    tableGroup.invalidate();
                    initGroupSelectCount(taskStudentStatGroupList);
                }
            }
        });
        // A new TableData is built on each call from the current group rows and columns, titled
        // "小组".
        TableData data = new TableData<>("小组", taskStudentStatGroupList, columnsGroup);
        tableGroup.getConfig().setFixedXSequence(true);
        tableGroup.getConfig().setFixedYSequence(true);
        tableGroup.getConfig().setShowXSequence(false);
        tableGroup.getConfig().setShowYSequence(false);
        tableGroup.getConfig().setShowTableTitle(false);
        tableGroup.setTableData(data);
        initGroupSelectCount(taskStudentStatGroupList);
    }

    /**
     * For each ticked row with a non-zero group id, adds the number of rows sharing that id. For
     * example, one ticked row in group 2, which has 3 rows, adds 3. Rows with group id 0 never
     * count.
     */
    private void initGroupSelectCount(ArrayList<TaskStudentStatBean> taskStudentStatGroupList) {
        int Count = 0;
        for (int m = 0; m < taskStudentStatGroupList.size(); m++) {
            if (taskStudentStatGroupList.get(m).isGroupCheck() && taskStudentStatGroupList.get(m).getGroupId() != 0) {
                for (int k = 0; k < taskStudentStatGroupList.size(); k++) {
                    if (taskStudentStatGroupList.get(k).getGroupId() == taskStudentStatGroupList.get(m).getGroupId()) {
                        Count += 1;
                    }
                }
            }
        }
        tvSelectCount.setText("已选" + Count + "人");
    }

    /**
     * select follows the checked radio button before the reload, so the onTableClass that follows
     * rebuilds the table that is on screen.
     */
    public void getStatTaskStat() {
        if (select) {
            tableGroup.setVisibility(View.VISIBLE);
            table.setVisibility(View.GONE);
        } else {
            tableGroup.setVisibility(View.GONE);
            table.setVisibility(View.VISIBLE);
        }
        select = mRg.getCheckedRadioButtonId() == R.id.rb_group;
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    /**
     * Clears hide-detail and shows the radio group again; the paper statistics block is not
     * touched.
     */
    public void setCommited() {
        mIsHideDetail = false;
        mRg.setVisibility(View.VISIBLE);
    }

    /**
     * T01 and T02 go to awardStudent, full marks and unfinished have their own handlers, and
     * ll_select_score opens the score menu.
     */
    @OnClick({R.id.btn_add, R.id.btn_punctuation, R.id.btn_fullmarks, R.id.btn_unfinished, R.id.ll_select_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                awardStudent("T01");
                break;
            case R.id.btn_fullmarks:
                fullAwardStudent();
                break;
            case R.id.btn_punctuation:
                awardStudent("T02");
                break;
            case R.id.btn_unfinished:
                unFinishStudent();
                break;
            case R.id.ll_select_score:
                if (scorePopupWindow != null) {
                    // Anchors the score menu directly below the score selector, with no offset.
                    scorePopupWindow.showAsDropDown(llSelectScore, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In classroom mode with a room id of 0, only the reminder dialog shows; otherwise the award
     * is throttled by isClickAllowed.
     */
    private void unFinishStudent() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        // A true result from isClickAllowed lets the action through. A false one only shows the wait
        // toast.
        if (Utils.isClickAllowed()) {
            mTaskPresenter.unfinishedAward();
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }

    /**
     * Awards full marks to the class rows. It returns when the class student list is empty, and it
     * acts only for role "A02" outside listening mode.
     */
    private void fullAwardStudent() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        // studentStatsList is filled by onSetStuRV; before that callback it is null, and
        // EmptyUtils.isEmpty stops the call.
        if (EmptyUtils.isEmpty(studentStatsList)) return;
        if (Utils.isClickAllowed()) {
            if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                // Only resource types R01 and R02 get the award; any other type shows a toast
                // instead.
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

    /**
     * s is the award mode passed on to the presenter, "T01" or "T02" from the buttons; the
     * classroom and throttle checks match unFinishStudent.
     */
    private void awardStudent(String s) {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        if (Utils.isClickAllowed()) {
            // select decides whether the ticked group rows or the ticked class rows are sent.
            if (select) {
                mTaskPresenter.setNewGroupStudents(s, taskStudentStatGroupList);
            } else {
                mTaskPresenter.setNewClassStudents(s, taskStudentStatList);
            }
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }


    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Shows a result dialog for an award: mode "T01" picks a success dialog and any other mode a
     * fail dialog, and more than one student id picks the list variant.
     */
    @Override
    public void showAwardSuccessDialog(String modeType, List<String> studentIds, String labelName, int awardScore, String awardType) {
        // Closes any award dialog still showing, so that at most one is open and the fields point
        // at the one now shown.
        dismissDialog();
        if (modeType.equals("T01")) {
            //奖励加分：单人/多人
            if (studentIds.size() > 1) {
                // The list dialog's confirm repeats the last action: "full" calls
                // fullAwardStudent, and anything else awards "T01" again; closing it reloads the
                // statistics.
                awardCommonListSuccessDialog = new AwardCommonListSuccessDialog(getActivity(), studentIds, labelName, awardScore);
                awardCommonListSuccessDialog.setOnConfirmClickListener(new AwardCommonListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if (awardType.equals("full")) {
                            fullAwardStudent();
                        } else {
                            awardStudent("T01");
                        }

                    }

                    @Override
                    public void dismiss() {
                        // The reload redraws the tables with the updated scores after the dialog
                        // closes.
                        onGetStatTaskStat();
                    }
                });
                awardCommonListSuccessDialog.show();
            } else {
                // The single-student branch reads get(0), so it needs at least one id, and
                // Integer.parseInt throws on an id that is not numeric.
                awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), awardScore);
                awardCommonSuccessDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonSuccessDialog.show();
            }
        } else {
            //扣分：单人/多人
            if (studentIds.size() > 1) {
                // For deductions, confirm with "improve" re-runs unFinishStudent, and anything
                // else deducts "T02" again.
                awardCommonListFailDialog = new AwardCommonListFailDialog(getActivity(), studentIds, labelName, awardScore);
                awardCommonListFailDialog.setOnConfirmClickListener(new AwardCommonListFailDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if (awardType.equals("improve")) {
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
                // Single-student deduction; the same rules as the single award apply to
                // studentIds.
                awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), awardScore);
                awardCommonFailDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonFailDialog.show();
            }

        }
    }

    /**
     * Dismisses each of the four award dialogs that exists and is showing; null or hidden ones are
     * skipped.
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

    @Override
    public void onDestroyView() {
        // Closes the open dialogs before the view is torn down, so none outlives the fragment's
        // view.
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * Ends the pull-to-refresh spinner; the null check covers calls made after the view is gone.
     */
    @Override
    public void onRefreshing() {
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    /**
     * Presenter-side storage for a student list; this fragment only holds it and returns it.
     */
    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList() {
        return mStudentStatList;
    }

    @Override
    public void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> datas) {
        mStudentStatList = datas;
    }

    /**
     * Returns the sections from onStatisticsByGroup, or null before that callback runs.
     */
    @Override
    public ArrayList<ExamStatisticsSection> getNewSectionList() {
        return newSectionList;
    }

    @Override
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }


    /**
     * Read when an award is sent; it reflects the latest choice from either the radio group or the
     * popup.
     */
    @Override
    public int getTaskScore() {
        return taskScore;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public void setPagerTotal(float pagerTotal) {
        this.pagerTotal = pagerTotal;
    }

    @Override
    public void onAdded() {
        if (!isAdded()) {
            return;
        }

    }

    /**
     * Ignores results that arrive after detach, and reads only the first entry of the response
     * data.
     */
    @Override
    public void onGetDeployScoreSuccess(DeployScoreResponse response) {
        if (!isAdded()) {
            return;
        }
        // Remaining = deployed minus used; for example, deploy 20 and use 5 give total 15, shown
        // as "(奖励今日可用15,已用5分)".
        total = response.getData().get(0).getDeployScore() - response.getData().get(0).getUseScore();
        tvTaskScore.setText("(奖励今日可用" + total + ",已用" + response.getData().get(0).getUseScore() + "分)");
        // Also updates an open list success dialog, so a repeated award shows the new remaining
        // amount.
        if (awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()) {
            awardCommonListSuccessDialog.updateAwardScore("今日剩余奖励分：" + total + "分");
        }
    }

    /**
     * Logs a classroom entry: code "O10" when allSubmitOk is true and "O11" otherwise, with a
     * message and the finished-student text appended.
     */
    public void getClassRoom(boolean allSubmitOk, String currentDate) {
        if (allSubmitOk) {
            LocalControlUtils.addClassroomDetailInfo("O10", currentDate, "全班试卷结束任务，学生完成名单：" + mTvFinish.getText().toString());
        } else {
            LocalControlUtils.addClassroomDetailInfo("O11", currentDate, "全班试题结束任务，学生完成名单：" + mTvFinish.getText().toString());
        }
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    /**
     * The reload keeps the current hide-detail state.
     */
    @Override
    public void onGetStatTaskStat() {
        mPresenter.getStatTaskStat(mIsHideDetail);
    }

    /**
     * Filled by onFinishListSuccess; onSetStuRV checks it to decide whether the unfinished button
     * shows.
     */
    @Override
    public ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getUnFinishAnswerList() {
        return unFinishAnswerList;
    }

    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatsList() {
        return studentStatsList;
    }

    /**
     * Sets up the pie chart's look and then its data; the null check covers a call that arrives
     * with no bound view.
     */
    @Override
    public void onChartSuccess(ArrayList<PieEntry> boardPieEntries) {
        if (mPie == null) return;
        // With percentage values on, each slice's value is its share of the total, and
        // PercentFormatter in setBoardData adds the percent sign.
        mPie.setUsePercentValues(true);

        mPie.getDescription().setEnabled(false);
        // Extra space left, top, right and bottom; setExtraBottomOffset further down replaces the
        // bottom 5 with 10.
        mPie.setExtraOffsets(5, 10, 40, 5);

        mPie.setDragDecelerationFrictionCoef(0.95f);

        //中间文字
        mPie.setCenterText(generateCenterSpannableBoardText());

        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);

        mPie.setTransparentCircleColor(Color.WHITE);
        mPie.setTransparentCircleAlpha(110);

        // A hole at 58% and a translucent ring out to 61% leave a 3% halo around the centre text.
        mPie.setHoleRadius(58f);
        mPie.setTransparentCircleRadius(61f);

        mPie.setDrawCenterText(true);

        mPie.setRotationAngle(0);
        // 触摸旋转
        mPie.setRotationEnabled(true);
        mPie.setHighlightPerTapEnabled(true);


        //动画
        mPie.setDrawEntryLabels(false);
        // Entry labels are off, so each slice shows only its value and the legend names the
        // entries; the slices grow in along the Y axis over 1400 ms.
        mPie.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend sits centred below the chart, horizontal and outside the drawing area,
        // wrapping when the entries do not fit.
        Legend l = mPie.getLegend();
        //显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        //是否支持自动换行
        l.setWordWrapEnabled(true);
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);


        l.setWordWrapEnabled(true);


        mPie.setEntryLabelColor(Color.BLACK);
        mPie.setEntryLabelTextSize(12f);
        mPie.setExtraBottomOffset(10);

        setBoardData(boardPieEntries);
    }

    /**
     * The fixed text drawn in the chart's hole.
     */
    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("任务完成情况");
    }

    /**
     * Builds one data set from the entries with an empty label, gives it the default palette from
     * PieColorTemplate, and replaces the chart's data.
     */
    private void setBoardData(ArrayList<PieEntry> entries) {
        //一个pieDataSet 一个饼
        PieDataSet dataSet = new PieDataSet(entries, "");
        //饼之间间距
        dataSet.setSliceSpace(3f);
        //选中时突出距离
        dataSet.setSelectionShift(5f);
        // The colours are taken from PieColorTemplate.getDefaultColor for the slices in order.
        dataSet.setColors(PieColorTemplate.getDefaultColor());
        //参数为dataSet填入数据，组成数据对象
        PieData data = new PieData(dataSet);
        //百分比
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        //填入数据
        mPie.setData(data);

        //不设置高亮
        mPie.highlightValues(null);
        // The highlight is cleared just before this, so no slice starts out raised by the
        // selection shift; invalidate redraws with the new data.
        mPie.invalidate();
    }

    /**
     * Shows the top section only when there are question stats for it.
     */
    @Override
    public void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> data) {
        if (EmptyUtils.isNotEmpty(data)) {
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the bottom section only when its list is non-empty.
     */
    @Override
    public void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> bottombean) {
        if (EmptyUtils.isNotEmpty(bottombean)) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void isEmptymData(boolean isEmpty) {
        // The bottom section is hidden either way. The top section is shown only when isEmpty is
        // false.
        if (isEmpty) {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores both lists; only the unfinished list is read later, by getUnFinishAnswerList and
     * onSetStuRV.
     */
    @Override
    public void onFinishListSuccess(ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList) {
        this.unFinishAnswerList = unFinishAnswerList;
        this.finishAnswerList = finishAnswerList;

    }

    /**
     * Replaces the top grid's items; isAllQuestions is not used here.
     */
    @Override
    public void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> examstat) {
        mAdapter.setNewData(examstat);
    }

    /**
     * Replaces the bottom grid's items; bottom-grid taps read them by position.
     */
    @Override
    public void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> corredata) {
        bottomAdapter.setNewData(corredata);
    }

    @Override
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }


    /**
     * Each argument goes to the view set here. Keep this mapping in step with the caller.
     * mTvFinish's text is read back later by getClassRoom for the classroom log.
     */
    @Override
    public void onTextView(String unFinishStu, String unFinishTxt, String runningTxt, String runningStu, String finishTxt, String finishStu) {
        tv_no_num.setText(unFinishStu);
        mTvNotFinish.setText(unFinishTxt);
        mTvCompleteStatus.setText(runningTxt);
        tv_running_num.setText(runningStu);
        mTvFinish.setText(finishTxt);
        tv_finish_num.setText(finishStu);
    }

    /**
     * Stores every table part from the load, then rebuilds only the table that select points at;
     * the other table is rebuilt when the radio group switches to it.
     */
    @Override
    public void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> taskStudentStatList, ArrayList<TaskStudentStatBean> taskStudentStatGroupList,
                             Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> groupName, Column<String> duration) {
        this.taskStudentStatGroupList = taskStudentStatGroupList;
        this.groupName = groupName;
        this.groupScore = groupScore;
        this.columnsGroup = columnsGroup;
        this.taskStudentStatList = taskStudentStatList;
        this.score = score;
        this.columns = columns;
        this.duration = duration;
        this.tableData = tableData;
        // select was last set by the radio listener or getStatTaskStat, so the table that is
        // showing gets the fresh data.
        if (select) {
            setGroupData();
        } else {
            setClassData();
        }

    }

    /**
     * Replaces the student status rows once the adapter exists, that is, after initView.
     */
    @Override
    public void updateTaskPersonView(List<TaskPersonStatusAdapter.TaskStatus> dataList) {
        if(taskPersonStatusAdapter!=null){
            taskPersonStatusAdapter.setNewData(dataList);
        }
    }

    @Override
    public void onStatisticsByGroup(ArrayList<ExamStatisticsSection> examStatisticsSections) {
        newSectionList = examStatisticsSections;
    }

    /**
     * Stores the class student list and sets the award controls. An empty list hides them all and
     * skips presenter.setStuRV.
     */
    @Override
    public void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList) {
        this.studentStatsList = studentStatsList;
        if (EmptyUtils.isEmpty(studentStatsList)) {
            llScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
            return;
        }
        // Award controls appear only for role "A02" outside listening mode; the unfinished button
        // also needs a non-empty unFinishAnswerList, so it uses whatever onFinishListSuccess
        // stored last.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            llScore.setVisibility(View.VISIBLE);
            btnFullMarks.setVisibility(View.VISIBLE);
            tvTaskScore.setVisibility(View.VISIBLE);
            if (EmptyUtils.isEmpty(unFinishAnswerList)) {
                btn_unfinished.setVisibility(View.GONE);
            } else {
                btn_unfinished.setVisibility(View.VISIBLE);
            }
        } else {
            llScore.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
        }
        // The presenter receives the list with the activity as context.
        mPresenter.setStuRV(studentStatsList, getActivity());
    }

    /**
     * Back pops this fragment from its manager; the returned boolean tells the caller whether the
     * back press was used.
     */
    @Override
    public boolean onBackClick() {
        return FragmentUtils.popFragment(getFragmentManager());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initView; the subscription lasts until the fragment itself
        // is destroyed.
        unregisterEventBus(this);
    }

    /**
     * Runs on the main thread because it starts a load that updates views; every message other
     * than CORRECT_REFRESH_STATIS is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            //刷新统计数据
            case Constants.CORRECT_REFRESH_STATIS:
                mPresenter.getStatTaskStat(mIsHideDetail);
                break;
        }
    }


    /**
     * Handles only the five popup score items, mapping each id to the value 1 to 5.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_score_1:
                iniScore(1);
                break;
            case R.id.tv_score_2:
                iniScore(2);
                break;
            case R.id.tv_score_3:
                iniScore(3);
                break;
            case R.id.tv_score_4:
                iniScore(4);
                break;
            case R.id.tv_score_5:
                iniScore(5);
                break;
        }
    }

    /**
     * Sets the award score, shows it as "N分" in tvScore, and closes the popup; rg_score's checked
     * button is left unchanged.
     */
    private void iniScore(int score) {
        taskScore = score;
        tvScore.setText(score + "分");
        if (scorePopupWindow != null) {
            scorePopupWindow.dismiss();
        }
    }

}
