/*
 * Shows the statistics page for one objective exam question. The task, exam and group ids, the
 * score and the paper index come from the fragment arguments. The ids are handed to the presenter
 * through the contract getters. When the detail arrives, the success callback does four things: it
 * renders the stem and question HTML (a WebView, or RichText plus an audio player when the HTML
 * holds an mp3), draws a bar chart of answer outcomes, shows the explanation, and, once the
 * correct answer has rendered, groups the students into answer tabs. answerMap is the shared state
 * between those tabs, the tab listener and the grid adapter. The parent tab bar and the title are
 * hidden on entry and restored on back.
 */
package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.presenter.IExamStaticPresenter;
import com.vellenor.teacher.presenter.contract.IExamStaticContract;
import com.vellenor.teacher.ui.adapter.ObjectiveExamAdapter;
import com.vellenor.teacher.ui.widget.QuestionAnswerPopup;
import com.vellenor.teacher.ui.widget.TopGridDecoration;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.yinghe.whiteboardlib.Utils.StringUtil;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/*
*
* 描述：客观题详情界面
*/
public class ObjectiveExamStaticFragment extends BaseFragment<IExamStaticPresenter> implements IExamStaticContract.View, FragmentUtils.OnBackClickListener {
    /**
     * Bundle keys written by newInstance and read back in initView; both sides must use the same
     * constants or the values arrive as null.
     */
    private static final String PAPER_INDEX = "paper_index";
    private static final String TASK_ID = "param1";
    private static final String EXAM_ID = "param2";
    private static final String GROUP_ID = "group_id";
    private static final String TOTAL_SCORE = "total_score";

    /**
     * 答案: 未答
     */
    private static final String NO_ANSWER = "未答";
    /**
     * 答案: 答对
     */
    private static final String ANSWER_RIGHT = "答对";
    /**
     * 答案: 对半
     */
    private static final String ANSWER_HALF = "对半";
    /**
     * 答案: 答错
     */
    private static final String ANSWER_WRONG = "答错";

