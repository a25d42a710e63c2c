/*
 * Runs a floating panel for a class vote. getVoteView inflates and binds the layout, and its
 * buttons then let a teacher pick a ballot count, send it, stop or rerun the vote through
 * LocalApiCurrency commands, and close or shrink the panel by posting EventBus messages. Incoming
 * ballots go through updateVoteResult to updateVoteView on a pool thread, which keeps one latest
 * answer per student and works out which online students have not answered. It then posts a
 * snapshot to handler, which groups names per option for the RecyclerView and counts them for the
 * pie chart. setStudentData must supply the class roster before ballots are accepted or a vote can
 * be sent, and getVoteView must run before cleanVote or any update, because both touch the bound
 * views and the chart.
 */
package com.vellenor.teacher.floatballutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.VoteListBean;
import com.vellenor.teacher.entity.VoteResultBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.ChooseMoneyLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloatVote {

    @BindView(R.id.btn_close_vote)
    ImageView btn_close_vote;
    @BindView(R.id.money_chose_money)
    ChooseMoneyLayout moneyChoseMoney;
    @BindView(R.id.ll_responder_retry)
    LinearLayout ll_responder_retry;
    @BindView(R.id.btn_narrow_vote)
    ImageView btn_narrow_vote;
    @BindView(R.id.tv_text_toast)
    TextView tvToastView;
    @BindView(R.id.tv_btn_term)
    TextView tvBtnTerm;
    @BindView(R.id.ll_vote_view)
    RelativeLayout ll_vote_view;
    @BindView(R.id.rl_money_chose)
    RelativeLayout rl_money_chose;
    @BindView(R.id.rl_money_empty)
    RelativeLayout rl_money_empty;
    @BindView(R.id.tv_btn_stop_vote)
    TextView tv_btn_stop_vote;
    @BindView(R.id.tv_result_stop_vote)
    TextView tv_result_stop_vote;
    /**
     * Shows the grouped result rows built by wrapperSelectResultStatus; it is wired to
     * taskPersonStatusAdapter in getVoteView.
     */
    @BindView(R.id.rv_select_result)
    RecyclerView rv_Select_result;


    private PieChart mPieChartVote;       //选票图
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent; //班级信息
    private Context context;
    private TaskPersonStatusAdapter taskPersonStatusAdapter; //投票完成名单展示框

    /**
     * Ballot count sent with the voteBall command. The chooser writes the chosen value here, or 0
     * when nothing is selected, and a value of 0 blocks sending. The starting 4 matches index 2 of
     * the chooser values {2, 3, 4, ...} set in getVoteView.
     */
    private int option = 4;   //默认票数

    /**
     * Latest vote per student, with at most one entry per stuId. cleanVote replaces it with a
     * fresh list, and otherwise it is changed only inside the synchronized updateVoteView.
     */
    private ArrayList<VoteInfo> voteResults;    //选票数据

    /**
     * Working lists rebuilt on every updateVoteView call: the names that voted, and the online
     * roster names minus those voters.
     */
    ArrayList<String> commitStudents = new ArrayList<>();
    ArrayList<String> noCommitStudents = new ArrayList<>();
    /**
     * Joined name texts, rebuilt on every update, with each name followed by "、".
     */
    StringBuilder submittedNamesText = new StringBuilder();
    StringBuilder unsubmittedNamesText = new StringBuilder();
    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * this object. The UI refresh for what == 1001 therefore runs on that thread, while
     * updateVoteView posts from a pool thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // msg.obj carries copies of the vote list and the unsubmitted list, so updates
                // still running on the pool thread cannot change what is drawn here.
                if (msg.what == 1001) {
                    VoteResultBean voteResultBean = (VoteResultBean) msg.obj;
                    ArrayList<VoteInfo> voteResult_ = voteResultBean.getVoteInfos();
                    // The chart is shown even with no votes. The vote area replaces the empty
                    // placeholder only once at least one vote exists.
                    mPieChartVote.setVisibility(View.VISIBLE);
                    if (EmptyUtils.isNotEmpty(voteResult_)) {
                        rl_money_empty.setVisibility(View.GONE);
                        ll_vote_view.setVisibility(View.VISIBLE);

                    }
                    List<String> unSelect = new ArrayList<>();
                    List<String> selectA = new ArrayList<>();
                    List<String> selectB = new ArrayList<>();
                    List<String> selectC = new ArrayList<>();
                    List<String> selectD = new ArrayList<>();
                    List<String> selectE = new ArrayList<>();
                    List<String> selectF = new ArrayList<>();
                    List<String> selectG = new ArrayList<>();
                    List<String> selectH = new ArrayList<>();
                    List<String> selectI = new ArrayList<>();
                    // Unanswered online names form the first group, shown under "未选择 ".
                    if (EmptyUtils.isNotEmpty(voteResultBean.getNoCommitStudents())) {
                        unSelect.addAll(voteResultBean.getNoCommitStudents());
                    }
                    // Names are bucketed by exact answer letter, A to I. A vote with any other
                    // answer still counts as submitted but lands in no group and no slice.
                    for (int i = 0; i < voteResult_.size(); i++) {
                        if (voteResult_.get(i).getAnswer().equals("A")) {
                            selectA.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("B")) {
                            selectB.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("C")) {
                            selectC.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("D")) {
                            selectD.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("E")) {
                            selectE.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("F")) {
                            selectF.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("G")) {
                            selectG.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("H")) {
                            selectH.add(voteResult_.get(i).getName());
                        }
                        if (voteResult_.get(i).getAnswer().equals("I")) {
                            selectI.add(voteResult_.get(i).getName());
                        }
                    }

                    VoteListBean voteListBean = new VoteListBean(unSelect, selectA, selectB, selectC, selectD, selectE, selectF, selectG, selectH, selectI);

                    // The adapter gets a flat list of alternating header and name rows, replacing
                    // the rows of the previous update.
                    List<TaskPersonStatusAdapter.TaskStatus> taskStatuses = wrapperSelectResultStatus(voteListBean);
                    taskPersonStatusAdapter.setNewData(taskStatuses);
                    //饼状图设置数据
                    ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
                    ArrayList<String> data = new ArrayList<>();
                    // A second pass counts answers per letter for the chart.
                    for (int i = 0; i < voteResult_.size(); i++) {
                        data.add(voteResult_.get(i).getAnswer());
                    }
                    int A = 0;
                    int B = 0;
                    int C = 0;
                    int D = 0;
                    int E = 0;
                    int F = 0;
                    int G = 0;
                    int H = 0;
                    int I = 0;
                    Iterator<String> it = data.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        if (next.equals("A")) {
                            A++;
                        }
                        if (next.equals("B")) {
                            B++;
                        }
                        if (next.equals("C")) {
                            C++;
                        }
                        if (next.equals("D")) {
                            D++;
                        }
                        if (next.equals("E")) {
                            E++;
                        }
                        if (next.equals("F")) {
                            F++;
                        }
                        if (next.equals("G")) {
                            G++;
                        }
                        if (next.equals("H")) {
                            H++;
                        }
                        if (next.equals("I")) {
                            I++;
                        }

                    }
                    // Letters with zero votes get no entry, so the chart and legend show only
                    // chosen options. Example: answers A, A, A, B give "选A 3人" with value 3 and
                    // "选B 1人" with value 1.
                    if (A != 0) {
                        entries.add(new PieEntry(A, "选A " + A + "人"));
                    }
                    if (B != 0) {
                        entries.add(new PieEntry(B, "选B " + B + "人"));
                    }
                    if (C != 0) {
                        entries.add(new PieEntry(C, "选C " + C + "人"));
                    }
                    if (D != 0) {
                        entries.add(new PieEntry(D, "选D " + D + "人"));
                    }
                    if (E != 0) {
                        entries.add(new PieEntry(E, "选E " + E + "人"));
                    }
                    if (F != 0) {
                        entries.add(new PieEntry(F, "选F " + F + "人"));
                    }
                    if (G != 0) {
                        entries.add(new PieEntry(G, "选G " + G + "人"));
                    }
                    if (H != 0) {
                        entries.add(new PieEntry(H, "选H " + H + "人"));
                    }
                    if (I != 0) {
                        entries.add(new PieEntry(I, "选I " + I + "人"));
                    }
                    // With percent values on, each slice shows its share of the total, so counts 3
                    // and 1 display as 75% and 25%. The head counts stay visible in the labels.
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
                    // enable rotation of the chart by touch
                    mPieChartVote.setRotationEnabled(true);
                    mPieChartVote.setHighlightPerTapEnabled(true);
                    // Entry labels are not drawn on the slices, so the "选X n人" labels appear only
                    // in the legend below the chart.
                    mPieChartVote.setDrawEntryLabels(false);
                    mPieChartVote.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                    Legend l = mPieChartVote.getLegend();
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    l.setForm(Legend.LegendForm.CIRCLE);
                    l.setWordWrapEnabled(true);
                    l.setDrawInside(false);
                    l.setXEntrySpace(7f);
                    l.setYEntrySpace(10f);
                    l.setYOffset(10f);
                    mPieChartVote.setEntryLabelColor(Color.BLACK);
                    mPieChartVote.setEntryLabelTextSize(12f);
                    // The data is set after all styling; setDataVote also triggers the redraw.
                    setDataVote(entries);

                }
            } catch (Exception e) {
                // Any exception during the refresh is printed and swallowed, and views already
                // changed before it stay as they are.
                e.printStackTrace();
            }
            return false;
        }

    });

    /**
     * 将选择结果状态包装
     *
     * @param result
     * @return
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperSelectResultStatus(VoteListBean result) {
        // Flattens the grouped result into adapter rows. For each non-empty group, in the order
        // unanswered, then A to I, it adds a header row with the title and head count, then one
        // row holding that group's names. A null result gives an empty list.
        List<TaskPersonStatusAdapter.TaskStatus> list = new ArrayList<>();
        if (result != null) {
            if (EmptyUtils.isNotEmpty(result.getUnSelect())) {
                handleSelectResultStatus(list, result.getUnSelect(), "未选择 ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectA())) {
                handleSelectResultStatus(list, result.getSelectA(), "选A ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectB())) {
                handleSelectResultStatus(list, result.getSelectB(), "选B ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectC())) {
                handleSelectResultStatus(list, result.getSelectC(), "选C ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectD())) {
                handleSelectResultStatus(list, result.getSelectD(), "选D ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectE())) {
                handleSelectResultStatus(list, result.getSelectE(), "选E ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectF())) {
                handleSelectResultStatus(list, result.getSelectF(), "选F ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectG())) {
                handleSelectResultStatus(list, result.getSelectG(), "选G ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectH())) {
                handleSelectResultStatus(list, result.getSelectH(), "选H ");
            }
            if (EmptyUtils.isNotEmpty(result.getSelectI())) {
                handleSelectResultStatus(list, result.getSelectI(), "选I ");
            }
        }
        return list;
    }

    /**
     * 处理选择结果状态
     *
     * @param list
     * @param data
     * @param title
     */
    private void handleSelectResultStatus(List<TaskPersonStatusAdapter.TaskStatus> list,
                                          List<String> data, String title) {
        // Adds exactly two rows on every call: first a header such as "选B 2人" for two names, then
        // the names themselves. For null or empty data the header reads zero and the names row is
        // an empty list.
        if (data != null && !data.isEmpty()) {
            list.add(new TaskPersonStatusAdapter.TaskStatus(title + data.size() + "人"));
            list.add(new TaskPersonStatusAdapter.TaskStatus(data));
        } else {
            list.add(new TaskPersonStatusAdapter.TaskStatus(title + 0 + "人"));
            list.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        }
    }

    public View getVoteView(Context mContext, Activity activity) {
        // Returns null without inflating when either argument is null.
        if (mContext == null || activity == null) {
            return null;
        }
        context = mContext;
        // The layout is inflated detached from any parent, so the caller must attach the returned
        // view.
        View vote_view = LayoutInflater.from(mContext).inflate(R.layout.vote_fragment, null, false);
        //初始化控件
        ButterKnife.bind(this, vote_view);

        // The chart is looked up after ButterKnife.bind, which fills the bound fields and wires
        // onViewClicked. cleanVote needs this chart and hides it until the first result arrives.
        mPieChartVote = (PieChart) vote_view.findViewById(R.id.mPieChart);
        //初始化选票结果存储集合
        cleanVote();


        // The chooser offers 2 to 9 ballots. Each choice writes its value into option and shows it
        // in tvBtnTerm, and deselecting writes 0.
        moneyChoseMoney.setMoneyData(new int[]{2, 3, 4, 5, 6, 7, 8, 9});
        moneyChoseMoney.setDefaultPositon(2);
        moneyChoseMoney.setOnChoseMoneyListener(new ChooseMoneyLayout.onChoseMoneyListener() {
            @Override
            public void chooseMoney(int position, boolean chose, int money) {
                if (chose) {
                    option = money;
                } else {
                    option = 0;
                }
                tvBtnTerm.setText(String.valueOf(option));
            }
        });
        // The adapter starts with no rows; the handler fills it through setNewData on each vote
        // update.
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_Select_result.setLayoutManager(layoutManager);
        rv_Select_result.setAdapter(taskPersonStatusAdapter);

        return vote_view;
    }

    /**
     * True while a toast is fading. showToastView calls made during those three seconds are
     * dropped, not queued.
     */
    private boolean isToasting = false;

    /**
     * 提示文本
     *
     * @param text
     */
    public void showToastView(String text) {
        //控制只弹出一次提示
        if (isToasting) {
            return;
        }
        isToasting = true;
        ObjectAnimator animator;
        tvToastView.setVisibility(View.VISIBLE);
        tvToastView.setText(text);
        // Alpha steps evenly from 1 to 0 over 3 seconds with a linear interpolator.
        animator = ObjectAnimator.ofFloat(tvToastView, "alpha", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3 * 1000L);
        animator.start();
        // When the fade ends, the listener hides the text and clears isToasting so the next
        // message can be shown.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvToastView.setVisibility(View.GONE);
                isToasting = false;
            }
        });
    }


    @OnClick({R.id.btn_close_vote, R.id.btn_narrow_vote, R.id.tv_btn_sent_vote, R.id.tv_btn_stop_vote, R.id.tv_result_stop_vote, R.id.ll_responder_retry})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view. Network replies arrive later through the
        // callbacks, so code after each request does not wait for them.
        switch (view.getId()) {
            case R.id.btn_close_vote:
//                对底层下发结束投票的命令
                new LocalApiCurrency().Currency("OverVote", "", "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(String errStr) {
                        showToastView(errStr);
                    }
                });
                EventBus.getDefault().post(new EventBusMsg(Constants.CLOSEVOTE, null));
                break;
            case R.id.btn_narrow_vote:
                // Shrinking only posts NARROWVOTE; the vote itself keeps running.
                EventBus.getDefault().post(new EventBusMsg(Constants.NARROWVOTE, null));
                break;
            case R.id.tv_btn_sent_vote:
                // Without a roster, the retry layout replaces the chooser and nothing is sent.
                if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
                    ll_responder_retry.setVisibility(View.VISIBLE);
                    rl_money_chose.setVisibility(View.GONE);
                    break;
                }
