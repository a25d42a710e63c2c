/*
 * Shows the correction statistics for one subjective exam question, on two tabs: the question
 * paper and a statistics view with a student list and two pie charts. The creating screen packs
 * its parameters through newInstance, and initView unpacks them into fields. The presenter's
 * getDetail is requested on first load, on swipe refresh and on each CORRECT_REFRESH event. The
 * results come back through onExamFinishInfoView and onStudentResultView. The second of these
 * passes the lists and data bean stored by the first into the adapter, so the exam info has to
 * arrive first for the rows to receive them. EventBus messages hide the title on entry, and on
 * back they show it again and, after a refresh, announce CORRECT_REFRESH_STATIS.
 */
package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GroupFinishMapBean;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.ISubjectivityCorrectStaticPresenter;
import com.vellenor.teacher.presenter.contract.ISubjectivityCorrectStaticContract;
import com.vellenor.teacher.ui.adapter.CorrecttTitleAdapter;
import com.vellenor.teacher.ui.adapter.SubjectivityCorrectStaticAdapter;
import com.vellenor.teacher.ui.widget.MaxRecyclerView;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.wx.goodview.GoodView;
import com.yinghe.whiteboardlib.Utils.StringUtil;
import com.zzhoujay.richtext.RichText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 主观题批改统计
 */