    /**
     * Read from the arguments and returned to the presenter through getTaskIds, getExamid and
     * getGroupId when it builds the detail request.
     */
    private String mTaskId;
    private String mExamid;
    private String mGroupId;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.tab_answer)
    TabLayout tabAnswer;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.ll_web_title)
    LinearLayout ll_web_title;
    Unbinder unbinder;
    @BindView(R.id.bar_chart)
    BarChart mBarChart;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_paper_title)
    ImageView tv_paper_title;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.paper_root)
    View paperRoot;
    @BindView(R.id.statistic_root)
    View statisticRoot;
    @BindView(R.id.tv_statistic_answer)
    TextView tvStatisticAnswer;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    /**
     * Labels for the segment tab; the select listener treats position 0 as the paper view and any
     * other position as the statistics view.
     */
    private String[] titles = {"试卷", "统计"};
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    /**
     * Shown in tvTotalScore; if the argument was missing, string concatenation prints "null".
     */
    private String totalScore;
    private ObjectiveExamAdapter examAdapter;
    private String titleType;
    /**
     * Created lazily by setMusicPlay and reset for each new source. play() and onPause use it only
     * when non-null, and onDestroy releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private int examGroupId = 0;
    /**
     * Rebuilt by parseAnswer: one set per answer segment, each set holding the alternatives
     * accepted for that segment.
     */
    private List<HashSet<String>> answerParseList = new ArrayList<>();
    /**
     * Maps each answer-tab label, count included, to its students, for example "答对(3)". Insertion
     * order is the tab order, and the tab listener looks lists up by the exact tab text, so keys
     * and tab labels must match character for character.
     */
    private LinkedHashMap<String, List<ObjectiveExamAdapter.StudentExamBean>> answerMap = new LinkedHashMap<>();
    private String paperIndex;

    public ObjectiveExamStaticFragment() {
    }


    /**
     * All five values are stored as strings; the fragment must be created through this method for
     * initView to find them.
     */
    public static ObjectiveExamStaticFragment newInstance(String taskId, String examId, String groupId, String total_score, String paperIndex) {
        ObjectiveExamStaticFragment fragment = new ObjectiveExamStaticFragment();
        Bundle args = new Bundle();
        args.putString(TASK_ID, taskId);
        args.putString(EXAM_ID, examId);
        args.putString(GROUP_ID, groupId);
        args.putString(TOTAL_SCORE, total_score);
        args.putString(PAPER_INDEX, paperIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IExamStaticPresenter createPresenter() {
        return new IExamStaticPresenter(this);
    }

    @Override
    public void initView(View root) {
        // Hides the host title on entry; onBackClick posts the matching show event.
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_HIDE_TITLE));
        if (getArguments() != null) {
            mTaskId = getArguments().getString(TASK_ID);
            mExamid = getArguments().getString(EXAM_ID);
            mGroupId = getArguments().getString(GROUP_ID);
            totalScore = getArguments().getString(TOTAL_SCORE);
            paperIndex = getArguments().getString(PAPER_INDEX);
        }
        examAdapter = new ObjectiveExamAdapter();
        // Four student cells per row in the answer grid.
        rvAnswer.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvAnswer.addItemDecoration(new TopGridDecoration(20, 0, 20, 4));
        rvAnswer.setAdapter(examAdapter);
        tabLayout.setTabData(titles);
        // Hides the tab bar of the nearest ClassDetailFragment ancestor while this page is shown;
        // onBackClick shows it again.
        handleParentFragmentTab(false);
        tvCourseName.setText(paperIndex);
        tvTotalScore.setText("（本题分值：" + totalScore + "分）");
    }

    /**
     * 显示\隐藏tab
     *
     * @param isShow
     */
    private void handleParentFragmentTab(boolean isShow) {
        // Does nothing when no ancestor is a ClassDetailFragment.
        ClassDetailFragment classDetailFragment = getClassDetailFragment();
        if (classDetailFragment != null) {
            classDetailFragment.handleTabVisibility(isShow);
        }
    }

    /**
     * 逐级查找父Fragment直到找到ClassDetailFragment
     */
    private ClassDetailFragment getClassDetailFragment() {
        // Walks up getParentFragment one level at a time and returns the first ClassDetailFragment
        // found. Returns null when the chain ends without one, for example when this fragment sits
        // directly in an activity.
        ClassDetailFragment result = null;
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof ClassDetailFragment) {
                result = (ClassDetailFragment) parentFragment;
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return result;
    }

    @Override
    public void initData() {
        // First load; a swipe refresh repeats the same request, and onGetDetailSuccess clears and
        // rebuilds every view it fills.
        mPresenter.getDetail();
    }

    @Override
    public void initListener() {
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the request once the fragment is detached, since the result would be
                // delivered to views that are no longer attached.
                if (!isAdded()) {
                    return;
                }
                mPresenter.getDetail();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only one of the two roots is visible at a time.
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

        tabAnswer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores a tab whose position has no matching entry in answerMap; the list itself
                // is found by tab text, not by position.
                if (tab.getPosition() >= answerMap.size()) {
                    return;
                }
                examAdapter.setNewData(answerMap.get(tab.getText().toString()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        examAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a student cell shows that student's answer in a popup below the cell; an
                // empty answer (an unanswered student) shows nothing.
                ObjectiveExamAdapter.StudentExamBean data = examAdapter.getItem(position);
                String answer = data.getAnswer();
                if (EmptyUtils.isEmpty(answer)) return;
                QuestionAnswerPopup questionAnswerPopup = new QuestionAnswerPopup(getActivity());
                questionAnswerPopup.setContent(answer);
                questionAnswerPopup.showAsDropDown(view, 0, 0);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_objective_exam_static;
    }

    @OnClick({R.id.ll_back, R.id.tv_paper_title})
    public void onViewClicked(View view) {
        // ll_back goes back through the same path as the system back handler; the paper title
        // image toggles audio playback.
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
     * Toggles pause and start and swaps the icon: the play icon while paused, the stop icon while
     * playing. Does nothing when no audio was set up.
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

    @Override
    public boolean onBackClick() {
        //显示tab
        handleParentFragmentTab(true);
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SHOW_TITLE));
        // The boolean from popFragment is returned as this handler's result.
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    @Override
    public String getExamid() {
        return mExamid;
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public void onGetDetailSuccess(ExamItemDetailResponse bean) {
        // Cleared first so that a refresh does not stack a second explanation WebView.
        mLlWebExplain.removeAllViews();
        examGroupId = bean.getData().get(0).getExamQuestionInfo().getExamId();
        titleType = bean.getData().get(0).getExamQuestionInfo().getTitleType();
        // Shared stem title. HTML containing "audio/mp3" is rendered as rich text into tv_content
        // and its audio source is loaded; otherwise it is shown as a WebView in mLlWebContent.
        if (EmptyUtils.isNotEmpty(bean.getData().get(0).getExamQuestionInfo().getParentExamInfo())) {
            if (bean.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle().contains("audio/mp3")) {
                //包含挂mp3，显示挂件 ，转义过了后的字符串
                tv_content.setVisibility(View.VISIBLE);
                mLlWebContent.setVisibility(View.GONE);
                // The "音频" text is removed before both rendering and audio parsing; the audio
                // tag's src attribute is unaffected.
                String s = bean.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle().replace("音频", "");
                if (StringUtil.isNotEmpty(s))
                    RichText.fromHtml(s).noImage(false).into(tv_content);
                //处理mediaPlayer
                setMusicPlay(s);
            } else {
                tv_content.setVisibility(View.GONE);
                mLlWebContent.removeAllViews();
                mLlWebContent.setVisibility(View.VISIBLE);
                mLlWebContent.addView(HtmlStyle.getWebView(bean.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle(), getContext()));
            }
        }
        // The question's own title follows the same rule. tv_content and the player are shared
        // with the stem branch, so when both titles contain audio, this later one replaces the
        // text and the player source.
        if (EmptyUtils.isNotEmpty(bean.getData().get(0).getExamQuestionInfo().getTitle())) {
            if (bean.getData().get(0).getExamQuestionInfo().getTitle().contains("audio/mp3")) {
                //包含挂mp3，显示挂件 ，转义过了后的字符串
                tv_content.setVisibility(View.VISIBLE);
                ll_web_title.setVisibility(View.GONE);
                String s = bean.getData().get(0).getExamQuestionInfo().getTitle().replace("音频", "");
                if (com.vellenor.teacher.utils.StringUtil.isNotEmpty(s))
                    RichText.fromHtml(s).noImage(false).into(tv_content);
                //处理mediaPlayer
                setMusicPlay(s);
            } else {
                tv_content.setVisibility(View.GONE);
                ll_web_title.removeAllViews();
                ll_web_title.setVisibility(View.VISIBLE);
                ll_web_title.addView(HtmlStyle.getWebView(bean.getData().get(0).getExamQuestionInfo().getTitle(), getContext()));
            }

        }
        mBarChart.setVisibility(View.VISIBLE);
        // Answer type "A04" selects the four-category chart, which includes the half-right bar;
        // other types get three bars.
        initBarChartV2(bean.getData().get(0).getStatStudentAnswer().getStuAnswer(), bean.getData().get(0).getExamQuestionInfo().getAnswerType().equals("A04"));
        // The answer HTML is rendered into mTvAnswer first. The done callback then reads the
        // rendered text, so parsing and student grouping only run after rendering has finished.
        RichText.fromHtml(bean.getData().get(0).getExamQuestionInfo().getAnswer()).autoFix(false).done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                // Newlines from the rendered HTML are dropped so the answer shows on one line and
                // the "|||" and "###" separators stay contiguous.
                tvStatisticAnswer.setText("正确答案：" + mTvAnswer.getText().toString().replace("\n",""));
                parseAnswer(mTvAnswer.getText().toString().replace("\n",""));
                initStuSelect(bean.getData().get(0).getStatStudentAnswer().getStuAnswer(), bean.getData().get(0).getExamQuestionInfo().getAnswerType());
            }
        }).into(mTvAnswer);
        mLlWebExplain.addView(HtmlStyle.getWebView(bean.getData().get(0).getExamQuestionInfo().getExamExplain(), getContext()));
        // Appending "" turns the average score into a string for setText.
        mTvAvg.setText(bean.getData().get(0).getStatStudentAnswer().getAvgScore() + "");
        mTvRight.setText(bean.getData().get(0).getStatStudentAnswer().getRightPercent());
        // Stops the swipe spinner once every view has been filled.
        mSw.setRefreshing(false);
    }

    /**
     * 客观题切题转化
     *
     * @param answer
     */
    private void parseAnswer(String answer) {
        // Expects segments separated by "|||" and alternatives within a segment separated by
        // "###". For example, "A###a|||B" gives [{A, a}, {B}].
        if (EmptyUtils.isEmpty(answer)) {
            return;
        }
        answerParseList.clear();
        // split drops trailing empty strings, and empty segments in between are skipped, so list
        // positions count only non-empty segments.
        String[] strings = answer.split("\\|\\|\\|");
        if (EmptyUtils.isEmpty(strings))
            return;
        for (String s : strings) {
            HashSet<String> stringSets = new HashSet<>();
            if (EmptyUtils.isEmpty(s)) {
                continue;
            }
            if (s.contains("###")) {
                // Line breaks are stripped only when a segment has alternatives; the HashSet
                // removes duplicate alternatives.
                stringSets.addAll(Arrays.asList(s.replace("\n", "").replace("\r", "").split("###")));
            } else {
                stringSets.add(s);
            }
            answerParseList.add(stringSets);

        }
    }

    /* 处理音频播放*/
    private void setMusicPlay(String s1) {
        // The icon is shown once the player reports it is prepared.
        tv_paper_title.setVisibility(View.GONE);
        // Starts from the play icon, which stays hidden until the player reports it is prepared.
        tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        try {
            //处理需要播放的音频
            String urlSources;
            // select all the elements with 'audio' tag
            Elements links = Jsoup.parse(s1).select("audio");
            Log.e("mytag", links.select("audio").attr("src"));
            urlSources = links.select("audio").attr("src");

            // The listeners are attached once, when the player is first created. Returning true
            // from the error listener marks the error as handled, so no completion callback
            // follows.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(mp -> {
                    if (tv_paper_title != null) tv_paper_title.setVisibility(View.VISIBLE);
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    if (tv_paper_title != null) tv_paper_title.setVisibility(View.GONE);
                    return true;
                });
            } else {
                // reset returns a reused player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(urlSources);
            // prepareAsync() loads the source in the background; play() is reachable only
            // after the prepared callback shows the icon.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
            tv_paper_title.setVisibility(View.GONE);
        }
    }

    /**
     * @param stuAnswer
     * @param isChoice  答案类型是否为A04（统计含对半）
     */
    private void initBarChartV2(List<ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean> stuAnswer, boolean isChoice) {
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        data.put(0, 0);
        data.put(1, 0);
        data.put(2, 0);
        if (isChoice) {
            data.put(3, 0);
        }

        for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean : stuAnswer) {
            for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean.StudentsNewBean bean : answerBean.getStudentsNew()) {
                // Copies the group's answer onto each student with paragraph tags stripped, so the
                // empty-answer checks below see "" for students who did not answer.
                bean.setAnswer(answerBean.getAnswer().replace("<p>", "").replace("</p>", ""));
            }
        }

        for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean : stuAnswer) {
            for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean.StudentsNewBean bean : answerBean.getStudentsNew()) {
                // The checks are independent ifs, so one student can increment more than one bar.
                // For example, in A04 the students (I01, "A"), (I03, "") and (I03, "B") give {0:1,
                // 1:1, 2:0, 3:1}; the I03 student with an empty answer counts only as unanswered.
                if (isChoice) {
                    if (bean.getIsRight().equals("I01")) {
                        int oldValue = data.get(1);
                        oldValue++;
                        data.put(1, oldValue);
                    }
                    if (bean.getIsRight().equals("I02")) {
                        int oldValue = data.get(2);
                        oldValue++;
                        data.put(2, oldValue);
                    }
                    if (bean.getAnswer().equals("")) {
                        int oldValue = data.get(0);
                        oldValue++;
                        data.put(0, oldValue);
                    }
                    if (bean.getIsRight().equals("I03") && !bean.getAnswer().equals("")) {
                        int oldValue = data.get(3);
                        oldValue++;
                        data.put(3, oldValue);
                    }
                } else {
                    if (bean.getIsRight().equals("I01")) {
                        int oldValue = data.get(1);
                        oldValue++;
                        data.put(1, oldValue);
                    }
                    if (bean.getAnswer().equals("")) {
                        int oldValue = data.get(0);
                        oldValue++;
                        data.put(0, oldValue);
                    }
                    if (bean.getIsRight().equals("I03") && !bean.getAnswer().equals("")) {
                        int oldValue = data.get(2);
                        oldValue++;
                        data.put(2, oldValue);
                    }
                }
            }
        }

        ArrayList<BarEntry> entries = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
            entries.add(new BarEntry(entry.getKey(), entry.getValue()));
        }
        if (EmptyUtils.isEmpty(entries)) {
            mBarChart.setVisibility(View.GONE);
        } else {
            mBarChart.setVisibility(View.VISIBLE);
            // All bars share one color.
            final BarDataSet dataSet = new BarDataSet(entries, "答题统计");
            dataSet.setColors(new int[]{Color.parseColor("#22ad7e")});
            final BarData lineData = new BarData(dataSet);
            lineData.setBarWidth(0.3f);
            mBarChart.setData(lineData);
            mBarChart.setTouchEnabled(false);
            // A granularity of 1 keeps axis labels on whole x positions, so each label lines up
            // with one category.
            mBarChart.getXAxis().setGranularity(1f);
            mBarChart.getXAxis().setAxisLineWidth(2f);
            mBarChart.getXAxis().setLabelCount(10);
            mBarChart.getXAxis().setDrawGridLines(false);
            mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            mBarChart.setFitBars(true);
            mBarChart.setDescription(null);
            mBarChart.getAxisRight().setEnabled(false);
            // Maps an x position to its category label; any position outside the categories gets a
            // null label.
            mBarChart.getXAxis().setValueFormatter((value, axis) -> {
                String xData = null;
                if (isChoice) {
                    if ((int) value == 0) {
                        xData = NO_ANSWER;
                    }
                    if ((int) value == 1) {
                        xData = ANSWER_RIGHT;
                    }
                    if ((int) value == 2) {
                        xData = ANSWER_HALF;
                    }
                    if ((int) value == 3) {
                        xData = ANSWER_WRONG;
                    }

                } else {
                    if ((int) value == 0) {
                        xData = NO_ANSWER;
                    }
                    if ((int) value == 1) {
                        xData = ANSWER_RIGHT;
                    }
                    if ((int) value == 2) {
                        xData = ANSWER_WRONG;
                    }
                }
                return xData;
            });

            // Animates the bars in, then invalidate redraws the chart with the new data.
            mBarChart.animateX(1500);
            //刷新
            mBarChart.invalidate();
        }

    }

    private void initStuSelect(List<ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean> stuAnswers, String answerType) {
        // Cleared so that a refresh rebuilds the tabs from scratch instead of appending to the old
        // ones.
        answerMap.clear();
        tabAnswer.removeAllTabs();
        for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean : stuAnswers) {
            for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean.StudentsNewBean bean : answerBean.getStudentsNew()) {
                // Same tag stripping as in the chart, so the empty-answer checks below agree with
                // the chart counts.
                bean.setAnswer(answerBean.getAnswer().replace("<p>", "").replace("</p>", ""));
            }
        }
        // A04 uses four fixed buckets in tab order unanswered, right, half, wrong, filled by the
        // same classification the chart uses.
        if ("A04".equalsIgnoreCase(answerType)) {
            LinkedHashMap<String, List<ObjectiveExamAdapter.StudentExamBean>> resoultMap = new LinkedHashMap<>();
            resoultMap.put("未答", new ArrayList<ObjectiveExamAdapter.StudentExamBean>());
            resoultMap.put("答对", new ArrayList<ObjectiveExamAdapter.StudentExamBean>());
            resoultMap.put("对半", new ArrayList<ObjectiveExamAdapter.StudentExamBean>());
            resoultMap.put("答错", new ArrayList<ObjectiveExamAdapter.StudentExamBean>());
            ObjectiveExamAdapter.StudentExamBean studentExamBean;
            for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean : stuAnswers) {
                for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean.StudentsNewBean bean : answerBean.getStudentsNew()) {
                    String percent;
                    // A null percent shows "--". Otherwise the value is formatted as a locale
                    // percent, so 0.85 becomes "85%".
                    if (bean.getPercent() == null) {
                        percent = "--";
                    } else {
                        NumberFormat percentFormat = NumberFormat.getPercentInstance();
                        percentFormat.setMinimumFractionDigits(0);
                        percent = percentFormat.format(bean.getPercent());
                    }
                    // The display name is looked up from stored data by account number.
                    String student = StoredDatas.getStudentName(bean.getAccountNo());
                    if (bean.getIsRight().equals("I01")) {
                        studentExamBean = new ObjectiveExamAdapter.StudentExamBean(student, percent, bean.getAnswer());
                        resoultMap.get("答对").add(studentExamBean);
                    }
                    if ("A04".equalsIgnoreCase(answerType)) {
                        if (bean.getIsRight().equals("I02")) {
                            studentExamBean = new ObjectiveExamAdapter.StudentExamBean(student, percent, bean.getAnswer());
                            resoultMap.get("对半").add(studentExamBean);
                        }
                    }
                    if (bean.getAnswer().equals("")) {
                        studentExamBean = new ObjectiveExamAdapter.StudentExamBean(student, percent, bean.getAnswer());
                        resoultMap.get("未答").add(studentExamBean);
                    }
                    if (bean.getIsRight().equals("I03") && !bean.getAnswer().equals("")) {
                        studentExamBean = new ObjectiveExamAdapter.StudentExamBean(student, percent, bean.getAnswer());
                        resoultMap.get("答错").add(studentExamBean);
                    }
                }
            }

            // Each bucket's size is appended to its key, for example "对半(0)", and the result
            // becomes the tab label; empty buckets still get a tab.
            for (Map.Entry<String, List<ObjectiveExamAdapter.StudentExamBean>> entry : resoultMap.entrySet()) {
                answerMap.put(entry.getKey() + "(" + entry.getValue().size() + ")", entry.getValue());
            }
        } else {
            // Other answer types get one group per distinct answer. The key is "选" plus the answer
            // plus the size of that group's students list, for example "选B(4)"; groups whose
            // stripped answer is blank get keys starting with the unanswered label.
            LinkedHashMap<String, ArrayList<ObjectiveExamAdapter.StudentExamBean>> answerStuMap = new LinkedHashMap<>();
            for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean : stuAnswers) {
                if (answerBean.getAnswer().replace("<p>", "").replace("</p>", "").trim().equals("")) {
                    String key = NO_ANSWER+"(" + answerBean.getStudents().size() + ")";
                    if (!answerStuMap.containsKey(key)) answerStuMap.put(key, new ArrayList<>());
                    initStudentList(answerBean, key, answerStuMap);
                } else {
                    String key = "选" + answerBean.getAnswer().replace("<p>", "").replace("</p>", "") +  "(" + answerBean.getStudents().size() + ")";
                    answerStuMap.put(key, new ArrayList<>());
                    initStudentList(answerBean, key, answerStuMap);
                }
            }
            // All unanswered groups are merged into one tab; groups "未答(2)" and "未答(1)" become
            // "未答(3)".
            List<ObjectiveExamAdapter.StudentExamBean> noAnswer = new ArrayList<>();
            for (Map.Entry<String, ArrayList<ObjectiveExamAdapter.StudentExamBean>> entry : answerStuMap.entrySet()) {
                if (entry.getKey().contains(NO_ANSWER)) {
                    noAnswer.addAll(entry.getValue());
                }
            }
            // The merged unanswered tab always comes first, even when it holds nobody; the answer
            // groups follow in response order.
            answerMap.put(NO_ANSWER+"("+noAnswer.size()+")",noAnswer);
            for (Map.Entry<String, ArrayList<ObjectiveExamAdapter.StudentExamBean>> entry : answerStuMap.entrySet()) {
                if (!entry.getKey().contains(NO_ANSWER)) {
                    answerMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Tabs are added only after answerMap is complete, so the select listener finds a list for
        // every label. The grid then shows the first tab's students.
        if (EmptyUtils.isEmpty(answerMap)) return;
        Set<String> keySet = answerMap.keySet();
        for (String s : keySet) {
            tabAnswer.addTab(tabAnswer.newTab().setText(s));
        }
        examAdapter.setNewData(answerMap.get(tabAnswer.getTabAt(0).getText().toString()));
    }

    /**
     * Appends one cell per student in the group to the list under key; the caller must have put
     * that key into answerStuMap beforehand.
     */
    private void initStudentList(ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean answerBean, String key, LinkedHashMap<String, ArrayList<ObjectiveExamAdapter.StudentExamBean>> answerStuMap) {
        for (ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean.StudentsNewBean bean : answerBean.getStudentsNew()) {
            String percent;
            if (bean.getPercent() == null) {
                percent = "--";
            } else {
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMinimumFractionDigits(0);
                percent = percentFormat.format(bean.getPercent());
            }
            String student = StoredDatas.getStudentName(bean.getAccountNo());
            answerStuMap.get(key).add(new ObjectiveExamAdapter.StudentExamBean(student, percent, bean.getAnswer()));
        }

    }

    @Override
    public void onSetRefreshing() {
        // Guards against the callback arriving after the views are gone.
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses audio when the page leaves the foreground and resets the icon, so the next tap
        // resumes playback.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources; clearing the field makes play() and onPause skip it
        // afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
