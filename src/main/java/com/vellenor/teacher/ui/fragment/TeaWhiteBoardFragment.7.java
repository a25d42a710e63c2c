package com.vellenor.teacher.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiStopCommit;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.widget.dialog.CloseAnswerDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teacher screen for a whiteboard task: ending answers, starting correction, ending a vote,
 * awarding full marks, and switching the statistics tabs.
 */
public class TeaWhiteBoardFragment extends BaseFragment {

    @BindView(R.id.btn_correct)
    TextView btn_correct;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    @BindView(R.id.btn_over_vote)
    TextView btn_over_vote;

    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;

    @BindView(R.id.commit_statistics)
    TextView commit_statistics;
    @BindView(R.id.student_example)
    TextView student_example;
    @BindView(R.id.class_sort)
    TextView class_sort;

    @BindView(R.id.vote_statistics)
    TextView vote_statistics;
    @BindView(R.id.team_sort)
    TextView team_sort;

    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;
    @BindView(R.id.mRecyclerViewClass)
    GridView mRecyclerView;

    @BindView(R.id.mStatistics)
    LinearLayout mStatistics;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;


    @BindView(R.id.look_topic)
    TextView look_topic;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    @BindView(R.id.awdra)
    TextView awdra;
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    @BindView(R.id.example_function)
    SwitchView example_function;
    @BindView(R.id.ll_example)
    LinearLayout ll_example;

    private ArrayList<String> mutualBatchList;
    /**
     * These flags are static, so every instance shares them and other classes can read them. The
     * code shown never resets them when the fragment is destroyed.
     */
    public static boolean isWhiteBoardDoing = false;
    public static boolean isSubmit = false;
    /**
     * Set when any correction starts; cleared only when the task is ended.
     */
    public static boolean isHaveCorrect = false;
    public static boolean chartCorrect = false;

    public static boolean isStartVote = false;
    /**
     * "StopLeaderCommit" switches the correct button to direct class correction and changes which
     * entries are logged on end.
     */
    public static String leaderType = "";

    /**
     * Empty means there is no topic image to restore.
     */
    String originalTitle = "";

    //签到学生列表
    private List<String> onlineStudentInServer;

    List<WhiteBoardResult> boardResults;
    private WhiteBoardFragment whiteBoardFragment;
    List<Section2> mData = new ArrayList<>();
    /**
     * Stays false until the task is ended; it gates keyReward().
     */
    private boolean rewardButton = false;
    private boolean isOpenExample = false;
    private String number = "";
    /**
     * Holds "S01" for team, "S02" for class, and stays empty before any correction.
     */
    String strChartCorrect = "";
    boolean isLeaderCorrect = false;