public class SubjectivityCorrectStaticFragment extends BaseFragment<ISubjectivityCorrectStaticPresenter> implements ISubjectivityCorrectStaticContract.View, FragmentUtils.OnBackClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initView, which reads
     * them back; a key that differs between the two reads back as null or zero.
     */
    private static final String TASK_ID = "param1";
    private static final String EXAM_ID = "param2";
    private static final String GROUP_ID = "group_id";
    private static final String KEY_STUDENT_LIST = "studentStatList";
    private static final String KEY_TOTAL_SCORE = "total_score";
    private static final String KEY_TCH_COURSEID = "tchCourseId";
    private static final String KEY_TCH_EXAM_INDEX = "examIndex";
    private static final String KEY_INDEX_NAME = "indexName";
    /**
     * paperRoot and statisticRoot are switched by the segment tab so that one of them is visible
     * at a time.
     */
    @BindView(R.id.paper_root)
    View paperRoot;
    @BindView(R.id.statistic_root)
    View statisticRoot;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.chart_answer)
    PieChart chartAnswer;
    @BindView(R.id.chart_correct)
    PieChart chartCorrect;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.tv_marks)
    TextView mTvMarks;
    @BindView(R.id.tv_low)
    TextView mTvLow;
    @BindView(R.id.rv)
    MaxRecyclerView mRv;
    @BindView(R.id.rv_title)
    RecyclerView mRvTitle;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private String indexName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_answer)
    LinearLayout mTvAnswer;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.answer)
    TextView answer;
    @BindView(R.id.explain)
    TextView explain;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.tv_paper_title)
    ImageView tv_paper_title;
    private List<ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean> mData;
    /**
     * Replaced by a fresh, empty adapter on every swipe refresh and every CORRECT_REFRESH event;
     * award clicks and onAwardSuccess index into whichever instance is current at that moment.
     */
    private SubjectivityCorrectStaticAdapter mAdapter;
    private String mTaskId, tchCourseId;
    private String mExamid;
    private CorrecttTitleAdapter mTitleAdapter;

    private String mGroupId;
    private float totalScore;
    private List<StatTaskStat.DataBean.StudentStatListBean> studentStatList;

    private int examIndex;

    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;
    private GoodView goodView;
    private int examGroupId = 0;
    private List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList;
    private List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> appraiseList;
    private GetExamFinishInfoResponse.DataBean dataBean;
    /**
     * Set by the first CORRECT_REFRESH event and not cleared anywhere in this class, so
     * onBackClick posts CORRECT_REFRESH_STATIS whenever any correction happened while this screen
     * was open.
     */
    private boolean refresh = false;
    private String titleType;

    /**
     * The student list is cast to Serializable, so a non-null list passed here must be a
     * serializable implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static SubjectivityCorrectStaticFragment newInstance(String mTaskId, String mExamid, String mGroupId, float totalScore, List<StatTaskStat.DataBean.StudentStatListBean> studentStatList,
                                                                String tchCourseId, int examIndex, String indexName) {
        SubjectivityCorrectStaticFragment fragment = new SubjectivityCorrectStaticFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TASK_ID, mTaskId);
        bundle.putString(EXAM_ID, mExamid);
        bundle.putString(GROUP_ID, mGroupId);
        bundle.putFloat(KEY_TOTAL_SCORE, totalScore);
        bundle.putSerializable(KEY_STUDENT_LIST, (Serializable) studentStatList);
        bundle.putString(KEY_TCH_COURSEID, tchCourseId);
        bundle.putInt(KEY_TCH_EXAM_INDEX, examIndex);
        bundle.putString(KEY_INDEX_NAME, indexName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ISubjectivityCorrectStaticPresenter createPresenter() {
        return new ISubjectivityCorrectStaticPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_subjectivity_exam_correct;
    }

    /**
     * Registers for EventBus before building anything, so CORRECT_REFRESH events reach onEvent
     * from the start; then reads the arguments and sets up both lists, the charts and the tabs.
     */
    @Override
    public void initView(View view) {
        registerEventBus(this);
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_HIDE_TITLE));
        // Without arguments every field keeps its default: null strings, zero score and exam index
        // 0.
        if (getArguments() != null) {
            mTaskId = getArguments().getString(TASK_ID);
            mExamid = getArguments().getString(EXAM_ID);
            mGroupId = getArguments().getString(GROUP_ID);
            totalScore = getArguments().getFloat(KEY_TOTAL_SCORE);
            studentStatList = (List<StatTaskStat.DataBean.StudentStatListBean>) getArguments().getSerializable(KEY_STUDENT_LIST);
            tchCourseId = getArguments().getString(KEY_TCH_COURSEID);
            examIndex = getArguments().getInt(KEY_TCH_EXAM_INDEX, 0);
            indexName = getArguments().getString(KEY_INDEX_NAME);
        }

        mRvTitle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTitle.setNestedScrollingEnabled(false);
        // Both adapters start with no data; the presenter callbacks fill them later through
        // setNewData.
        mTitleAdapter = new CorrecttTitleAdapter(null);
        mRvTitle.setAdapter(mTitleAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setNestedScrollingEnabled(false);
        mRv.setHasFixedSize(true);

        mAdapter = new SubjectivityCorrectStaticAdapter(null);
        mRv.setAdapter(mAdapter);

        goodView = new GoodView(getActivity());
        tvCourseName.setText(indexName);
        // The float goes straight into the string, so a total score of 10 shows as "10.0分".
        score.setText("（本题分值：" + totalScore + "分）");
        initChart(chartAnswer);
        initChart(chartCorrect);
        // titles is a field initializer, so it is already set when initView runs; index 0 is the
        // paper tab and index 1 the statistics tab, matching the check in onTabSelect.
        tabLayout.setTabData(titles);
        // Hides the tabs of the enclosing ClassDetailFragment while this screen is shown;
        // onBackClick shows them again with true.
        handleParentFragmentTab(false);

    }

    /**
     * Does nothing when no ClassDetailFragment encloses this fragment.
     */
    private void handleParentFragmentTab(boolean b) {
        ClassDetailFragment classDetailFragment = this.getClassDetailFragment();
        if (classDetailFragment != null) {
            classDetailFragment.handleTabVisibility(b);
        }
    }

    /**
     * Walks up the parent chain and returns the nearest ClassDetailFragment ancestor, or null when
     * none is found before the chain ends.
     */
    private ClassDetailFragment getClassDetailFragment() {
        Fragment fragment = this.getParentFragment();
        while (fragment != null) {
            if (fragment instanceof ClassDetailFragment) {
                return (ClassDetailFragment) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }

    /**
     * Turns each map entry into one slice labelled key plus count plus "人", so ("已答题", 12) becomes
     * a slice of 12 labelled "已答题12人". Slices follow the map's iteration order, so the
     * LinkedHashMap from handleChartData pairs its first inserted entry with the first colour.
     * Values are not drawn, and initChart turns off entry labels, so the labels appear only in the
     * legend.
     */
    private void setChartData(Map<String, Integer> map, PieChart chart, int[] colors) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        Set<Map.Entry<String, Integer>> entrySet = map.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            entries.add(new PieEntry(entry.getValue(), entry.getKey() + entry.getValue() + "人"));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(colors);
        set.setDrawValues(false);
        PieData data = new PieData(set);
        chart.setData(data);
        chart.animateXY(500, 500);
    }

    private String[] titles = {"试卷", "统计"};

    /**
     * One-time styling applied in initView before any data: a vertical legend centred on the
     * right, a 70 percent hole, and no entry labels, centre text or description.
     */
    private void initChart(PieChart chart) {
        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        chart.setHoleRadius(70f);
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.getDescription().setEnabled(false);
    }

    @Override
    public void initData() {
        // First load; the results arrive through onExamFinishInfoView and onStudentResultView.
        mPresenter.getDetail();
    }

    @Override
    public void initListener() {
        // Skipped when the fragment is detached. Otherwise a new empty adapter drops the old rows
        // before reloading, and onSetRefreshing stops the spinner.
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isAdded()) return;
                mAdapter = new SubjectivityCorrectStaticAdapter(null);
                mRv.setAdapter(mAdapter);
                mPresenter.getDetail();
            }
        });


        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //赠送奖励币
                    case R.id.btn_add:
                        // In classroom mode with no classroom id (0), the reminder dialog is shown
                        // and no award request is made.
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(getActivity());
                            return;
                        }
                        // "T01" asks to add a reward coin. The row position goes along with the
                        // request so that onAwardSuccess updates the same row.
                        mPresenter.awardStu("T01", mAdapter.getItem(position).getStuId()
                                , mAdapter.getItem(position).getStuName(), position, view);
                        break;
                    //减去奖励币
                    case R.id.btn_punctuation:
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(getActivity());
                            return;
                        }
                        // "T02" asks to remove a reward coin; onAwardSuccess treats every type
                        // other than "T01" as a removal.
                        mPresenter.awardStu("T02", mAdapter.getItem(position).getStuId()
                                , mAdapter.getItem(position).getStuName(), position, view);
                        break;
                    default:
                        break;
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
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the paper, and any other tab shows the statistics.
                if (position == 0) {
                    paperRoot.setVisibility(View.VISIBLE);
                    statisticRoot.setVisibility(View.GONE);
                } else {
                    paperRoot.setVisibility(View.GONE);
                    statisticRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_paper_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackClick();
                break;
            case R.id.tv_paper_title:
                play();
                break;
        }
    }

    /**
     * Does nothing until setMusicPlay has created the player. The icon shows play while paused and
     * stop while playing.
     */
    private void play() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
            } else {
                mediaPlayer.start();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_stop_hearing);
            }
        }
    }

    /**
     * These getters expose the argument values read in initView through the contract's view
     * interface.
     */
    @Override
    public String getExamid() {
        return mExamid;
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public String getTchCourseId() {
        return tchCourseId;
    }

    @Override
    public int getExamIndex() {
        return examIndex;
    }

    /**
     * Null check because the callback can arrive after the bound views are gone.
     */
    @Override
    public void onSetRefreshing() {
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    private MediaPlayer mediaPlayer;

    /**
     * The three stored values are used later by onStudentResultView. A non-empty group list shows
     * the per-sub-question title list. Otherwise a single answer and explanation are shown as web
     * views with tap-to-toggle headers. The average score is set in both cases.
     */
    @Override
    public void onExamFinishInfoView(String title, List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList, GetExamFinishInfoResponse.DataBean dataBean, List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> appraiseList) {
        this.groupExamList = groupExamList;
        this.appraiseList = appraiseList;
        this.dataBean = dataBean;
        // An empty title leaves both content views as they were. Content holding "audio/mp3"
        // goes through RichText with the word "音频" removed. Anything else replaces the web content
        // view.
        if (StringUtil.isNotEmpty(title)) {
            if (title.contains("audio/mp3")) {
                tv_content.setVisibility(View.VISIBLE);
                mLlWebContent.setVisibility(View.GONE);
                title = title.replace("音频", "");
                if (StringUtil.isNotEmpty(title)) {
                    RichText.fromHtml(title).noImage(false)
                            .into(tv_content);
                }
                setMusicPlay(title);
            } else {
                tv_content.setVisibility(View.GONE);
                mLlWebContent.removeAllViews();
                mLlWebContent.setVisibility(View.VISIBLE);
                mLlWebContent.addView(HtmlStyle.getWebView(title, getContext()));
            }
        }
        if (EmptyUtils.isNotEmpty(groupExamList)) {
            mLlAnswer.setVisibility(View.GONE);
            mRvTitle.setVisibility(View.VISIBLE);
            mTitleAdapter.setNewData(groupExamList);
        } else {
            mRvTitle.setVisibility(View.GONE);
            mLlAnswer.setVisibility(View.VISIBLE);
            mTvAnswer.removeAllViews();
            mTvAnswer.addView(HtmlStyle.getWebView(dataBean.getAnswer(), getContext()));

            mLlWebExplain.removeAllViews();
            mLlWebExplain.addView(HtmlStyle.getWebView(dataBean.getExamExplain(), getContext()));
            // setOnClickListener replaces any earlier listener, so repeated refreshes do not stack
            // toggles on the same header.
            answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTvAnswer.getVisibility() == View.VISIBLE) {
                        mTvAnswer.setVisibility(View.GONE);
                    } else {
                        mTvAnswer.setVisibility(View.VISIBLE);
                    }
                }
            });
            explain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLlWebExplain.getVisibility() == View.VISIBLE) {
                        mLlWebExplain.setVisibility(View.GONE);
                        // The header text names the next action: it offers to show the explanation
                        // while it is hidden and to hide it while it is shown.
                        explain.setText("【查看解析】");
                    } else {
                        mLlWebExplain.setVisibility(View.VISIBLE);
                        explain.setText("【隐藏解析】");
                    }
                }
            });

        }
        mTvAvg.setText(DoubleTest.formatDouble3(dataBean.getAvgScore()) + "");
    }

    /**
     * 设置音频播放地址
     */
    private void setMusicPlay(String title) {
        // The audio button is shown before parsing. Any failure below is caught and printed, and
        // because setEnabled(false) runs before setDataSource, a failing source leaves the button
        // disabled.
        tv_paper_title.setVisibility(View.VISIBLE);

        try {
            Document document = Jsoup.parse(title);//转换成Document文档
            Elements element2 = document.select("audio");
            //获取src属性值
            Log.e("mytag", element2.select("audio").attr("src"));
            // Jsoup's Elements.attr returns the src of the first audio element that has one, or an
            // empty string when none does.
            String src  = element2.select("audio").attr("src");
            // The player is created on the first call and reset before each later source. The
            // button stays disabled until the source is prepared.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (tv_paper_title != null) {
                            tv_paper_title.setEnabled(true);
                        }
                    }
                });
            } else {
                // reset stops playback, so the icon goes back to play before the new source is
                // loaded.
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
                mediaPlayer.reset();
            }
            tv_paper_title.setEnabled(false);
            mediaPlayer.setDataSource(src);
            // prepareAsync returns at once; the button is enabled again only when onPrepared
            // fires.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the list with the stored exam info, shows the highest and lowest marks as float text
     * (7.5 shows as "7.5"), and redraws both charts from the same list.
     */
    @Override
    public void onStudentResultView(List<StudentAnswerResult> studentAnswerResults, float marks, float low) {
        mAdapter.setNewData(studentAnswerResults);
        mAdapter.setDatas(studentAnswerResults, mExamid, mTaskId, tchCourseId, groupExamList, appraiseList, examIndex, dataBean);
        mTvMarks.setText(marks + "");
        mTvLow.setText("" + low);
        handleChartData(studentAnswerResults);
    }

    /**
     * Colours pair in order with the map entries, so the first colour goes to the first inserted
     * slice, which is the not-answered or not-corrected slice.
     */
    private int[] answerColors = new int[]{Color.rgb(91, 139, 239), Color.rgb(203, 216, 243)};
    private int[] correctColors = new int[]{Color.rgb(248, 165, 136), Color.rgb(203, 216, 243)};


    /**
     * The answer chart counts sub-answers and the correction chart counts students. For example,
     * three students with two sub-answers each, one of them blank, and two marked as correcting
     * give answered 5 and not answered 1, corrected 2 and not corrected 1. A null or empty list
     * hides both charts.
     */
    private void handleChartData(List<StudentAnswerResult> data) {
        LinkedHashMap<String, Integer> answerMap = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> correctMap = new LinkedHashMap<>();
        if (EmptyUtils.isEmpty(data)) {
            chartAnswer.setVisibility(View.GONE);
            chartCorrect.setVisibility(View.GONE);
            return;
        }
        chartAnswer.setVisibility(View.VISIBLE);
        chartCorrect.setVisibility(View.VISIBLE);
        int noAnswer = 0;
        int allAnswer = 0;
        int correct = 0;
        int noCorrect = 0;
        int students = 0;
        for (StudentAnswerResult item : data) {
            // Students with no sub-answer entries count toward neither chart in this pass.
            if (EmptyUtils.isEmpty(item.getGroupFinishMapBeans())) {
                continue;
            }
            students++;
            if (item.isCorrecting()) {
                correct++;
            }
            for (GroupFinishMapBean mapBean : item.getGroupFinishMapBeans()) {
                // A sub-answer counts as blank only when it is null, empty or exactly "<p></p>" in
                // any case; other markup, such as "<p> </p>", counts as answered.
                if (EmptyUtils.isEmpty(mapBean.getResult()) || "<p></p>".equalsIgnoreCase(mapBean.getResult())) {
                    noAnswer++;
                }
            }
        }
        // A second pass totals the sub-answers of every student whose list is non-null; the
        // answered count is this total minus the blanks.
        for (StudentAnswerResult item : data) {
            if (item.getGroupFinishMapBeans() == null) {
                continue;
            }
            allAnswer = allAnswer + item.getGroupFinishMapBeans().size();
        }
        // Students counted above who are not marked as correcting.
        noCorrect = students - correct;
        answerMap.put("未答题", noAnswer);
        answerMap.put("已答题", allAnswer - noAnswer);
        correctMap.put("未批改", noCorrect);
        correctMap.put("已批改", correct);
        setChartData(answerMap, chartAnswer, answerColors);
        setChartData(correctMap, chartCorrect, correctColors);
    }

    /**
     * 奖励成功／移除成功 回调 刷新列表 item 触发动效
     */
    @Override
    public void onAwardSuccess(int stuId, String studentName, int position, String type, View view, String stuName) {
        // position indexes the current mAdapter. "T01" adds one to the reward count, and any other
        // type subtracts one. Any open award dialog is dismissed first, so the success and
        // fail dialogs never stack.
        StudentAnswerResult item = mAdapter.getItem(position);
        // A missing row leaves the counts, the animation and the dialogs untouched.
        if (item == null) {
            return;
        }
        if (type.equals("T01")) {
            (item).setStudentRewardScore((item).getStudentRewardScore() + 1);
            goodView.setTextInfo("+1", -65536, 20);
            goodView.show(view);
            dismissDialog();
            awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), stuName, 1);
            awardCommonSuccessDialog.show();
        } else {
            item.setStudentRewardScore((item).getStudentRewardScore() - 1);
            goodView.setTextInfo("-1", -65536, 20);
            goodView.show(view);
            dismissDialog();
            awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), stuName, -1);
            awardCommonFailDialog.show();
        }
        // Passing the item as a payload lets the adapter rebind only the changed row.
        mAdapter.notifyItemChanged(position, item);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the award dialogs before the view is torn down, so neither outlives the
        // screen.
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * 取消弹框
     */
    private void dismissDialog() {
        if (awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()) {
            awardCommonSuccessDialog.dismiss();
        }
        if (awardCommonFailDialog != null && awardCommonFailDialog.isShowing()) {
            awardCommonFailDialog.dismiss();
        }
    }

    /**
     * Restores the parent tabs, announces a statistics refresh if a correction happened, shows the
     * title again, and then pops this fragment, returning the result of the pop.
     */
    @Override
    public boolean onBackClick() {
        handleParentFragmentTab(true);
        if (refresh) {
            EventBusMsg eventBusMsg = new EventBusMsg(Constants.CORRECT_REFRESH_STATIS);
            EventBus.getDefault().post(eventBusMsg);
        }
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SHOW_TITLE));
        return FragmentUtils.popFragment(getFragmentManager());
    }

    /**
     * Delivered on the main thread, so the adapter swap and the reload can touch views directly.
     * Only CORRECT_REFRESH is handled; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        if (eventBusMsg.what == Constants.CORRECT_REFRESH) {
            refresh = true;
            mAdapter = new SubjectivityCorrectStaticAdapter(null);
            mRv.setAdapter(mAdapter);
            mPresenter.getDetail();
        }
    }

    /**
     * Left empty because loading starts in initData.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Unregistering here pairs with the registration in initView. Releasing the player and
     * clearing the field makes play and onPause do nothing afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses audio when the screen leaves the foreground and resets the icon, so playback resumes
     * only after another tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        }
    }
}
