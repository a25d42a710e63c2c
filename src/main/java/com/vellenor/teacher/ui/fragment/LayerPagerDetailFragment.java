/*
 * Shows the teacher's live view of one task: an elapsed-time counter, grids of per-question
 * statistics, a completion pie chart, class and group result tables, and award controls. initView
 * reads the task uuid from the arguments and asks the layer presenter for data. That presenter
 * calls back through the View methods (onGetTaskDetailBy, onTableClass, onChartSuccess, onSetStuRV
 * and others). Those callbacks store ids, lists and table columns in fields, which click handlers
 * and both presenters later read through getters. A second presenter, created in initView, handles
 * the daily award-score budget and the awards, and reports back through showAwardSuccessDialog.
 * EventBus brings in submission notices for this uuid and carries out question-switch and
 * unread-count messages; registration starts in initView and ends in onDestroy.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.ILayerPagerDetailPresenter;
import com.vellenor.teacher.presenter.ITaskStatisticsPresenter;
import com.vellenor.teacher.presenter.contract.ILayerPagerDetailContract;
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
import com.vellenor.teacher.utils.TimeUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分层活页详情
 */
public class LayerPagerDetailFragment extends BaseFragment<ILayerPagerDetailPresenter> implements View.OnClickListener, ILayerPagerDetailContract.View, ITaskStatisticsContract.View {
    /**
     * Bundle key for the task uuid. Only its string value matters, because newInstance writes it
     * and initView reads it back.
     */
    public static final String KEY_UUID = "KEY_TASK_ID";
    public static final String KEY_POSITION = "KEY_POSITION";
    /**
     * Only the first getData call in initView passes this flag; reloads triggered by events always
     * pass false.
     */
    public static final String KEY_RECOVER = "KEY_RECOVER";
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.rb_class)
    RadioButton mRbClass;
    @BindView(R.id.rb_group)
    RadioButton mRbGroup;
    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.ll_paper_statistics)
    LinearLayout mLlPaperStatistics;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.rl)
    LinearLayout mRl;
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.tableGroup)
    SmartTable tableGroup;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.btn_punctuation)
    TextView btnPunctuation;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.tv_black)
    TextView tv_black;
    @BindView(R.id.cb_one_score)
    RadioButton cb_one_score;
    @BindView(R.id.rg_score)
    RadioGroup rg_score;
    /**
     * Built by hand in initView rather than through createPresenter, so it stays null until
     * initView has run.
     */
    private ITaskStatisticsPresenter mTaskPresenter;

    private ExamStatAdapter mAdapter;
    private String uuid;

    private int position;
    private boolean isRecover;
    /**
     * Only stored and returned here, through setMStudentStatList and getMStudentStatList; the
     * fragment never reads it itself.
     */
    private List<StatTaskStat.DataBean.StudentStatListBean> mStudentStatList;
    /**
     * Filled by setStudentList. Its toString() is sent as the recipient list when the
     * display-answer switch is toggled, so it must be set before that switch is used.
     */
    private List<Integer> stuTaskList;
    /**
     * One-element holder for the elapsed tick count that the chronometer listener increments. It
     * starts at 0 each time the fragment instance is created.
     */
    private int[] miss = {0};
    private boolean isEnd = false;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.display_answer)
    SwitchView display_answer;
    private String strSelectStu = "S03";
    /**
     * Kept from onStatisticsByGroup and handed back through getNewSectionList; nothing in this
     * class renders it.
     */
    private ArrayList<ExamStatisticsSection> newSectionList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> StuNumber;
    /**
     * Award points still available today, worked out as the deployed score minus the used score in
     * onGetDeployScoreSuccess; the presenter reads it through getTotal.
     */
    private int total;
    @Override
    public ArrayList<ExamStatisticsSection> getNewSectionList() {
        return newSectionList;
    }

    @Override
    protected ILayerPagerDetailPresenter createPresenter() {
        return new ILayerPagerDetailPresenter(this);
    }


    /**
     * Puts the three values into an argument Bundle, so they survive when the framework recreates
     * the fragment. initView reads them back, with defaults of 0 for position and false for
     * recovery.
     */
    public static LayerPagerDetailFragment newInstance(String uuid, int position, boolean isRecover) {
        LayerPagerDetailFragment fragment = new LayerPagerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UUID, uuid);
        bundle.putInt(KEY_POSITION, position);
        bundle.putBoolean(KEY_RECOVER, isRecover);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Intentionally empty: the first request is sent from initView once the presenter and views
     * exist.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_pager_details;
    }

    @Override
    public void initView(View view) {
        // Paired with unregisterEventBus in onDestroy; between those two calls onEvent can receive
        // submission messages.
        registerEventBus(this);
        uuid = getArguments().getString(KEY_UUID);
        position = getArguments().getInt(KEY_POSITION, 0);
        isRecover = getArguments().getBoolean(KEY_RECOVER, false);
        // The first load uses the recovery flag from the arguments.
        mPresenter.getData(uuid, isRecover);
        mTaskPresenter = new ITaskStatisticsPresenter(this);
        chronometer.setText("00:00:00");
        // Each tick adds one to the counter and overwrites the chronometer text with
        // TimeUtils.FormatMiss of the count, replacing the widget's own base-time text.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                miss[0] = miss[0] + 1;
                chronometer.setText(TimeUtils.FormatMiss(miss[0]));
            }
        });
        chronometer.start();
        // Both switches are restored from saved preferences. Before the task ends only the
        // end-answer row is shown; onSuccess and onGetTaskDetailBy later swap which row is
        // visible.
        end_display_answer.setOpened(CommonDatas.getEndDisplayAnswer());
        display_answer.setOpened(CommonDatas.getDisplayAnswer());
        ll_end_display_answer.setVisibility(View.VISIBLE);
        ll_display_answer.setVisibility(View.GONE);
        cb_one_score.setChecked(true);
        // Top grid: 8 columns for the adapter whose child views carry the pie click. In each grid
        // the last TopGridDecoration argument equals the span count (8 here, 4 for the bottom
        // grid).
        mRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 8));
        // Starts with no items; setExamData fills it later.
        mAdapter = new ExamStatAdapter(null);
        mRv.addItemDecoration(new TopGridDecoration(20, 0, 20, 8));
        mRv.setAdapter(mAdapter);
        bomRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        bottomAdapter = new ExamStatBottomAdapter(null);
        bomRv.addItemDecoration(new TopGridDecoration(20, 25, 15, 4));
        bomRv.setAdapter(bottomAdapter);
        // Score fetching and award controls only apply to role "A02" when not in listening mode.
        // The same gate appears in onRefresh, fullAwardStudent and onSetStuRV; any other role gets
        // the score row, the unfinished button, the full-marks button and the score text hidden.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            mTaskPresenter.getApiDeployScore();
        }else{
            llScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
        }
        // Vertical per-student status list, filled by onTaskPersonStatus with rows the presenter
        // wraps.
        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
        // The score popup is built once per view creation and only shown later from the
        // ll_select_score click.
        iniScorePopupWindow();
    }

    /**
     * Inflates the popup with no parent and routes the five score options to this fragment's
     * onClick(View), which maps each option to a score from 1 to 5 through iniScore. Because the
     * popup is focusable it takes key input, so the back key closes it.
     */
    private void iniScorePopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popup_score_window, null);
        view.findViewById(R.id.tv_score_5).setOnClickListener(this);
        view.findViewById(R.id.tv_score_4).setOnClickListener(this);
        view.findViewById(R.id.tv_score_3).setOnClickListener(this);
        view.findViewById(R.id.tv_score_2).setOnClickListener(this);
        view.findViewById(R.id.tv_score_1).setOnClickListener(this);
        // 创建PopupWindow对象
        scorePopupWindow = new PopupWindow(getContext());
        scorePopupWindow.setContentView(view);//设置内容
        scorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度
        scorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽度
        scorePopupWindow.setFocusable(true);
        scorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        scorePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    public void initListener() {
        // Reacts only to child clicks whose view id is R.id.pie; plain item clicks and long clicks
        // do nothing.
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.pie) {
                    // A group id of "0" is sent as "-1", and every other id passes through
                    // unchanged; for example "0" becomes "-1" and "3" stays "3".
                    String group_id = "0".equals(mAdapter.getItem(position).getGroup_id()) ? "-1" : mAdapter.getItem(position).getGroup_id() ;
                    // When auto_scoring is exactly "0", the switch event carries the student stats
                    // list and no title. Otherwise it carries an objective-question title and a
                    // null list.
                    if (StringUtil.isNotEmpty(mAdapter.getItem(position).getAuto_scoring()) && mAdapter.getItem(position).getAuto_scoring().equals("0")) {
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LAYER_PAGER_DETAIL,
                                new SwitchEvent(taskId, mAdapter.getItem(position).getExam_id() + "", group_id,
                                        String.valueOf(mAdapter.getItem(position).getTotal_score()), null, studentStatsList)));
                    } else {
                        // The title is "客观题" followed by the tv_index text read from the row's
                        // on-screen view holder, so an index label "2" gives "客观题2". This needs
                        // the row to be laid out when it is clicked.
                        String title = "客观题" + ((TextView)((BaseViewHolder)mRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index)).getText().toString();
                        // 客观题推送
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LAYER_PAGER_DETAIL,
                                new SwitchEvent(taskId, mAdapter.getItem(position).getExam_id() + "", group_id,
                                        String.valueOf(mAdapter.getItem(position).getTotal_score()), title, null)));
                    }
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Bottom-grid clicks build a subjective-question title the same way. Auto-scored items
        // (auto_scoring "0") go out under event code 8015, with the course id and question index
        // added; other items use the same switch event as the top grid.
        bomRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each of these two lines falls back when the primary value is 0. With
                // getExamIndex 0 and getExam_index 4, examIndex is 4. With getExamId 0, examId
                // becomes resourceId, which setResourceId stores.
                int examIndex = bottomAdapter.getItem(position).getExamIndex() == 0 ? bottomAdapter.getItem(position).getExam_index() : bottomAdapter.getItem(position).getExamIndex();
                int examId = bottomAdapter.getItem(position).getExamId() == 0 ? resourceId : bottomAdapter.getItem(position).getExamId();
                String title = "主观题" + ((TextView)((BaseViewHolder)bomRv.findViewHolderForAdapterPosition(position)).getView(R.id.tv_index)).getText().toString();
                // 主观题推送
                String group_id = "0".equals(bottomAdapter.getItem(position).getGroup_id()) ? "-1" : bottomAdapter.getItem(position).getGroup_id();
                if (StringUtil.isNotEmpty(bottomAdapter.getItem(position).getAuto_scoring()) && bottomAdapter.getItem(position).getAuto_scoring().equals("0")) {
                    EventBus.getDefault().post(new EventBusMsg(8015,
                            new SwitchEvent(taskId, examId + "", group_id, String.valueOf(bottomAdapter.getItem(position).getTotal_score()), studentStatsList, tchCourseId, examIndex + "",title)));
                }else{
                    EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LAYER_PAGER_DETAIL,
                            new SwitchEvent(taskId, bottomAdapter.getItem(position).getExam_id() + "", group_id, String.valueOf(bottomAdapter.getItem(position).getTotal_score()), title, null)));
                }
            }
        });
        // The checked tab sets select, which awardStudent and onTableClass read to decide between
        // group rows and class rows. It also redraws the matching table from the stored fields.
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
        // Maps the five radio buttons to scores 1 to 5 in taskScore. iniScore writes the same
        // field from the popup, so whichever control was used last decides the score the presenter
        // reads.
        rg_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_one_score) {
                    taskScore = 1;
                }else  if (checkedId == R.id.cb_two_score) {
                    taskScore = 2;
                }else  if (checkedId == R.id.cb_thr_score) {
                    taskScore = 3;
                }else  if (checkedId == R.id.cb_four_score) {
                    taskScore = 4;
                }else  if (checkedId == R.id.cb_five_score) {
                    taskScore = 5;
                }

            }
        });
        // The isAdded check stops requests once the fragment has been detached. The spinner stops
        // only when the presenter calls onRefreshing.
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isAdded()) {
                    return;
                }
                mPresenter.getStatTaskStat();
                if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                    mTaskPresenter.getApiDeployScore();
                }else{
                    llScore.setVisibility(View.GONE);
                    btn_unfinished.setVisibility(View.GONE);
                    btnFullMarks.setVisibility(View.GONE);
                    tvTaskScore.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Group list from the task detail; this class only hands it back through getSubgroupDtoList.
     */
    private List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList;

    /**
     * Returns at once when there are no group rows, so tableGroup keeps whatever it showed before.
     * Otherwise it attaches the row-check and header listeners and gives the table a new TableData
     * titled "小组".
     */
    private void setGroupData() {
        if(EmptyUtils.isEmpty(taskStudentStatGroupList)){
            return;
        }
        if (columnsGroup != null && !columnsGroup.isEmpty()) {
            // Clicking a cell in the first column flips isGroupCheck on the row at that position.
            // The click position indexes taskStudentStatGroupList directly, so the table rows must
            // keep the list's order.
            columnsGroup.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Integer>() {
                @Override
                public void onClick(Column<Integer> column, String value, Integer integer, int position) {
                    LogUtils.info("选中下标：" + position);
                    taskStudentStatGroupList.get(position).setGroupCheck(!taskStudentStatGroupList.get(position).isGroupCheck());
                    tableGroup.invalidate();
                }
            });
        }
        // Replaces any previous header listener each time the group data is set, so listeners
        // don't stack up.
        tableGroup.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {

                // "全选" flips isGroupChecks and writes it to every group row.
                if (columnInfo.column.getColumnName().equals("全选")) {
                    isGroupChecks = !isGroupChecks;
                    LogUtils.info("选中第一列");
                    for (int i = 0; i < taskStudentStatGroupList.size(); i++) {
                        taskStudentStatGroupList.get(i).setGroupCheck(isGroupChecks);
                    }
                    tableGroup.invalidate();
                }
            }
        });

        // A fresh TableData is built on every call, and the fixed or hidden row and column
        // sequences are configured before it is attached.
        TableData<TaskStudentStatBean> data = new TableData<>("小组", taskStudentStatGroupList, columnsGroup);
        tableGroup.getConfig().setFixedXSequence(true);
        tableGroup.getConfig().setFixedYSequence(true);
        tableGroup.getConfig().setShowXSequence(false);
        tableGroup.getConfig().setShowYSequence(false);
        tableGroup.getConfig().setShowTableTitle(false);
        tableGroup.setTableData(data);
    }
    /**
     * Select-all state for the group table. Data reloads don't reset it, so the next header click
     * always flips the last value.
     */
    private boolean isGroupChecks;

    /**
     * One ButterKnife click handler for every button on the fragment, dispatched by view id.
     */
    @OnClick({R.id.tv_black, R.id.tv_end,R.id.btn_add,R.id.btn_fullmarks,R.id.btn_punctuation,R.id.ll_select_score,R.id.end_display_answer,R.id.display_answer,R.id.btn_unfinished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_black:
                // Hides the content container, shows the list again and pops the top fragment off
                // the fragment manager's stack.
                fl_content.setVisibility(View.GONE);
                mSw.setVisibility(View.VISIBLE);
                tv_black.setVisibility(View.GONE);
                FragmentUtils.popFragment(getFragmentManager());
                break;
            case R.id.tv_end:
                // Ending the task needs confirmation. On confirm it tells the presenter to end the
                // push, stops the elapsed-time counter and sets the global IS_END_ANSWER flag, all
                // before any server reply arrives.
                new MaterialDialog.Builder(getActivity())
                        .title("提示！")
                        .content("是否结束作答？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            mPresenter.endPush(uuid);
                            chronometer.stop();
                            Constants.IS_END_ANSWER = true;
                            // 延迟5s 记录完成情况
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (EmptyUtils.isNotEmpty(completion)) {
                                        LocalControlUtils.addClassroomDetailInfo("O33", "", "分层试卷结束任务，" + completion);
                                    }
                                }
                            }, 5000);
                            }).show();
                break;
                // "T01" and "T02" are the two award types. showAwardSuccessDialog shows success
                // dialogs for "T01" and fail dialogs for any other mode.
                case R.id.btn_add:
                    awardStudent("T01");
                break;
                case R.id.btn_punctuation:
                    awardStudent("T02");
                break;
                case R.id.ll_select_score:
                    if (scorePopupWindow != null) {
                        // Shown directly below the score selector with no offset.
                        scorePopupWindow.showAsDropDown(llSelectScore, 0, 0);
                    }
                break;
                case R.id.end_display_answer:
                    // Only saves the end-answer preference; the display-answer switch below also
                    // sends a message.
                    CommonDatas.setEndDisplayAnswer(end_display_answer.isOpened());
                break;
                case R.id.display_answer: {
                    CommonDatas.setDisplayAnswer(display_answer.isOpened());
                    // The switch state picks "I01" (open) or "I02" (closed). It goes out as a JSON
                    // object with uuid and type under the name "layerSubmitPaper", with
                    // stuTaskList as the recipients. JSONObject.put throws only for a null name or
                    // a non-finite number, which these string values never are.
                    String type = display_answer.isOpened() ? "I01" : "I02";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("uuid", uuid);
                        jsonObject.put("type", type);
                        LocalControlUtils.openFireInterface("layerSubmitPaper", jsonObject.toString(),
                                "M02", CommonDatas.getAccountId(), stuTaskList.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case R.id.btn_unfinished:
                    unFinishStudent();
                break;
                case R.id.btn_fullmarks:
                    fullAwardStudent();
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in this order: classroom guard, then click throttle, then the select flag, which
     * chooses group rows or class rows for the presenter.
     */
    private void awardStudent(String awardType) {
        // In classroom mode with no classroom id set (0), a reminder dialog is shown and nothing
        // is sent. The same guard opens unFinishStudent and fullAwardStudent.
        if(Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0){
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        // The award goes out only when Utils.isClickAllowed returns true. Otherwise the toast asks
        // the user to wait 3 seconds.
        if (Utils.isClickAllowed()) {
            if (select) {
                mTaskPresenter.setNewGroupStudents(awardType,taskStudentStatGroupList);
            } else {
                mTaskPresenter.setNewClassStudents(awardType,taskStudentStatList);
            }
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }

    /**
     * Classroom guard, then throttle, then the presenter's unfinished award; no list is passed
     * from here.
     */
    private void unFinishStudent() {
        if(Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0){
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        if (Utils.isClickAllowed()) {
            mTaskPresenter.unfinishedAward();
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }
    /**
     * Checks run in this order: classroom guard, then an empty studentStatsList (which returns
     * silently), then the throttle, then the role gate, then the resource type. Only resource
     * types "R01" and "R02" send a "T01" full-marks award, passing pagerTotal; any other type gets
     * a toast. If the role gate fails, nothing happens and no message is shown.
     */
    private void fullAwardStudent() {
        if(Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0){
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        if(EmptyUtils.isEmpty(studentStatsList)){
            return;
        }
        if (Utils.isClickAllowed()) {
            if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                if (resourceType.equals("R01") || resourceType.equals("R02")) {
                    mTaskPresenter.setNewFullMarksStudents("T01",taskStudentStatList, pagerTotal, resourceType);
                } else {
                    ToastUtils.showShortToast("没有试卷，不能进行满分奖励！");
                }
            }
        }else{
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }

    }
    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }
    private AwardCommonListSuccessDialog awardCommonListSuccessDialog;
    private AwardCommonListFailDialog awardCommonListFailDialog;
    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;
    @Override
    public void showAwardSuccessDialog(String modeType,List<String> studentIds, String labelName, int awardScore, String awardType) {
        dismissDialog();
        if(modeType.equals("T01")){
            if(studentIds.size() > 1){
                awardCommonListSuccessDialog = new AwardCommonListSuccessDialog(getActivity(), studentIds, labelName, awardScore);
                awardCommonListSuccessDialog.setOnConfirmClickListener(new AwardCommonListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if(awardType.equals("full")){
                            fullAwardStudent();
                        }else{
                            awardStudent("T01");
                        }
                    }

                    @Override
                    public void dismiss() {
                        onGetStatTaskStat();
                    }
                });
                awardCommonListSuccessDialog.show();
            }else{
                // With one student, the id must be a numeric string, because it is parsed to an
                // int to look up the stored name. An empty list would fail on get(0), so the list
                // must hold at least one id.
                awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), awardScore);
                awardCommonSuccessDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonSuccessDialog.show();
            }
        }else{
            if(studentIds.size() > 1){
                awardCommonListFailDialog = new AwardCommonListFailDialog(getActivity(), studentIds, labelName, awardScore);
                awardCommonListFailDialog.setOnConfirmClickListener(new AwardCommonListFailDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if(awardType.equals("improve")){
                            unFinishStudent();
                        }else {
                            awardStudent("T02");
                        }
                    }

                    @Override
                    public void dismiss() {
                        onGetStatTaskStat();
                    }
                });
                awardCommonListFailDialog.show();
            }else{
                awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))), awardScore);
                awardCommonFailDialog.setOnConfirmClickListener(() -> onGetStatTaskStat());
                awardCommonFailDialog.show();
            }
        }

    }
    /**
     * Each of the four dialog fields may be null or already hidden, so each one is checked before
     * it is dismissed.
     */
    private void dismissDialog(){
        if(awardCommonListSuccessDialog != null && awardCommonListSuccessDialog.isShowing()){
            awardCommonListSuccessDialog.dismiss();
        }
        if(awardCommonListFailDialog != null && awardCommonListFailDialog.isShowing()){
            awardCommonListFailDialog.dismiss();
        }
        if(awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()){
            awardCommonSuccessDialog.dismiss();
        }
        if(awardCommonFailDialog != null && awardCommonFailDialog.isShowing()){
            awardCommonFailDialog.dismiss();
        }
    }
    @Override
    public void onDestroyView() {
        // Closes any award dialog before the view hierarchy is torn down, so none outlives its
        // window.
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * Defaults to 1, which matches cb_one_score being checked in initView. The presenter reads it
     * through getTaskScore when it awards.
     */
    private int taskScore = 1;
    @Override
    public int getTaskScore() {
        return taskScore;
    }
    @Override
    public int getTotal() {
        return total;
    }
    @Override
    public void onAdded() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onGetDeployScoreSuccess(DeployScoreResponse baseResponse) {
        if (!isAdded()) {
            return;
        }
        // Reads only the first entry, so the response data must not be empty. For example, a
        // deployed score of 100 with 30 used gives total 70, and the text shows 可用70 and 已用30.
        total = baseResponse.getData().get(0).getDeployScore() - baseResponse.getData().get(0).getUseScore();
        tvTaskScore.setText("(奖励今日可用"+ total+",已用"+baseResponse.getData().get(0).getUseScore()+"分)");
    }
    /**
     * Swaps the answer rows: the display switch takes the end switch's state and that state is
     * saved. The end button is hidden only when the code is "0" and a message is present.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ll_end_display_answer.setVisibility(View.GONE);
        ll_display_answer.setVisibility(View.VISIBLE);
        display_answer.setOpened(end_display_answer.isOpened());
        CommonDatas.setDisplayAnswer(display_answer.isOpened());
        Constants.TEACHER_CURENT_PUSH_EXAMPLE_STATE = true;
        if (baseResponse.getCode().equals("0")) {
            if (StringUtil.isNotEmpty(baseResponse.getMessage())) {
                ToastUtils.showShortToast(baseResponse.getMessage());
                mTvEnd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the ids the click handlers and getters need. Status "S03" hides the end button and
     * shows the display-answer row; any other status shows the end controls. taskStatus must be
     * non-null, since equals is called on it here.
     */
    @Override
    public void onGetTaskDetailBy(GetTaskDetailByTeacherResponse.TaskInfoBean taskInfoBean) {
        taskId = taskInfoBean.getTaskId() + "";
        tchCourseId = taskInfoBean.getTchCourseId()+"";
        testPaperId = taskInfoBean.getTestPaperId();
        subgroupDtoList = taskInfoBean.getSubgroupDtoList();
        taskStatus = taskInfoBean.getTaskStatus();
        if (taskStatus.equals("S03")) {
            mTvEnd.setVisibility(View.GONE);
            ll_end_display_answer.setVisibility(View.GONE);
            ll_display_answer.setVisibility(View.VISIBLE);
        }else{
            mTvEnd.setVisibility(View.VISIBLE);
            ll_end_display_answer.setVisibility(View.VISIBLE);
            ll_display_answer.setVisibility(View.GONE);
        }


    }
    /**
     * Count of submissions since the fragment last became visible. onFragmentVisibleChange resets
     * it to 0, and setNoticeNum posts it only while the fragment is hidden.
     */
    private int num;

    /**
     * Delivered on the main thread. Both branches act only when the message object's string equals
     * this uuid. A commit raises the count, posts it if the fragment is hidden and reloads. An
     * add-task message reloads unless the task status is "S03". For example, two commits for this
     * uuid while hidden post 1 and then 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        if (msg.what == Constants.LAYER_COMMIT_PAGAER && msg.object.toString().equals(uuid)) {
            num++;
            setNoticeNum();
            mPresenter.getData(uuid, false);

        }
        if (msg.what == Constants.LAYER_ADD_TASK && msg.object.toString().equals(uuid)) {
            if(!"S03".equals(taskStatus)) {
                mPresenter.getData(uuid, false);
            }
        }
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void onGetStatTaskStat() {
        // Also used as the dismiss or confirm callback of every award dialog, so each award ends
        // with fresh stats.
        mPresenter.getStatTaskStat();
    }

    @Override
    public ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getUnFinishAnswerList() {
        return unFinishAnswerList;
    }
    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatsList(){
        return studentStatsList;
    }

    /**
     * Set by the presenter. fullAwardStudent compares it to "R01" and "R02", so it must be set
     * before a full-marks award.
     */
    @Override
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public void setResourceId(int id) {
        // Used as the fallback exam id in bottom-grid clicks when an item's exam id is 0.
        this.resourceId = id;
    }

    @Override
    public void setPagerTotal(float pagerTotal) {
        // Passed to the presenter with full-marks awards.
        this.pagerTotal = pagerTotal;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration started in initView.
        unregisterEventBus(this);

    }

    @Override
    public void onChartSuccess(ArrayList<PieEntry> arrayList) {
        // Returns if the chart view is not bound.
        if (mPie == null) {
            return;
        }
        mPie.setUsePercentValues(true);
        mPie.getDescription().setEnabled(false);
        // Extra padding of 5 left, 10 top, 40 right and 5 bottom keeps room around the pie for
        // values drawn outside the slices.
        mPie.setExtraOffsets(5, 10, 40, 5);

        mPie.setDragDecelerationFrictionCoef(0.95f);

        mPie.setCenterText(generateCenterSpannableBoardText());

        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);

        mPie.setTransparentCircleColor(Color.WHITE);
        mPie.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius, so a translucent ring 3 percent wide
        // circles the 58 percent hole.
        mPie.setHoleRadius(58f);
        mPie.setTransparentCircleRadius(61f);

        mPie.setDrawCenterText(true);

        mPie.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPie.setRotationEnabled(true);
        mPie.setHighlightPerTapEnabled(true);

        mPie.setDrawEntryLabels(false);

        // Animates the slices in over 1400 ms, then setBoardData attaches the entries.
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
        l.setWordWrapEnabled(true);

        // entry label styling
        mPie.setEntryLabelColor(Color.BLACK);
        mPie.setEntryLabelTextSize(12f);
        setBoardData(arrayList);
    }

    @Override
    public void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> arrayList) {
        // Shows the top section only when there are objective-question items.
        if (EmptyUtils.isNotEmpty(arrayList)) {
            ll_top.setVisibility(View.VISIBLE);
        }else{
            ll_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> arrayList) {
        // Shows the bottom section only when there are subjective-question items.
        if (EmptyUtils.isNotEmpty(arrayList)) {
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void isEmptymData(boolean isEmpty) {
        // When there is data, the top section is shown and the bottom section is hidden.
        if (isEmpty) {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
        }else{
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> data) {
        if (isAllQuestions) {
            mAdapter.setNewData(data);
        }else{
            mAdapter.setNewData(data);
        }


    }

    @Override
    public void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> arrayList) {
        // Replaces the bottom grid items that the bottom-grid click handler reads by position.
        bottomAdapter.setNewData(arrayList);

    }

    /**
     * Completion text from the latest onFinishListSuccess, logged 5 s after the task is ended.
     */
    private String completion;
    @Override
    public void onFinishListSuccess(String finishName, String unfinishName, String completion, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList) {
        this.unFinishAnswerList = unFinishAnswerList;
        this.completion = completion;
    }

    @Override
    public void onTaskPersonStatus(TaskPersonStatus bean) {
        // The presenter turns the bean into adapter rows.
        taskPersonStatusAdapter.setNewData(mPresenter.wrapperTaskPersonStatus(bean));
    }

    /**
     * Posts the count together with the uuid only while the fragment is hidden, so a receiver can
     * tell which page it belongs to.
     */
    private void setNoticeNum() {
        if (!isVisibles) {
            EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PAGER_NOTICE_NUM, num, uuid));
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser) {
            fl_content.setVisibility(View.GONE);
            mSw.setVisibility(View.VISIBLE);
            isVisibles = true;
            num = 0;
            EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PAGER_NOTICE_NUM, num, uuid));
        } else {
            isVisibles = false;

        }
    }

    private boolean isVisibles = false;

    /**
     * Unlike setGroupData, there is no early return for empty rows. Each call replaces the
     * first-column and header listeners and attaches the tableData built by the presenter.
     */
    private void setClassData() {
        if (columns != null && !columns.isEmpty()) {
            columns.get(0).setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
                @Override
                public void onClick(Column<Boolean> column, String value, Boolean aBoolean, int position) {
                    // Both the column's cell value and the bean are flipped, so the drawn checkbox
                    // and the model agree.
                    column.getDatas().set(position, !aBoolean);
                    taskStudentStatList.get(position).setCheck(!aBoolean);
                    table.refreshDrawableState();
                    table.invalidate();
                }
            });
        }

        table.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {
                // Header "全选" flips isChecks and writes it to every cell of that column and to
                // every class row.
                if (columnInfo.column.getColumnName().equals("全选")) {
                    if(isChecks){
                        isChecks = false;
                    }else{
                        isChecks = true;
                    }
                    for (int j = 0; j < columnInfo.column.getDatas().size(); j++) {
                            columnInfo.column.getDatas().set(j, isChecks);
                    }
                        for (int i = 0; i < taskStudentStatList.size(); i++) {
                            taskStudentStatList.get(i).setCheck(isChecks);
                        }
                    table.refreshDrawableState();
                    table.invalidate();
                }

                // Each time-header click flips isTime before sorting, so the first click passes
                // true. isScore starts at true, so the first score-header click passes false.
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

    @Override
    public void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> beanList) {
        // Stored only so the presenter can read it back through getMStudentStatList.
        this.mStudentStatList = beanList;
    }
    private List<StatTaskStat.DataBean.StudentStatListBean>  studentStatsList;
    @Override
    public void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> beanList) {
        // With no rows, every award control is hidden and setStuRV is skipped. Otherwise, for the
        // award role, the unfinished button shows only if unFinishAnswerList is already non-empty,
        // so it depends on onFinishListSuccess having run first.
        this.studentStatsList = beanList;
        if(EmptyUtils.isEmpty(beanList)){
            llScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
            return;
        }
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            llScore.setVisibility(View.VISIBLE);
            btnFullMarks.setVisibility(View.VISIBLE);
            if(EmptyUtils.isEmpty(unFinishAnswerList)){
                btn_unfinished.setVisibility(View.GONE);
            }else{
                btn_unfinished.setVisibility(View.VISIBLE);
            }
        }else{
            llScore.setVisibility(View.GONE);
            btnFullMarks.setVisibility(View.GONE);
            tvTaskScore.setVisibility(View.GONE);
            btn_unfinished.setVisibility(View.GONE);
        }
        mPresenter.setStuRV(beanList, getActivity());
    }

    @Override
    public void onStatisticsByGroup(ArrayList<ExamStatisticsSection> arrayList) {
        // Stored for the presenter's getNewSectionList.
        this.newSectionList = arrayList;

    }

    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList() {
        return mStudentStatList;
    }

    @Override
    public void onRefreshing() {
        // Checks mSw for null first, then stops the pull-to-refresh spinner that onRefresh
        // started.
        if (mSw != null)
            mSw.setRefreshing(false);
    }

    @Override
    public List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> getSubgroupDtoList() {
        return subgroupDtoList;
    }

    @Override
    public void setStudentList(List<Integer> list) {
        this.stuTaskList = list;
    }

    @Override
    public List<Integer> getStuTaskList() {
        return stuTaskList;
    }

    private void setBoardData(ArrayList<PieEntry> entries) {
        // Slices get a 3 gap and lift by 5 when selected. Values are drawn outside the slices as
        // percentages, matching setUsePercentValues(true); colors come from PieColorTemplate.
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPie.setData(data);

        // undo all highlights
        mPie.highlightValues(null);

        mPie.invalidate();
    }

    private SpannableString generateCenterSpannableBoardText() {
        // Fixed center label for the pie.
        return new SpannableString("任务完成情况");
    }

    @Override
    public void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score,
                             ArrayList<TaskStudentStatBean> taskDetailList, ArrayList<TaskStudentStatBean> doGroupList,
                             Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> duration,
                             Column<String> groupName) {
        // Keeps every table piece so that switching tabs later can redraw from these fields. Then
        // it renders whichever table the select flag names.
        this.taskStudentStatGroupList = doGroupList;
        this.groupScore = groupScore;
        this.columnsGroup = columnsGroup;
        this.taskStudentStatList = taskDetailList;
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
    private PopupWindow scorePopupWindow;
    /**
     * Sort-direction toggles for the score and time headers of the class table.
     */
    private boolean isScore = true;
    private boolean isTime = false;
    private String taskStatus;
    private ArrayList<TaskStudentStatBean> taskStudentStatList;
    private ArrayList<TaskStudentStatBean> taskStudentStatGroupList;
    private List<Column> columnsGroup;
    private String taskId;
    private TableData<TaskStudentStatBean> tableData;
    private Column<String> score;
    private Column<String> groupScore;
    private Column<String> duration;
    private Column<String> groupName;
    private List<Column> columns;
    /**
     * False shows the class table and awards class rows; true shows the group table and awards
     * group rows.
     */
    private boolean select = false;
    /**
     * Select-all state for the class table, flipped on each "全选" header click.
     */
    private boolean isChecks = false;
    private float pagerTotal;
    private int resourceId;
    private String resourceType;
    private String tchCourseId;
    @BindView(R.id.ll_select_score)
    LinearLayout llSelectScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_task_score)
    TextView tvTaskScore;
    private int testPaperId;
    @Override
    public void onClick(View view) {
        // Only the five popup score options are handled; any other view id is ignored.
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
     * Sets the score the presenter reads, shows it as "N分" on the selector label and closes the
     * popup.
     */
    private void iniScore(int score) {
        taskScore = score;
        tvScore.setText(score + "分");
        if (scorePopupWindow != null) {
            scorePopupWindow.dismiss();
        }
    }

    @BindView(R.id.ll_score)
    LinearLayout llScore;

    @BindView(R.id.btn_unfinished)
    TextView btn_unfinished;

    @BindView(R.id.btn_fullmarks)
    TextView btnFullMarks;
    /**
     * Set by onFinishListSuccess and returned by getUnFinishAnswerList. Its emptiness decides
     * whether the unfinished-award button is shown.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;
    private TaskPersonStatusAdapter taskPersonStatusAdapter;


    @BindView(R.id.ll_display_answer)
    LinearLayout ll_display_answer;

    @BindView(R.id.end_display_answer)
    SwitchView end_display_answer;

    @BindView(R.id.ll_end_display_answer)
    LinearLayout ll_end_display_answer;

    @BindView(R.id.bomrv)
    RecyclerView bomRv;
    /**
     * Adapter for the bottom subjective-question grid, created in initView and filled by
     * onCorrectView.
     */
    private ExamStatBottomAdapter bottomAdapter;
}