//                下发投票
//                清除投票记录信息
                cleanVote();
                ll_responder_retry.setVisibility(View.GONE);
                rl_money_chose.setVisibility(View.VISIBLE);
                // A value of 0 means no ballot count is chosen; the return here ends the click
                // just as break would.
                if (option == 0) {
                    showToastView("票数不能低于2票");
                    return;
                }
                // voteBall carries option as a string. Only a response code of "0" swaps the
                // chooser for the empty placeholder and logs the classroom event with the count.
                new LocalApiCurrency().Currency("voteBall", "" + option, "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.getCode().equals("0")) {
                            showToastView("投票发起成功！");
                            rl_money_chose.setVisibility(View.GONE);
                            rl_money_empty.setVisibility(View.VISIBLE);
                            LocalControlUtils.addClassroomDetailInfo("O18", "", "投票发起，票数为" + option + "票");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(String errStr) {
                        showToastView(errStr);
                    }
                });
                break;
            case R.id.tv_btn_stop_vote:
            case R.id.tv_result_stop_vote:
                // The button text records the phase. After a stop succeeds it reads "再次投票", and
                // the next click resets the panels to the chooser and restores "结束投票" on both
                // buttons without sending any command.
                if (tv_btn_stop_vote.getText().toString().equals("再次投票")) {
                    rl_money_chose.setVisibility(View.VISIBLE);
                    ll_vote_view.setVisibility(View.GONE);
                    rl_money_empty.setVisibility(View.GONE);
                    //初始化按钮文本
                    tv_btn_stop_vote.setText("结束投票");
                    tv_result_stop_vote.setText("结束投票");
                    break;
                }
                // Otherwise OverVote is sent, and both buttons switch to "再次投票" only on success.
                // After a failure the text is unchanged, so a later click sends OverVote again.
                new LocalApiCurrency().Currency("OverVote", "", "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        //初始化按钮文本
                        tv_btn_stop_vote.setText("再次投票");
                        tv_result_stop_vote.setText("再次投票");
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(String errStr) {
                        showToastView(errStr);
                    }
                });
                break;
            case R.id.ll_responder_retry: {
                // Retry only posts CLOSE_VOTE_EXIT.
                EventBusMsg retryMsg = new EventBusMsg(Constants.CLOSE_VOTE_EXIT, null);
                EventBus.getDefault().post(retryMsg);
                break;
            }
        }
    }

    public void updateVoteResult(final String stuId, final String answer) {
        // Moves the work off the calling thread. updateVoteView is synchronized, so concurrent
        // tasks cannot interleave their edits to the shared lists.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateVoteView(stuId, answer);
            }
        });
    }

    public synchronized void updateVoteView(String stuId, String answer) {
        // The call does nothing when stuId or answer is empty. It logs and returns when no roster
        // has been set.
        if (StringUtil.isNotEmpty(stuId) && StringUtil.isNotEmpty(answer)) {
            if (voteResults == null) {
                voteResults = new ArrayList<>();
            }
            if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) {
                LogUtils.fileE("没有获取到班级学生信息");
                return;
            }
//            首先将该学生此前的投票除去
            Iterator<VoteInfo> iterator = voteResults.iterator();
            while (iterator.hasNext()) {
                VoteInfo next = iterator.next();
                if (next.getStuId().equals(stuId)) {
                    //去除掉重复的内容
                    iterator.remove();
                }
            }

//       过滤是否是本班的答题，不接收其他班级的同步。
            if (StringUtil.isEmpty(StoredDatas.getStudentName(Integer.parseInt(stuId)))) {
                LogUtils.fileE("该学生不在此班级中，不接收投票结果");
                return;
            }
            String name = StoredDatas.getStudentName(Integer.parseInt(stuId));
            VoteInfo voteInfo = new VoteInfo();
            voteInfo.setStuId(stuId);
            voteInfo.setAnswer(answer);
            voteInfo.setName(name);
            voteResults.add(voteInfo);
            commitStudents.clear();
            noCommitStudents.clear();
//        获取所有在线人员
            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                    for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                        //只统计在线学生
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline()) {
                            String studentName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                            noCommitStudents.add(studentName);
                        }
                    }
                }
            }

            for (VoteInfo voteResult : voteResults) {
                commitStudents.add(voteResult.getName());
            }

            if (EmptyUtils.isNotEmpty(commitStudents)) {
                LogUtils.file("已提交投票名单" + commitStudents.toString());
            }
            submittedNamesText = new StringBuilder();
            unsubmittedNamesText = new StringBuilder();
            for (String commitStudent : commitStudents) {
                submittedNamesText.append(commitStudent + "、");
                // Removing by name takes out one matching entry per voter. Two online students who
                // share a name both leave the list only after two votes carrying that name.
                noCommitStudents.remove(commitStudent);
            }
            if (EmptyUtils.isNotEmpty(noCommitStudents)) {
                for (String noCommitStudent : noCommitStudents) {
                    unsubmittedNamesText.append(noCommitStudent + "、");
                }
                //投票完成日志
                LogUtils.file("全班未提交投票名单" + noCommitStudents.toString());
            }
            String responderState = "";
            // Drops the trailing "、": for names X and Y, "X、Y、" becomes "X、Y". Text of length 2 or
            // less is skipped, so a single one-character name leaves responderState empty.
            if (unsubmittedNamesText != null && unsubmittedNamesText.length() > 2) {
                responderState = "未提交学生: " + unsubmittedNamesText.substring(0, unsubmittedNamesText.length() - 1);
                //投票完成日志
                LogUtils.fileI("学生投票完成情况统计： " + responderState);
            }

            Bundle bundle = new Bundle();
            bundle.putString("stuName", responderState);
            // The lists are copied so the handler thread reads a fixed snapshot while later calls
            // keep changing the fields.
            VoteResultBean voteResultBean = new VoteResultBean(new ArrayList<>(voteResults), new ArrayList<>(noCommitStudents));
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = voteResultBean;
            msg.setData(bundle);
            handler.sendMessage(msg);//将Message对象送出
        }

    }

    /**
     * 设置班级数据
     *
     * @param schoolSubGroupStudent
     */
    public void setStudentData(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        // Stores the list reference as given. updateVoteView and the send button read it later,
        // and a null or empty list blocks both.
        this.schoolSubGroupStudent = schoolSubGroupStudent;
    }

    private void setDataVote(ArrayList<PieEntry> entries) {

        // Builds one unnamed data set from the entries, with gaps between slices, per-slice
        // colours from PieColorTemplate, and black values formatted as percentages.
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);

        // Setting the data replaces the previous vote's slices. Highlights left on the old data
        // are then cleared, and invalidate redraws the chart.
        mPieChartVote.setData(data);

        // undo all highlights
        mPieChartVote.highlightValues(null);

        mPieChartVote.invalidate();
    }

    private SpannableString generateCenterSpannableText2() {

        // Fixed text shown in the chart's centre hole.
        SpannableString case2 = new SpannableString("投票统计图");

        return case2;
    }

    public void cleanVote() {
        // Starts a fresh vote list and hides the chart. The name lists are rebuilt from
        // voteResults on the next update, so they need no reset here.
        voteResults = new ArrayList<>();
        mPieChartVote.setVisibility(View.GONE);

    }
}