    @OnClick({R.id.btn_correct, R.id.btn_submit, R.id.btn_over_mission, R.id.awdra, R.id.btn_over_vote,
            R.id.vote_statistics, R.id.commit_statistics, R.id.student_example, R.id.class_sort, R.id.team_sort, R.id
            .look_topic, R.id.example_function})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.example_function:
                exampleFunction(example_function.isOpened());
                break;
            case R.id.awdra:
                // When this condition holds, the action is replaced by message 1013 to
                // handlerMain. The same guard opens the award click and all three correction
                // starts.
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    Message message1 = new Message();
                    message1.what = 1013;
                    handlerMain.sendMessage(message1);
                } else {
                    // isFastClick() returning false means the click came too soon. The wait quoted
                    // in the toast is only text; the real interval is set by isFastClick.
                    if (!isFastClick()) {
                        ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                    } else {
                        // rewardButton becomes true only in the end-answer confirm handler below.
                        // Before the task is ended, the award is refused.
                        if (rewardButton) {
                            keyReward();
                        } else {
                            ToastUtils.showShortToast("不能重复满分奖励！");
                            LogUtils.fileE("不能重复满分奖励！");
                        }
                    }
                }
                break;
            case R.id.look_topic:
                fl_main.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);
                // overMission() is called only when no task is running, so opening the topic
                // during answering leaves it alone.
                if (!isWhiteBoardDoing) {
                    whiteBoardFragment.overMission();
                }
                // With an empty originalTitle, no image is reloaded onto the board.
                if (StringUtil.isNotEmpty(originalTitle)) {
                    whiteBoardFragment.addPhotoNoByPath(originalTitle);
                }
                break;
            case R.id.btn_correct:
                if (getActivity() == null) {
                    return;
                } else {
                    // For "StopLeaderCommit" the choice dialog is skipped and whole-class
                    // correction starts directly. This branch repeats classCorrect(); keep the two
                    // in step.
                    if (leaderType.equals("StopLeaderCommit")) {
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            Message message1 = new Message();
                            message1.what = 1013;
                            handlerMain.sendMessage(message1);
                        } else {
                            strChartCorrect = "S02";
                            mPieChart_static.setVisibility(View.GONE);
                            chartCorrect = true;
                            isHaveCorrect = true;
                            // Called from the click handler on the main thread, this runs at once,
                            // before classCorrect below. It puts the example switch back to
                            // isOpenExample and reapplies that state.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    example_function.setOpened(isOpenExample);
                                    exampleFunction(example_function.isOpened());
                                }
                            });
                            // The returned string travels as message.obj. handlerMain tells class
                            // correction (1005) from team correction (1006) by the what code.
                            String timer = classCorrect(boardResults);
                            Message message = new Message();
                            message.obj = timer;
                            message.what = 1005;
                            handlerMain.sendMessage(message);
                        }
                    } else {
                        CloseAnswerDialog mCloseAnswerDialog = new CloseAnswerDialog();
                        mCloseAnswerDialog.initCloseAnswerDialog(getActivity(), leaderType, new CloseAnswerDialog.CloseAnswerListener() {
                            @Override
                            public void onTeamCorrect() { //小组订正
                                teamCorrect();
                            }

                            @Override
                            public void onClassCorrect() { //全班订正
                                classCorrect();
                            }

                            @Override
                            public void onLeaderCorrect() { //组长订正
                                leaderCorrect();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.btn_submit:
                stopCommit();
                break;
            case R.id.btn_over_mission:
                // The host must be a MainActivity, or this cast throws. With no signed-in students
                // online, the task cannot be ended.
                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                    LogUtils.fileI("暂无在线学生,无法结束白板任务");
                    return;
                }

                new AlertDialog.Builder(getActivity()).setTitle("确认结束作答吗？").setIcon(android.R.drawable
                        .ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The flags are reset before whiteBoardFragment.overMission(), so anything
                        // it reads sees the task as finished and submitted. isHaveCorrect is
                        // cleared so a new correction can start next time.
                        Constants.isClassTaskStart = false;
                        isWhiteBoardDoing = false;
                        isSubmit = true;
                        isHaveCorrect = false;
                        whiteBoardFragment.overMission();

                        btn_submit.setVisibility(View.GONE);
                        btn_correct.setVisibility(View.GONE);
                        btn_over_mission.setVisibility(View.GONE);

                        // The switch is restored to isOpenExample and applied before the example
                        // row is hidden. This keeps the shown state and the applied state equal.
                        example_function.setOpened(isOpenExample);
                        ll_example.setVisibility(View.GONE);
                        exampleFunction(example_function.isOpened());

                        // Exactly one of three branches runs: mutual correction (chartCorrect),
                        // leader correction (isLeaderCorrect), or plain whiteboard.
                        // mutualBatchList must already be filled whenever chartCorrect is true. It
                        // is sent as ArrayList.toString(), e.g. "[a, b]".
                        if (chartCorrect) {//互批
                            new LocalApiStopCommit().StopCommit("correctType", mutualBatchList.toString(),
                                    CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse baseResponse) {
                                            LogUtils.fileI("老师通知全班互批收卷成功" + "  " + "学生名单：" + mutualBatchList.toString());
                                            ToastUtils.showShortToast("互批收卷成功！");
                                            JSONObject mJSONObject = new JSONObject();
                                            try {
                                                mJSONObject.put("action", "nothing");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            LocalControlUtils.saveClassState("board", mJSONObject.toString());
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            ToastUtils.showShortToast("收卷失败！");
                                        }

                                        @Override
                                        public void onFailure() {
                                            ToastUtils.showShortToast("网络错误！");
                                        }
                                    });

                            // The entry is written 5000 ms later on a new Handler bound to the UI
                            // thread's looper. leaderType, strChartCorrect and number are read
                            // when it fires, not when the teacher confirms. This mutual-correction
                            // entry therefore lands after the "O07" end entry below.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (leaderType.equals("StopLeaderCommit")) {
                                        LocalControlUtils.addClassroomDetailInfo("O06", "", "小组互批，" + number);
                                    } else {
                                        // "S01" is set only by teamCorrect(), so it labels the
                                        // entry as group-internal mutual correction. "S02" or any
                                        // other value falls to the whole-class label.
                                        if (strChartCorrect.equals("S01")) {
                                            LocalControlUtils.addClassroomDetailInfo("O05", "", "全班组内互批，" + number);
                                        } else {
                                            LocalControlUtils.addClassroomDetailInfo("O05", "", "全班互批，" +
                                                    number);
                                        }
                                    }
                                }
                            }, 5000);

                        } else if (isLeaderCorrect) {
                            // Leader correction saves the "correct" state, tells clients
                            // "overCorrect", then logs the group or class whiteboard entry. The
                            // mutual branch logs only after the delay.
                            JSONObject mJSONObject = new JSONObject();
                            try {
                                mJSONObject.put("action", "nothing");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalControlUtils.saveClassState("correct", mJSONObject.toString());
                            LocalControlUtils.openFireInterface("overCorrect", "", "M03", CommonDatas.getAccountId
                                    (), "");
                            if (leaderType.equals("StopLeaderCommit")) {
                                LocalControlUtils.addClassroomDetailInfo("O04", "", "小组白板，" + number);
                            } else {
                                LocalControlUtils.addClassroomDetailInfo("O03", "", "全班白板，" + number);
                            }
                        } else {
                            if (leaderType.equals("StopLeaderCommit")) {
                                LocalControlUtils.addClassroomDetailInfo("O04", "", "小组白板，" + number);
                            } else {
                                LocalControlUtils.addClassroomDetailInfo("O03", "", "全班白板，" + number);
                            }
                        }

                        // This is the only place the full-score award is enabled and its button
                        // shown.
                        rewardButton = true;
                        awdra.setVisibility(View.VISIBLE);
                        // The "board" state is saved here on every path. In the mutual branch it
                        // is saved a second time when the collect request succeeds.
                        JSONObject mJSONObject = new JSONObject();
                        try {
                            mJSONObject.put("action", "nothing");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //保存课堂状态
                        LocalControlUtils.saveClassState("board", mJSONObject.toString());
                        // Any courseware that was open before the task is reopened in WPS.
                        if (EmptyUtils.isNotEmpty(CommonDatas.getOpenCourseWare())) {
                            ((MainActivity) getActivity()).openWps(CommonDatas.getOpenCourseWare());
                        }
                        LocalControlUtils.addClassroomDetailInfo("O07", "", "白板任务结束");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.btn_over_vote:
                // isStartVote is cleared and the button hidden only on success. On onFailure
                // nothing changes, so the button stays for a retry.
                new LocalApiCurrency().Currency("OverVote", "", "M03", CommonDatas.getAccountId(), "", new
                        ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                isStartVote = false;
                                btn_over_vote.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.showShortToast(msg);
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                break;
            // The five tabs work as one group. The chosen tab gets sort_way_bg and white text, the
            // other four get no background and #263947. Exactly one of the five panels is shown. A
            // new tab must be added to every case.
            case R.id.vote_statistics: //投票统计
                vote_statistics.setBackgroundResource(R.mipmap.sort_way_bg);
                vote_statistics.setTextColor(Color.WHITE);

                student_example.setBackgroundResource(0);
                student_example.setTextColor(Color.parseColor("#263947"));

                commit_statistics.setBackgroundResource(0);
                commit_statistics.setTextColor(Color.parseColor("#263947"));

                class_sort.setBackgroundResource(0);
                class_sort.setTextColor(Color.parseColor("#263947"));

                team_sort.setBackgroundResource(0);
                team_sort.setTextColor(Color.parseColor("#263947"));

                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewTeam.setVisibility(View.GONE);
                mStatistics.setVisibility(View.GONE);
                ll_vote.setVisibility(View.VISIBLE);
                example_rv.setVisibility(View.GONE);

                break;

            case R.id.commit_statistics:
                commit_statistics.setBackgroundResource(R.mipmap.sort_way_bg);
                commit_statistics.setTextColor(Color.WHITE);

                student_example.setBackgroundResource(0);
                student_example.setTextColor(Color.parseColor("#263947"));

                class_sort.setBackgroundResource(0);
                class_sort.setTextColor(Color.parseColor("#263947"));

                team_sort.setBackgroundResource(0);
                team_sort.setTextColor(Color.parseColor("#263947"));

                vote_statistics.setBackgroundResource(0);
                vote_statistics.setTextColor(Color.parseColor("#263947"));

                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewTeam.setVisibility(View.GONE);
                mStatistics.setVisibility(View.VISIBLE);
                ll_vote.setVisibility(View.GONE);
                example_rv.setVisibility(View.GONE);
                break;
            case R.id.student_example:
                student_example.setBackgroundResource(R.mipmap.sort_way_bg);
                student_example.setTextColor(Color.WHITE);

                vote_statistics.setBackgroundResource(0);
                vote_statistics.setTextColor(Color.parseColor("#263947"));

                commit_statistics.setBackgroundResource(0);
                commit_statistics.setTextColor(Color.parseColor("#263947"));

                class_sort.setBackgroundResource(0);
                class_sort.setTextColor(Color.parseColor("#263947"));

                team_sort.setBackgroundResource(0);
                team_sort.setTextColor(Color.parseColor("#263947"));

                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewTeam.setVisibility(View.GONE);
                mStatistics.setVisibility(View.GONE);
                ll_vote.setVisibility(View.GONE);
                example_rv.setVisibility(View.VISIBLE);
                break;
            case R.id.class_sort: //全班排序
                class_sort.setBackgroundResource(R.mipmap.sort_way_bg);
                class_sort.setTextColor(Color.WHITE);

                student_example.setBackgroundResource(0);
                student_example.setTextColor(Color.parseColor("#263947"));

                team_sort.setBackgroundResource(0);
                team_sort.setTextColor(Color.parseColor("#263947"));

                commit_statistics.setBackgroundResource(0);
                commit_statistics.setTextColor(Color.parseColor("#263947"));

                vote_statistics.setBackgroundResource(0);
                vote_statistics.setTextColor(Color.parseColor("#263947"));

                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewTeam.setVisibility(View.GONE);
                mStatistics.setVisibility(View.GONE);
                ll_vote.setVisibility(View.GONE);
                example_rv.setVisibility(View.GONE);

                break;
            case R.id.team_sort: //小组排序
                team_sort.setBackgroundResource(R.mipmap.sort_way_bg);
                team_sort.setTextColor(Color.WHITE);

                student_example.setBackgroundResource(0);
                student_example.setTextColor(Color.parseColor("#263947"));

                class_sort.setBackgroundResource(0);
                class_sort.setTextColor(Color.parseColor("#263947"));

                commit_statistics.setBackgroundResource(0);
                commit_statistics.setTextColor(Color.parseColor("#263947"));

                vote_statistics.setBackgroundResource(0);
                vote_statistics.setTextColor(Color.parseColor("#263947"));

                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewTeam.setVisibility(View.VISIBLE);
                mStatistics.setVisibility(View.GONE);
                ll_vote.setVisibility(View.GONE);
                example_rv.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Team correction uses mData and message 1006, and marks strChartCorrect "S01". It is blocked
     * by the same classroom-id guard as the award.
     */
    private void teamCorrect() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            Message message1 = new Message();
            message1.what = 1013;
            handlerMain.sendMessage(message1);
        } else {
            strChartCorrect = "S01";
            mPieChart_static.setVisibility(View.GONE);
            chartCorrect = true;
            isHaveCorrect = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    example_function.setOpened(isOpenExample);
                    exampleFunction(example_function.isOpened());
                }
            });
            String timer = teamCorrect(mData);
            Message message = new Message();
            message.obj = timer;
            message.what = 1006;
            handlerMain.sendMessage(message);
        }
    }

    /**
     * Whole-class correction uses boardResults and message 1005, and marks strChartCorrect "S02".
     * It must match the "StopLeaderCommit" branch of the correct button.
     */
    private void classCorrect() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            Message message1 = new Message();
            message1.what = 1013;
            handlerMain.sendMessage(message1);
        } else {
            strChartCorrect = "S02";
            mPieChart_static.setVisibility(View.GONE);
            chartCorrect = true;
            isHaveCorrect = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    example_function.setOpened(isOpenExample);
                    exampleFunction(example_function.isOpened());
                }
            });
            String timer = classCorrect(boardResults);
            Message message = new Message();
            message.obj = timer;
            message.what = 1005;
            handlerMain.sendMessage(message);
        }
    }
}
