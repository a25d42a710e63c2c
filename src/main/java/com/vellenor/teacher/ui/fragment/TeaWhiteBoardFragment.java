/*
 * Teacher-side Android fragment that hosts a drawing-board child fragment and pushes a board image
 * in one of three ways: to all online students, to online group leaders (identity I02), or to
 * layered groups. It then gathers the images, votes and example pictures that students send back,
 * and shows them as class and team grids, name lists and pie charts. Incoming data enters through
 * the public update methods. These change the shared lists and maps, then post a numeric code to a
 * background HandlerThread handler. That handler forwards only the code to handlerMain, which
 * redraws the matching panel on the main thread. Buttons and EventBus events drive collecting
 * papers, the three correction modes, voting and awards, mostly through LocalControlUtils and the
 * local API classes. setStudentData must supply the roster first, because most paths index
 * schoolSubGroupStudent directly.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import ch.ielse.view.SwitchView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.github.mikephil.charting.charts.PieChart;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.adapter.ClsssWhiteBoardAdapter;
import com.vellenor.teacher.ui.adapter.ExampleAdapter;
import com.vellenor.teacher.ui.adapter.TeamResultSectionAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import android.os.HandlerThread;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import java.io.File;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiLayerCacheTaskInfo;
import com.vellenor.teacher.ui.widget.dialog.LayerPersonnelDialog;
import com.vellenor.teacher.utils.ThreadManager;
import com.lzy.okgo.model.Response;
import org.json.JSONArray;
import android.util.Log;
import java.util.Iterator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import butterknife.OnClick;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiStopCommit;
import com.vellenor.teacher.ui.widget.dialog.CloseAnswerDialog;
import android.text.SpannableString;
import com.vellenor.teacher.entity.StudentReward;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.localapi.LocalApiCommitLeaderPic;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPicToStudent;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.ui.adapter.BoardVoteAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Teacher-side results screen for whiteboard, vote and example tasks. All view updates run through
 * handlerMain, keyed by message code, so they happen in the order the messages were queued.
 *
 * 老师端白板页面
 *
 * Teacher-side fragment that hosts a WhiteBoardFragment and collects student submissions (example
 * images, votes, leader-graded images). Each update changes the data here and then messages the
 * handler.
 *
 * Collects students' whiteboard submissions into two lists: mData, grouped by team for display,
 * and boardResults, sorted by score. leaderType, chartCorrect and lastClickTime are static, so
 * every instance shares them.
 *
 * Teacher screen for a whiteboard task: ending answers, starting correction, ending a vote,
 * awarding full marks, and switching the statistics tabs.
 *
 * Teacher-side whiteboard page. It pushes a board image to online students or online group
 * leaders, and sends boards out for class-wide or in-group mutual correction.
 */
//老师白板
public class TeaWhiteBoardFragment extends BaseFragment {

    //范例功能开关
    @BindView(R.id.example_function)
    SwitchView example_function;
    /**
     * Grid of example pictures students sent in. Message 1009 fills it with a four-column layout;
     * a successful class push clears it.
     */
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    //白板主界面
    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    //本班全体学生
    @BindView(R.id.mRecyclerViewClass)
    GridView mRecyclerView;
    /**
     * Container that message 1014 fills with one TextView per group leader who still has ungraded
     * boards. It is emptied before each rebuild and before each leader or class upload.
     */
    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;
    /**
     * Ends the answering phase. A successful stopCommit shows and enables it; confirming its
     * dialog hides it again.
     */
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    /**
     * Correction score chart, drawn from the entries LocalControlUtils.chartCorrect returns.
     * Message 1003 uses it when chartCorrect is true; message 1014 always uses it.
     */
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    /**
     * Vote chart. cleanVote makes it INVISIBLE and message 1008 shows it and sets its data.
     */
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
    /**
     * Submitted versus not-submitted chart built locally in message 1003. Starting any correction
     * mode hides it.
     */
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;
    /**
     * Wrapper of mPieChart; hidden when a class board is pushed and shown again when a correction
     * chart is drawn.
     */
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    /**
     * Wrapper of mPieChart_static; hidden on a class push and shown when message 1003 draws the
     * local submission chart.
     */
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    // 提交统计
    @BindView(R.id.commit_statistics)
    TextView commit_statistics;
    /**
     * The nine vote_answe_ labels map in order to options A through I. Message 1008 writes into
     * each the names of the students who chose that letter, and cleanVote empties them.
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
     * Vote panel shown by the vote tab and by openVote; the other tabs hide it.
     */
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    //分组学生
    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;
    /**
     * Full-marks reward button. It becomes visible when the end-of-answering dialog is confirmed,
     * and its clicks pass the three-second guard before keyReward runs.
     */
    @BindView(R.id.awdra)
    TextView awdra;

    /**
     * ll_one through ll_nine are the per-option rows for A to I. cleanVote hides them all; message
     * 1008 shows a row only when at least one vote carries its letter.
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
     * Three-column grid of the vote question images parsed from the EventBus 1007 payload.
     */
    @BindView(R.id.ngv)
    RecyclerView ngv;
    // 投票题目提示信息
    @BindView(R.id.tv_vote_subject)
    TextView tv_vote_subject;

    // 投票统计
    @BindView(R.id.vote_statistics)
    TextView vote_statistics;
    //讲解
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    /**
     * Example area, shown when a class board push succeeds and hidden when the end-of-answering
     * dialog is confirmed.
     */
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    /**
     * Names of submitted students, written by messages 1003 and 1014 without the trailing
     * separator, and cleared by 1007.
     */
    @BindView(R.id.commit_student_names)
    TextView commit_student_names;
    /**
     * Names of online students who have not submitted. Message 1007 fills it with every online
     * roster student, because that rebuild marks everyone unsubmitted.
     */
    @BindView(R.id.not_commit_student_names)
    TextView not_commit_student_names;
    /**
     * Shows the submission count in the form "提交人数：x/y". In message 1003 its text is also copied
     * into number for the classroom log lines.
     */
    @BindView(R.id.commit_num)
    TextView commit_num;
    /**
     * Collect-papers button, wired to stopCommit. A successful class push shows it and a
     * successful stopCommit hides it.
     */
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    // 未提交学生名单
    @BindView(R.id.tv_nocommit)
    TextView tvNocommit;

    /**
     * Returns from the answer panel to the board and reloads the pushed image stored in
     * originalTitle.
     */
    @BindView(R.id.look_topic)
    TextView look_topic;
    //成绩统计
    @BindView(R.id.mStatistics)
    LinearLayout mStatistics;

    /**
     * Ends a vote. Only a successful server reply hides it and clears isStartVote.
     */
    @BindView(R.id.btn_over_vote)
	TextView btn_over_vote;

    // 批改
    @BindView(R.id.btn_correct)
	TextView btn_correct;
    /**
     * class_sort, team_sort, student_example, commit_statistics and vote_statistics are the five
     * result tabs in onViewClicked. Each tab highlights itself, resets the other four and shows
     * exactly one panel.
     */
    @BindView(R.id.class_sort)
    TextView class_sort;
    @BindView(R.id.team_sort)
    TextView team_sort;
    @BindView(R.id.student_example)
    TextView student_example;

    //是否正在讲解
    public static boolean isLookExample = false;
/**
 * These flags are static, so every instance shares them and other classes can read them. The
 * code shown never resets them when the fragment is destroyed.
 */
//是否已经开始答题
    public static boolean isWhiteBoardDoing = false;
// 开始投票标记参数
//是否开始了抢答
    public static boolean isStartVote = false;
    public static final int COUNT=1;
    /**
     * Account numbers of leader-identity (I02) students that are also in the server's online list.
     * It starts null and is rebuilt by messages 1003 and 1007, by stopCommit and by
     * uploadLeaderFile.
     */
    public static ArrayList<String> onlineLeader=null;

    //true提交作答，false:不作答
    public static boolean isSubmit = false;
    /**
     * Static, so this flag outlives the fragment instance and is shared by every instance and
     * caller. It is read each time a whiteboard adapter or slide screen is built.
     *
     * Set when any correction starts; cleared only when the task is ended.
     */
    public static boolean isHaveCorrect = false;
    /**
     * Chooses the chart in the 1003 refresh. True uses the pie built by
     * LocalControlUtils.chartCorrect; false uses the local submitted / not-submitted pie.
     *
     * These are static, so every instance sees the same value and the values outlive a recreated
     * fragment.
     *
     * Static, so these flags are shared by every instance of this fragment and stay set until code
     * resets them.
     *
     * When true, a resubmission replaces the student's earlier entry without lowering
     * commit_student_num. When false, each replaced entry takes one off the count, never going
     * below 0.
     */
    public static boolean chartCorrect = false;
    /**
     * Starts at 0, so the first isClickAllowed call always returns true.
     */
    // 最后一次按钮的时间
    private static long lastClickTime;
    // 设置小的时间基础，防止手抖，快速点击
    private final static int MIN_CLICK_DELAY_TIME = 3000;

    private GridLayoutManager gridLayoutManager;

    /**
     * Passed into the class adapter and the slide screen. The only assignment here sets it to
     * false after a class push succeeds.
     */
    private boolean isLeader = false;

    /**
     * The value "StopLeaderCommit" switches every count to group-leader mode. Any other value,
     * including the empty default, means whole-class mode.
     *
     * 当前组长提交展示的类型
     *
     * Static, so this mode is shared by every instance of the fragment.
     *
     * Must never be null, because updateView calls equals on it. Only the value "StopLeaderCommit"
     * changes how commitInfoMap is filled.
     */
    //老师当前所选的模式
    /**
     * "StopLeaderCommit" switches the correct button to direct class correction and changes which
     * entries are logged on end.
     */
    // 推送提交信息的范围
    public static   String leaderType = "";
    /**
     * A flat sectioned list in which each header row carries a group name and is followed by that
     * group's result rows.
     *
     * A flat sectioned list: one header Section2 per group name, followed by that group's student
     * entries. Headers carry no WhiteBoardResult.
     *
     * Initialised empty, so it can be read safely before data arrives.
     */
    List<Section2> mData = new ArrayList<>();

    /**
     * 用来判断是否有该申请连麦的学生
     */
    private List<ListenerListBean> listenerList;


    /**
     * Local path of the image last pushed as the board. look_topic reloads it with
     * addPhotoNoByPath when it is not empty.
     */
    String originalTitle = "";
    /**
     * exampleName and examplePath start empty. Before an example push they are copied from
     * whiteBoardResultAward when that is set; otherwise the last values are sent again.
     */
    private String exampleName = "";
    private String examplePath = "";
    private String modifier = "";

    /**
     * Denominator of the submission count. In leader mode it is the number of online leaders;
     * otherwise it is MainActivity.onlineStudent's size. It is also the base of the not-submitted
     * slice.
     */
    int student_num = 0;
    //提交的学生人数
    //已提交学生人数
    int commit_student_num = 0;
    /**
     * Counts CorrectInfo entries that turned from unsubmitted to submitted during leader
     * correction. Message 1014 shows it over the online student count; new pushes and messages
     * 1005, 1006 and 1015 reset it to 0.
     */
    int leader_commit_num = 0;
    //签到学生列表
    //保存教师端设备里面已经连接教室服务器的在线学生信息
    private List<String> onlineStudentInServer;
    private List<StudentGroup> groupStudentList = new ArrayList<>();
    /**
     * 批改的学生的列表
     */
    ArrayList<String> pigaiStudents = new ArrayList<String>();
    /**
     * commitNames and notCommitNames are rebuilt from commitInfoMap each time message 1003 runs.
     * Each name is followed by "、", and the last separator is cut before display.
     */
    StringBuilder commitNames = new StringBuilder();
    StringBuilder notCommitNames = new StringBuilder();
    // 在线并已提交的学生名单
    StringBuilder voteCommitNames = new StringBuilder();
    // 在线但未提交的学生名单
    StringBuilder voteNotCommitNames = new StringBuilder();
    /**
     * onlineNames and offlineNames are also rebuilt by message 1003. They are only written to the
     * log, not shown.
     */
    StringBuilder onlineNames = new StringBuilder();
    StringBuilder offlineNames = new StringBuilder();

    /**
     * Keyed by account number. Message 1007 refills it from the roster, and 1003 reads it to build
     * the submitted and not-submitted name lists.
     */
    // 白板提交情况统计
    /**
     * 已提交学生userid   状态信息
     *
     * Not initialised, unlike voteInfoMap below, so it stays null until assigned and every read
     * before that must handle null.
     */
    HashMap<String, CommitInfo> commitInfoMap;
    // 按学生账号保存学生的提交信息
    private HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();
    /**
     * Child drawing board created in initView. PushExample, the set*Background methods and the
     * button handlers call it directly, so they must not run before initView.
     */
    private WhiteBoardFragment whiteBoardFragment;

    /**
     * Holds at most one VoteInfo per student id, because updateVoteView removes a student's
     * earlier vote before adding the new one. cleanVote and every new push replace it with an
     * empty list.
     */
    ArrayList<VoteInfo> voteResults;

    /**
     * Stays null until the first leader image is accepted.
     */
    //接收的同学们批改图片数据
    List<WhiteBoardResult> boardResults;

    /**
     * Static board entry read by awardStudent (the student to reward) and by the example push
     * (name and net URL). It is not assigned in this class.
     */
    public static WhiteBoardResult whiteBoardResultAward;
    /**
     * Maps a grader's id to the CorrectInfo list for that grader. leaderCorrect's callback stores
     * it; setLeaderCorrectData flips entries to submitted as graded images arrive; message 1014
     * reads it to list who is still ungraded.
     */
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;
    /**
     * 本节课学生具体范例
     */
    private ArrayList<ExampleResult> exampleResults;
    private ArrayList<WhiteBoardResult> boardResultGroup;
    /**
     * Background handler on a HandlerThread. It copies only msg.what into a new Message for
     * handlerMain, so obj and args are lost; that is why every sender to it sets only what.
     */
    private Handler handler;
    /**
     * Allows keyReward once per finished task. It becomes true when the end-of-answering dialog is
     * confirmed, and false after a successful award or a new class push.
     */
    private boolean rewardButton = false;
    /**
     * Value put back into the example switch before exampleFunction is called, both when a
     * correction mode starts and when answering ends.
     */
    private boolean isOpenExample = false;
    //已分配批改的组长id
    private String leaderCorrectToIds;
    /**
     * Snapshot of commit_num's text taken in message 1003. Correction-start and task-end log
     * entries append it, so it shows the last count drawn before them.
     */
    private String leaderNumber = "";
    private String number = "";
    /**
     * Holds submitted student names across leader calls, each followed by "、".
     *
     * Not initialised, unlike the name builders above, so it is null until assigned.
     */
    private StringBuilder correctCommitNames;
    /**
     * Server URL of the board last pushed through uploadFile. The adapters and the slide screen
     * receive it as the question image.
     */
    private String originalProblem;
    private int position;
    int rewindingPush;

    /**
     * Correction mode code: "S01" for team, "S02" for class, "S03" for leader. When answering
     * ends, "S01" chooses the in-group wording of the class log entry.
     */
    String strChartCorrect = "";
    /**
     * True once leader correction has started. It decides which branch ends the task, and it is
     * passed into the adapters; every new push clears it.
     */
    boolean isLeaderCorrect = false;
    /**
     * Account numbers of every I02 student in the roster, whether online or not. onlineLeader is
     * derived from it.
     */
    private ArrayList<String> studio;
    //在线组长信息
    private String onlineLeaderStr;

    /**
     * 房间从互动平台获取到的学生列表
     */
    //学校班级分组的学生信息
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    /**
     * Student ids whose boards went out for mutual correction, in send order. Ending answers while
     * chartCorrect is true sends its toString, for example "[101, 102]", to StopCommit.
     */
    private ArrayList<String> mutualBatchList;

    /**
     * Main-thread dispatcher. Each code is checked by its own if, so a message matches one block.
     * 1001, 1002 and 1010 to 1013 show a toast or dialog. 1003 redraws submissions. 1005, 1006 and
     * 1015 record a correction start. 1007 rebuilds the roster. 1008 shows votes, 1009 examples,
     * and 1014 leader correction.
     */
    Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sent when a push starts while isWhiteBoardDoing is still true.
            if(msg.what == 1001){
                ToastUtils.showShortToast("不能重复创建白板任务");
            }

            // Sent when a push callback receives a null file or a path that is not a regular file.
            if (msg.what == 1002) {
                ToastUtils.showShortToast("未知错误！");
            }

            // Redraw after updateView accepted a board: counts, name lists, class and team grids,
            // then one of the two charts.
            if(msg.what == 1003){
                // In leader mode the denominator counts only online group leaders, so the same
                // roster scan as message 1007 and stopCommit runs here first.
                if(leaderType.equals("StopLeaderCommit")){
                    onlineLeader=new ArrayList<>();
                    studio = new ArrayList<>();
                    onlineStudentInServer= ((MainActivity) getActivity()).getOnlineStudentInServer();
                    // Collects every I02 account number; groups whose student list is null are
                    // skipped.
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }

                    }
                    // Keeps the leaders that are online. For example, studio [11, 13] and online
                    // [11, 12] leave onlineLeader as [11]. Either list being empty leaves it
                    // empty.
                    if(EmptyUtils.isNotEmpty(studio)&&EmptyUtils.isNotEmpty(onlineStudentInServer)){
                        for (String s:onlineStudentInServer) {
                            if(studio.contains(s)){
                                onlineLeader.add(s);
                            }
                        }
                    }
                    // onlineLeader was just created, so this holds. The denominator becomes the
                    // online leader count, which may be 0.
                    if(onlineLeader!=null){
                        student_num=onlineLeader.size();
                        commit_num.setText("提交人数：" + commit_student_num+ "/" + onlineLeader.size());
                        LogUtils.fileI("小组白板提交人数"+ commit_student_num+ "/" + onlineLeader.size());
                        // Kept for the O03 and O04 log lines written when a correction starts or
                        // the task ends.
                        number = commit_num.getText().toString();
                    }
                }else {
                    // Class mode divides by the activity's onlineStudent list. If that list is
                    // null, the label is not updated and student_num keeps its earlier value.
                    if (((MainActivity) getActivity()).onlineStudent != null) {
                        student_num = ((MainActivity) getActivity()).onlineStudent.size();
                        commit_num.setText("提交人数：" + commit_student_num + "/" + student_num);
                        LogUtils.fileI("全班白板提交人数"+ commit_student_num + "/" + student_num);
                        number = commit_num.getText().toString();
                    }
                }
                // New builders on each redraw, so names from earlier redraws do not pile up.
                commitNames = new StringBuilder();
                notCommitNames = new StringBuilder();
                onlineNames = new StringBuilder();
                offlineNames = new StringBuilder();
                // commitInfoMap is null until the first push or board, so this emptiness check
                // also guards against null.
                if (EmptyUtils.isNotEmpty(commitInfoMap)) {
                    Set<Map.Entry<String, CommitInfo>> entries = commitInfoMap.entrySet();
                    for (Map.Entry<String, CommitInfo> entry : entries) {
                        System.out.println(entry.getKey());
                        CommitInfo commitInfo = entry.getValue();
                        // Online students fall into exactly one of submitted and not submitted.
                        // Offline students reach only offlineNames, which is logged.
                        if (commitInfo.isOnline()&&commitInfo.isSubmit()) {
                            commitNames.append(commitInfo.getStuName()+"、");

                        }
                        if (commitInfo.isOnline() && !commitInfo.isSubmit()) {
                            notCommitNames.append(commitInfo.getStuName()+"、");

                        }
                        if(commitInfo.isOnline()){
                            onlineNames.append(commitInfo.getStuName()+"、");
                        }else{
                            offlineNames.append(commitInfo.getStuName()+"、");
                        }

                    }
                }

                // Any name plus its "、" is at least two characters long, so length > 1 means at
                // least one name. substring drops the final separator: "甲、乙、" becomes "甲、乙".
                if (commitNames != null&&commitNames.length()>1) {
                    commit_student_names.setText(commitNames.substring(0,commitNames.length()-1));
                    LogUtils.fileI("学生白板完成情况统计,已提交学生名单:"+commitNames.substring(0,commitNames.length()-1));
                }else {
                    commit_student_names.setText("");
                }
                if (notCommitNames != null&&notCommitNames.length()>1) {
                    not_commit_student_names.setText(notCommitNames.substring(0,notCommitNames.length()-1));
                    LogUtils.fileI("学生白板完成情况统计,未提交学生名单:"+notCommitNames.substring(0,notCommitNames.length()-1));
                }else {
                    not_commit_student_names.setText("");
                }

                if (onlineNames != null&&onlineNames.length()>1) {
                    LogUtils.fileI("白板统计，学生在线名单："+onlineNames.substring(0,onlineNames.length()-1));
                }
                if (offlineNames != null&&offlineNames.length()>1) {
                    LogUtils.fileI("白板统计，学生离线名单："+offlineNames.substring(0,offlineNames.length()-1));
                }

                // A fresh adapter is built on each redraw, so it captures the correction and
                // submit flags as they are now.
                ClsssWhiteBoardAdapter adapter = new ClsssWhiteBoardAdapter(boardResults, getActivity(),originalProblem,isLeaderCorrect,isSubmit,isHaveCorrect,onlineLeaderStr,isLeader,false,"","");
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Team grid with four columns; header rows come from the section layout passed
                // below.
                mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                // Header rows use the team layout; result rows use the student view layout.
                TeamResultSectionAdapter sectionAdapter = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view, R.layout.rollcall_student_team_view, mData, getActivity());
                mRecyclerViewTeam.setAdapter(sectionAdapter);
                sectionAdapter.notifyDataSetChanged();
                // A tap opens SlideActivity with the whole score-sorted boardResults and the
                // tapped entry's local file path.
                sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity, SlideActivity.class);
                        Bundle bundle = new Bundle();
                        LogUtils.file("序列化开始时间："+TimeUtils.getNowSSSString());
                        // The list is serialized into the bundle; the two log lines time that
                        // step.
                        bundle.putSerializable("board", (Serializable) boardResults);
                        LogUtils.file("序列化结束时间："+TimeUtils.getNowSSSString());
                        bundle.putString("imgUrl", originalProblem);
                        // Header rows carry no result, so a tap on a group title returns here and
                        // no activity starts.
                        if (mData.get(position).t == null) {
                            return;
                        }
                        bundle.putString("url",mData.get(position).t.getFileUrl());
                        bundle.putBoolean("isSubmit",isSubmit);
                        bundle.putBoolean("isHaveCorrect",isHaveCorrect);
                        bundle.putString("onlineLeaderStr",onlineLeaderStr);
                        bundle.putBoolean("isLeader",isLeader);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }

                });
                // chartCorrect picks the chart. Correction mode draws score slices from
                // LocalControlUtils; otherwise two slices are built locally from the counts.
                if(chartCorrect){
                    ll_piechart.setVisibility(View.VISIBLE);
                    LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                        @Override
                        public void onSuccessCallBack(ArrayList<PieEntry> result) {
                            mPieChart.setUsePercentValues(true);
                            mPieChart.getDescription().setEnabled(false);

                            // The 40 on the right leaves space for the legend, which is placed
                            // top-right outside the pie.
                            mPieChart.setExtraOffsets(5, 10, 40, 5);
                            mPieChart.setDragDecelerationFrictionCoef(0.95f);

                            mPieChart.setCenterText(generateCenterSpannableText());

                            mPieChart.setDrawHoleEnabled(true);
                            mPieChart.setHoleColor(Color.WHITE);

                            mPieChart.setTransparentCircleColor(Color.WHITE);
                            // Alpha 110 of 255 makes the ring between the hole (58 percent) and
                            // the transparent circle (61 percent) partly see-through.
                            mPieChart.setTransparentCircleAlpha(110);

                            mPieChart.setHoleRadius(58f);
                            mPieChart.setTransparentCircleRadius(61f);

                            mPieChart.setDrawCenterText(true);

                            mPieChart.setRotationAngle(0);

                            mPieChart.setRotationEnabled(true);
                            mPieChart.setHighlightPerTapEnabled(true);
                            // The slices animate in over 1400 ms; setData at the end supplies the
                            // values.
                            mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                            Legend l = mPieChart.getLegend();
                            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                            l.setOrientation(Legend.LegendOrientation.VERTICAL);
                            l.setDrawInside(false);
                            l.setXEntrySpace(7f);
                            l.setYEntrySpace(0f);
                            l.setYOffset(10f);

                            mPieChart.setEntryLabelColor(Color.BLACK);
                            mPieChart.setEntryLabelTextSize(12f);
                            setData(result);
                        }
                    });
                }else{
                    ll_piechart_static.setVisibility(View.VISIBLE);
                    mPieChart_static.setVisibility(View.VISIBLE);
                    // Local pie of submitted against not submitted. With 30 online and 12
                    // submitted the slices are 12 and 18, shown as 40% and 60% by the percent
                    // formatter.
                    ArrayList<PieEntry> result=new ArrayList<>();
                    //饼图数据
                    result.add(new PieEntry(commit_student_num, "已提交:"+commit_student_num));
                    // The not-submitted slice is added only when positive. With everyone
                    // submitted, or more submissions than online students, the pie has one slice.
                    if(student_num-commit_student_num>0){
                       result.add(new PieEntry(student_num-commit_student_num, "未提交:"+(student_num-commit_student_num)));
                    }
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
                    l.setDrawInside(false);
                    l.setXEntrySpace(7f);
                    l.setYEntrySpace(0f);
                    l.setYOffset(10f);

                    mPieChart_static.setEntryLabelColor(Color.BLACK);
                    mPieChart_static.setEntryLabelTextSize(12f);
                    setBoardData(result);
                }



            }
            // Class correction start. obj carries the text returned by classCorrect(boardResults).
            if(msg.what == 1005 && msg.obj != null){
                // Leader-mode tasks log O04 and class tasks log O03, each with the last count
                // snapshot.
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                    }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                    }
                ToastUtils.showShortToast(msg.obj.toString());
                LogUtils.fileI(msg.obj.toString());
                // classCorrect clears chartCorrect when there are zero or one boards. In that case
                // the correct button stays enabled so the teacher can try again.
                if (chartCorrect) {
                    isHaveCorrect=true;
                    btn_correct.setEnabled(false);
                    btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                }
                // Counts and the roster map restart from zero, so graded boards that arrive later
                // count up from 0 against the rebuilt roster.
                commit_student_num=0;
                leader_commit_num=0;
                commitInfoMap = new HashMap<>();
                // Queued rather than run inline, so the roster rebuild happens after this block
                // returns.
                Message message=new Message();
                message.what=1007;
                handlerMain.sendMessage(message);
            }

            // Team correction start. Unlike 1005, it disables the correct button whatever
            // teamCorrect returned.
            if(msg.what == 1006 && msg.obj != null){
                ToastUtils.showShortToast(msg.obj.toString());
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                }
                LogUtils.fileI(msg.obj.toString());
                isHaveCorrect=true;
                btn_correct.setEnabled(false);
                btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                commit_student_num=0;
                leader_commit_num=0;
                commitInfoMap = new HashMap<>();
                Message message=new Message();
                message.what=1007;
                handlerMain.sendMessage(message);
            }
            // Rebuilds commitInfoMap with every roster student marked unsubmitted, then lists the
            // online ones as not submitted.
            if (msg.what == 1007) {
                if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
                    LogUtils.fileI("学生分组信息为空，不更新学生提交的白板");
                    // Returning true consumes the message, so nothing is cleared when the roster
                    // is empty or null.
                    return true;
                }
                // Same online-leader scan as message 1003. This version logs with LogUtils.file
                // and does not refresh number.
                if(leaderType.equals("StopLeaderCommit")){
                    onlineLeader=new ArrayList<>();
                    studio = new ArrayList<>();
                    onlineStudentInServer= ((MainActivity) getActivity()).getOnlineStudentInServer();
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }

                    }
                    if(EmptyUtils.isNotEmpty(studio)&&EmptyUtils.isNotEmpty(onlineStudentInServer)){
                        for (String s:onlineStudentInServer) {
                            if(studio.contains(s)){
                                onlineLeader.add(s);
                            }
                        }
                    }
                    if(onlineLeader!=null){
                        student_num=onlineLeader.size();
                        commit_num.setText("提交人数：" + commit_student_num+ "/" + onlineLeader.size());
                        LogUtils.file("小组白板提交人数"+ commit_student_num+ "/" + onlineLeader.size());
                    }
                }else {
                    if (((MainActivity) getActivity()).onlineStudent != null) {
                        student_num = ((MainActivity) getActivity()).onlineStudent.size();
                        commit_num.setText("提交人数：" + commit_student_num + "/" + student_num);
                        LogUtils.file("全班白板提交人数"+ commit_student_num + "/" + student_num);
                    }
                }
                // Clears the submitted label, since every entry is about to be stored as
                // unsubmitted.
                commit_student_names.setText("");
                // Leader mode stores only I02 students. A put on an account number already present
                // replaces it, so a student listed in two groups appears once.
                if(leaderType.equals("StopLeaderCommit")){
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();
                                    String stuName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                    commitInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                                }
                            }
                        }

                    }
                }else {
                    // Class mode stores every student of every group, whatever their identity.
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();
                                String stuName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();

                                    commitInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                            }
                        }

                    }
                }


                // Every entry was just added as unsubmitted, so the not-submitted label lists
                // every online student in the map. The local onlineNames shadows the field of the same
                // name.
                if(EmptyUtils.isNotEmpty(commitInfoMap)){
                    StringBuilder onlineNames = new StringBuilder();
                    Set<Map.Entry<String, CommitInfo>> entries = commitInfoMap.entrySet();
                    for(Map.Entry<String, CommitInfo> entry: entries) {
                        System.out.println(entry.getKey());
                        CommitInfo commitInfo = entry.getValue();
                        if (commitInfo.isOnline()) {
                            onlineNames.append(commitInfo.getStuName()+"、");
                        }
                    }

                    if(onlineNames.length()>1){
                        not_commit_student_names.setText(onlineNames.substring(0,onlineNames.length()-1));
                    }else {
                        not_commit_student_names.setText("");
                    }

                }
            }
            // 投票答题完成
            if (msg.what == 1008){
                // Vote redraw. It rebuilds the two name builders from voteInfoMap, then fills the
                // per-letter rows and the chart.
                voteCommitNames = new StringBuilder();
                voteNotCommitNames = new StringBuilder();
                // voteInfoMap starts as an empty map and is replaced by the EventBus 1007 handler,
                // so this check only skips the loop when it is empty.
                if (EmptyUtils.isNotEmpty(voteInfoMap)) {
                    Set<Map.Entry<String, CommitInfo>> entries = voteInfoMap.entrySet();
                    for (Map.Entry<String, CommitInfo> entry : entries) {
                        CommitInfo commitInfo = entry.getValue();

                        if(commitInfo.isOnline()&&commitInfo.isSubmit()){
                            voteCommitNames.append(commitInfo.getStuName()+"、");
                        }
                        if (commitInfo.isOnline()&&!commitInfo.isSubmit()) {
                          voteNotCommitNames.append(commitInfo.getStuName()+"、");
                        }
                    }
                }
                if(voteNotCommitNames != null&&voteNotCommitNames.length()>1){
                    tvNocommit.setText("未提交学生: " + voteNotCommitNames.substring(0,voteNotCommitNames.length()-1));
                    LogUtils.fileI("学生投票未提交学生名单:"+voteNotCommitNames.substring(0,voteNotCommitNames.length()-1));
                }else {
                    tvNocommit.setText("");
                }
                if(voteCommitNames!=null&&voteCommitNames.length()>1){
                    LogUtils.fileI("学生投票已提交学生名单:"+voteCommitNames.substring(0,voteCommitNames.length()-1));
                }
                // The chart is shown before LocalControlUtils.charVote returns its entries.
                mPieChartVote.setVisibility(View.VISIBLE);
                // One accumulator per option. On each match the label is rewritten with all names
                // so far: "甲、" gives "甲", then "甲、乙、" gives "甲、乙".
                String strA = "",strB = "",strC = "",strD = "",strE = "",strF = "",strG = "",strH = "",strI = "";
                // voteResults must be non-null here. updateVoteView creates it before sending
                // 1008, and cleanVote and the pushes replace it.
                for (int i = 0; i < voteResults.size(); i++) {
                    // Answers are compared case-sensitively with "A" to "I". Any other value
                    // matches no row, so no name list is shown for it.
                    if (voteResults.get(i).getAnswer().equals("A")) {
                        ll_one.setVisibility(View.VISIBLE);
                        strA+=voteResults.get(i).getName()+"、";
                        vote_answe_one.setText("选A的学生: "+strA.substring(0,strA.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("B")) {
                        ll_two.setVisibility(View.VISIBLE);
                        strB+=voteResults.get(i).getName()+"、";
                        vote_answe_two.setText("选B的学生: "+strB.substring(0,strB.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("C")) {
                        ll_three.setVisibility(View.VISIBLE);
                        strC+=voteResults.get(i).getName()+"、";
                        vote_answe_three.setText("选C的学生: "+strC.substring(0,strC.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("D")) {
                        ll_four.setVisibility(View.VISIBLE);
                        strD+=voteResults.get(i).getName()+"、";
                        vote_answe_four.setText("选D的学生: "+strD.substring(0,strD.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("E")) {
                        ll_five.setVisibility(View.VISIBLE);
                        strE+=voteResults.get(i).getName()+"、";
                        vote_answe_five.setText("选E的学生: "+strE.substring(0,strE.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("F")) {
                        ll_six.setVisibility(View.VISIBLE);
                        strF+=voteResults.get(i).getName()+"、";
                        vote_answe_six.setText("选F的学生: "+strF.substring(0,strF.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("G")) {
                        ll_seven.setVisibility(View.VISIBLE);
                        strG+=voteResults.get(i).getName()+"、";
                        vote_answe_seven.setText("选G的学生: "+strG.substring(0,strG.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("H")) {
                        ll_eight.setVisibility(View.VISIBLE);
                        strH+=voteResults.get(i).getName()+"、";
                        vote_answe_eight.setText("选H的学生: "+strH.substring(0,strH.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("I")) {
                        ll_nine.setVisibility(View.VISIBLE);
                        strI+=voteResults.get(i).getName()+"、";
                        vote_answe_nine.setText("选I的学生: "+strI.substring(0,strI.length()-1));
                    }
                }
                // charVote turns the votes into pie entries. The callback styles the chart and
                // sets them through setDataVote.
                LocalControlUtils.charVote(voteResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> result) {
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
                        // The vote legend uses 90 for horizontal entry space, where the other two
                        // charts use 7.
                        l.setXEntrySpace(90f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(10f);
                        mPieChartVote.setEntryLabelColor(Color.BLACK);
                        mPieChartVote.setEntryLabelTextSize(12f);
                        setDataVote(result);
                    }
                });
            }

            // 举例
            if(msg.what == 1009){
                // Example panel. The tab is made visible and the grid rebuilt from exampleResults,
                // which updateExampleView keeps at one entry per student.
                student_example.setVisibility(View.VISIBLE);
                example_rv.setLayoutManager(new MyGridLayoutManger(getContext(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                // A new adapter on each message, so the grid shows exampleResults as it is when
                // the message runs.
                ExampleAdapter adapter = new ExampleAdapter(exampleResults, false);
                example_rv.setAdapter(adapter);
            }

            if(msg.what == 1010){
                // Sent when a board would be added or pushed while isStartVote is true.
                ToastUtils.showShortToast("请先结束已存在的投票任务");
                LogUtils.fileI("请先结束已存在的投票任务");
            }

            if(msg.what == 1011){
                // Sent when an example push is tried before papers are collected, that is while
                // isSubmit is false.
                ToastUtils.showShortToast("请先结束已存在的白板任务！");
                LogUtils.fileI("请先结束已存在的白板任务");
            }
            if(msg.what == 1012){
                // Sent when an example push is tried after a correction has started.
                ToastUtils.showShortToast("请先结束已存在的互批任务！");
                LogUtils.fileI("请先结束已存在的互批任务");
            }
            if (msg.what== 1013){
                // Sent by every action that finds classroom mode on but no classroom id.
                LocalControlUtils.showRemindDialog(getActivity());
            }

            // Leader correction redraw. The numerator is leader_commit_num; the denominator is the
            // online student count, not the leader count.
            if (msg.what == 1014){
                not_commit_student_names.setText("");
                if (((MainActivity) getActivity()).onlineStudent != null) {
                    student_num = ((MainActivity) getActivity()).onlineStudent.size();
                    commit_num.setText("提交人数：" + leader_commit_num + "/" + student_num);
                }
                // Reset once here. setLeaderCorrectStatistical then appends for each leader's
                // list, so the final label holds the submitted names of all leaders together.
                correctCommitNames=new StringBuilder();
                // Views are removed and re-added, so the panel shows only the leaders who still
                // have ungraded boards in this pass.
                ll_not_commit.removeAllViews();
                if (EmptyUtils.isNotEmpty(correctInfoMap)){
                    Set<Map.Entry<String, ArrayList<CorrectInfo>>> entries = correctInfoMap.entrySet();
                    for(Map.Entry<String, ArrayList<CorrectInfo>> entry: entries) {
                        ArrayList<CorrectInfo> correctInfos = entry.getValue();
                        setLeaderCorrectStatistical(correctInfos);

                    }

                }


                // Same adapter set-up as message 1003, but without a notifyDataSetChanged call
                // after setAdapter.
                ClsssWhiteBoardAdapter adapter = new ClsssWhiteBoardAdapter(boardResults, getActivity(),originalProblem,isLeaderCorrect,isSubmit,isHaveCorrect,onlineLeaderStr,isLeader,false,"","");
                mRecyclerView.setAdapter(adapter);

                mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                TeamResultSectionAdapter sectionAdapter = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view, R.layout.rollcall_student_team_view, mData, getActivity());
                mRecyclerViewTeam.setAdapter(sectionAdapter);
                sectionAdapter.notifyDataSetChanged();
                sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity, SlideActivity.class);
                        Bundle bundle = new Bundle();
                        LogUtils.file("序列化开始时间："+TimeUtils.getNowSSSString());
                        bundle.putSerializable("board", (Serializable) boardResults);
                        LogUtils.file("序列化结束时间："+TimeUtils.getNowSSSString());
                        bundle.putString("imgUrl", originalProblem);
                        if (mData.get(position).t == null) {
                            return;
                        }
                        bundle.putString("url",mData.get(position).t.getFileUrl());
                        bundle.putBoolean("isSubmit",isSubmit);
                        bundle.putBoolean("isHaveCorrect",isHaveCorrect);
                        bundle.putString("onlineLeaderStr",onlineLeaderStr);
                        bundle.putBoolean("isLeader",isLeader);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
                // Leader correction always uses the correction score chart, whatever chartCorrect
                // holds.
                ll_piechart.setVisibility(View.VISIBLE);
                LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> result) {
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

                        // Here the data is set before the animation and legend set-up, and the
                        // legend's vertical offset is 0 instead of 10.
                        setData(result);
                        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        Legend l = mPieChart.getLegend();
                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        l.setOrientation(Legend.LegendOrientation.VERTICAL);
                        l.setDrawInside(false);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(0f);
                        mPieChart.setEntryLabelColor(Color.BLACK);
                        mPieChart.setEntryLabelTextSize(12f);

                    }
                });
            }
            // Leader correction start. It logs and resets like message 1006 but queues 1014, so
            // the allocation map is shown instead of the roster being rebuilt.
            if(msg.what == 1015 ){
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                }
                isHaveCorrect=true;
                btn_correct.setEnabled(false);
                btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                commit_student_num=0;
                leader_commit_num=0;
                // The map is emptied and not refilled on this path; message 1014 reads
                // correctInfoMap instead.
                commitInfoMap = new HashMap<>();
                Message message=new Message();
                message.what=1014;
                handlerMain.sendMessage(message);
            }


            // false lets Handler call its own handleMessage as well, which does nothing for a
            // plain Handler built with a callback.
            return false;
        }
    });


    /**
     * Handles one grader's CorrectInfo list. Submitted names go to the shared correctCommitNames;
     * unsubmitted names collect locally. After the last entry it adds a "组长…未批改" TextView if
     * anyone is left and refreshes the submitted label. An empty list writes nothing.
     */
    private void setLeaderCorrectStatistical(ArrayList<CorrectInfo> correctInfosTeacheradd) {
        StringBuilder leaderCommitSB = new StringBuilder();
        for (int i=0;i<correctInfosTeacheradd.size();i++){
            CorrectInfo correctInfo = correctInfosTeacheradd.get(i);
            if(correctInfo.isSubmit()){
                // correctCommitNames is not reset here, so submitted names pile up across calls until it is
                // replaced elsewhere.
                correctCommitNames.append(correctInfo.getStuName()+"、");
            }
            if(!correctInfo.isSubmit()){
                leaderCommitSB.append(correctInfo.getStuName()+"、");
            }
            // This block runs once, on the last entry. The grader's name is taken from that entry.
            if(i==correctInfosTeacheradd.size()-1){
                if(leaderCommitSB.length()>1){
                    LogUtils.fileI("组长"+correctInfo.getFromName()+"未批改:"+leaderCommitSB.substring(0,leaderCommitSB.length()-1));
                    // One new TextView per grader with ungraded boards. The 20-pixel right and
                    // bottom padding spaces the lines inside ll_not_commit.
                    TextView textView = new TextView(getActivity());
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextSize(15);
                    textView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                    textView.setPadding(0,0,20,20);
                    textView.setText("组长"+correctInfo.getFromName()+"未批改: "+leaderCommitSB.substring(0,leaderCommitSB.length()-1));
                    ll_not_commit.addView(textView);
                }
                if(correctCommitNames!=null && correctCommitNames.length()>1){
                    LogUtils.fileI("组长批改，已提交学生"+correctCommitNames.substring(0,correctCommitNames.length()-1));
                    commit_student_names.setText(correctCommitNames.substring(0,correctCommitNames.length()-1));
                }else{
                    commit_student_names.setText("");
                }
            }
        }
    }

    /**
     * Registers this fragment for EventBus (undone in onDestroy), builds the child board with one
     * callback per board button, attaches it to fl_main and starts the background forwarding
     * handler.
     */
    @Override
    public void initView(View view) {

        EventBus.getDefault().register(this);

        // The switch is set to isOpenExample here, before any task starts.
        example_function.setOpened(isOpenExample);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The callbacks are passed in this order: send, close answer list, look answer list, send
        // example, add board, award, push to leaders, layered push.
        whiteBoardFragment = WhiteBoardFragment.newInstance(new WhiteBoardSendCallback(this), new WhiteBoardFragment.CloseAnswerListBtnCallback() {
            @Override
            public void onCloseAnswerList() {
                // Closing the answer list switches back from the answer panel to the board.
                fl_main.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);
            }
        }, new WhiteBoardFragment.LookAnswerListBtnCallback() {
            @Override
            public void onLookAnswerList() {
                // If the board is showing an example from PushExample, the example send mode is
                // closed first and the flag cleared. Either way the answer panel replaces the
                // board.
                if (isLookExample) {
                    fl_main.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.VISIBLE);
                    whiteBoardFragment.closeSendExample();
                    isLookExample = false;
                } else {
                    fl_main.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.VISIBLE);
                }
            }
        }, new WhiteBoardFragment.SendExampleBtnCallback() {
            // Pushes the chosen example answer to online students. It requires a classroom id in
            // classroom mode, collected papers (isSubmit) and no correction in progress; each
            // failed check queues a toast code and returns.
            @Override
            public void onSendExampleClick() {
                //推送板书
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }
                // isSubmit becomes true only after papers are collected or answering ends, so an
                // example can only go out after that point.
                if (!isSubmit) {
                    Message message = new Message();
                    message.what = 1011;
                    handlerMain.sendMessage(message);
                    return;
                }
                if (isHaveCorrect) {
                    Message message = new Message();
                    message.what = 1012;
                    handlerMain.sendMessage(message);
                    return;
                }

                // The loading indicator is raised on the UI thread, because this callback may run
                // on another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("");
                    }
                });

                // The example is the answer last pushed from the slide screen, the one the award
                // button rewards; its net url is where the students fetch it.
                if (whiteBoardResultAward != null) {
                    exampleName = whiteBoardResultAward.getName();
                    examplePath = whiteBoardResultAward.getNetUrl();
                }
                // The example push is saved as the class state "board", with the layer course id
                // preferred over the plain course id.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "pushWhiteBoard");
                    jsonObject.put("sendType", "example");
                    jsonObject.put("teacherId", CommonDatas.getAccountId());
                    jsonObject.put("fromName", exampleName);
                    jsonObject.put("imgUrl", examplePath);
                    jsonObject.put("tchCourseId", StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The state is saved before the online check, so it is stored even when nobody is
                // online to receive the example.
                LocalControlUtils.saveClassState("board", jsonObject.toString());

                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingError("暂无在线学生");
                        }
                    });
                } else {
                    String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                    // Targets are the online ids in list form, for example "[101, 102]". The
                    // loading indicator closes with success or an error message.
                    LocalControlUtils.sendPicture(onlineStudentInServer.toString(), "example", examplePath, exampleName, pushClassId, new HttpCallBack.ClassStudentCallBack() {
                        @Override
                        public void onSuccessCallBack() {
                            /**
                             * O12 老师推送范例
                             */
                            LocalControlUtils.addClassroomDetailInfo("O12","","老师推送范例："+exampleName);

                            // On success, an O12 classroom log entry is written, then the loading
                            // indicator closes on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingSuccess("操作成功");
                                }
                            });
                        }

                        @Override
                        public void onErrorCallBack(String errMsg) {
                            ToastUtils.showShortToast(errMsg);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingError(errMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailureCallBack() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingError("网络异常");
                                }
                            });
                        }
                    });

                }

            }
        }, new WhiteBoardFragment.OnAddWhiteBoardCallback() {
            // Adding a blank board is refused while a vote is running. Otherwise example mode is
            // closed first, so the new board opens in normal mode.
            @Override
            public void onAddWhiteBoardClick() {

                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {
                    whiteBoardFragment.closeSendExample();
                    whiteBoardFragment.add();
                }
            }
        }, new WhiteBoardFragment.SendExampleAWardBtnCallback() {
            // The award button on the board rewards whiteBoardResultAward through awardStudent.
            @Override
            public void onSendExampleAWardClick() {
                awardStudent();
            }
        }, new WhiteBoardFragment.SendLeaderBtnCallback() {
            // Pushes the drawn board to online group leaders. It checks, in order: no task
            // running, a classroom id in classroom mode, no layered task started, and no vote
            // running.
            @Override
            public void onSendLeaderBtnClick(File file) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).WBClosePush();
                    }
                });

                // isWhiteBoardDoing stays true from a successful class push until answering ends,
                // so a second push in between is refused with 1001.
                if (isWhiteBoardDoing) {
                    Message message = new Message();
                    message.what = 1001;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (Constants.isLayerTaskStart) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班白板！");
                        }
                    });
                    return;
                }


                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {
                    // A real file resets every result list and count, switches to leader mode,
                    // queues the roster rebuild and uploads the image to the online leaders.
                    if (file != null && file.isFile()) {
                        if (boardResults != null && boardResults.size() != 0) {
                            boardResults.clear();
                        }
                        if(mData != null && mData.size() != 0) {
                            mData.clear();
                        }
                        commit_student_num = 0;
                        leader_commit_num= 0;
                        pigaiStudents = new ArrayList<String>();
                        commitInfoMap = new HashMap<>();
                        strChartCorrect = "";
                        // leaderType changes before 1007 is queued, so the rebuild fills
                        // commitInfoMap with leaders only.
                        leaderType = "StopLeaderCommit";
                        originalTitle = file.getPath();
                        rewindingPush = 1;
                        // A new vote list so later vote redraws start empty. cleanVote is not
                        // called here, so the vote views keep their text.
                        voteResults = new ArrayList<>();
                        Message message = new Message();
                        message.what = 1007;
                        handlerMain.sendMessage(message);
                        //文件名  班级号_科目_用户id_A02_课节_whiteboard_时间.jpg
                        String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                        // Empty class, account or subject values are replaced by the literal field
                        // names. The result reads
                        // classId_subjectType_AccountId_A02_<course>_whiteboard_<yyyyMMddHHmmss>.jpg.
                        String fileNameClassId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
                        String fileNameaAccountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
                        String fileNameSubjectType = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
                        String fileNamePushClassId = pushClassId;
                        String fileName = fileNameClassId + "_" + fileNameSubjectType + "_" + fileNameaAccountId + "_" + "A02" + "_" + fileNamePushClassId + "_whiteboard_" +
                                DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
                        // uploadLeaderFile rechecks the online leaders on the UI thread and stops
                        // with a toast when none are online.
                        uploadLeaderFile(file, fileName, "whiteboard", CommonDatas.getClassId());
                        // The three correction flags are cleared so the adapters and the correct
                        // button start from a fresh task.
                        chartCorrect = false;
                        isLeaderCorrect = false;
                        isHaveCorrect = false;
                    } else {
                        Message message = new Message();
                        message.what = 1002;
                        handlerMain.sendMessage(message);
                    }

                }


            }
        }, new WhiteBoardFragment.LayerBtnCallback() {
            // Layered push. It checks classroom id, no running class task, no running board task
            // and no vote; then a valid file, existing layer groups and the task-size flag; then
            // it opens the student picker.
            @Override
            public void onLayerBtnCallback(File file) {

                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }

                // Class tasks and layered tasks exclude each other: isClassTaskStart blocks here
                // and isLayerTaskStart blocks the leader push.
                if (Constants.isClassTaskStart) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("课堂任务已开始，任务结束后才能推分层白板。");
                        }
                    });

                    return;
                }


                if (isWhiteBoardDoing) {
                    Message message = new Message();
                    message.what = 1001;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {

                    if (file != null && file.isFile()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) getActivity()).WBClosePush();
                            }
                        });

                        // With no cached layer groups, a dialog offers to switch to the layer page
                        // through an EventBus message instead of pushing.
                        if (EmptyUtils.isEmpty(StoredDatas.getLayerGroupInfoCaches())) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonTipDialog commonTipDialog = new CommonTipDialog(getActivity(), "还未有分层情况，请先去设置分层！", "取消", "去设置", false);
                                    commonTipDialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            //需要跳转到分层页面
                                            EventBus.getDefault().post(new EventBusMsg(Constants.MAIN_SWITCH_LAYER));
                                        }
                                    });
                                    commonTipDialog.show();

                                }
                            });
                            return;
                        }

                        // Constants.isLayerTaskSize is a flag that is true when the limit given in
                        // the toast has been reached, so this only reads it.
                        if (Constants.isLayerTaskSize) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("最多可创建20个分层任务！");
                                }
                            });
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // uploadLayerFile opens a dialog, so it is posted to the UI
                                // thread.
                                uploadLayerFile(file, "whiteboard");
                            }
                        });

                    } else {
                        Message message = new Message();
                        message.what = 1002;
                        handlerMain.sendMessage(message);
                    }

                }

            }
        });

        // The board fragment is added under the tag "wb" in fl_main. commit() is asynchronous, so
        // its view is created afterwards.
        fragmentTransaction.add(R.id.fl_main, whiteBoardFragment, "wb").commit();

        // If initView runs again, the earlier thread's looper is quit before the new one starts,
        // so only one forwarding thread remains.
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        // Every update method sends through this handler. It re-sends only the code to
        // handlerMain, so message order is kept and all drawing happens on the main thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message message = new Message();
                message.what = msg.what;
                handlerMain.sendMessage(message);
            }
        };
    }


    /**
     * Class-wide push through the layered upload path. Every online student becomes a target, the
     * whole roster is grouped with getClassStudentByGroup, and the push way is "全班" with range
     * "T01". The fileName parameter is replaced by the name built here.
     */
    final void uploadFileNew(File file, String fileName, String type, String courseId) {

        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

        // With nobody online only a toast is shown; nothing is uploaded and no state changes.
        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("暂无在线学生");
                }
            });
        } else {
            // Current milliseconds plus five random characters. It makes the object name unique
            // and later becomes the task uuid sent in pushLayerBoard.
            String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
            String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
            String fileNameClassId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
            String fileNameaAccountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
            String fileNameSubjectType = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
            String fileNamePushClassId = pushClassId;
            // Same naming pattern as the leader push, but with the "whiteboard2_" marker and the
            // uuid before ".jpg".
            String ossId = fileNameClassId + "_" + fileNameSubjectType + "_" + fileNameaAccountId + "_" + "A02" + "_" + fileNamePushClassId + "_whiteboard2_" +
                    DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + uuid + ".jpg";

            List<Integer> integerDynamicGroupStudents = new ArrayList<>();
            for (int i = 0; i < onlineStudentInServer.size(); i++) {
                // Each online id must be a decimal string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                Integer studentId = Integer.parseInt(onlineStudentInServer.get(i));
                integerDynamicGroupStudents.add(studentId);
            }

            handleUploadLayerFile(integerDynamicGroupStudents, getClassStudentByGroup(),"全班","T01", file,ossId,type,pushClassId,uuid);

        }

    }

    public static boolean isWhiteBoardDoing() {
        return isWhiteBoardDoing;
    }

    /**
     * Writes the static flag and returns the new value.
     */
    public boolean setWhiteBoardDoing(boolean whiteBoardDoing) {
        isWhiteBoardDoing = whiteBoardDoing;
        return isWhiteBoardDoing;
    }

    public static String getLeaderType() {
        return leaderType;
    }

    /**
     * Writes the static mode shared by every instance and returns it. Only "StopLeaderCommit"
     * switches the counts to leader mode.
     */
    public String setLeaderType(String leaderType) {
        TeaWhiteBoardFragment.leaderType = leaderType;
        return TeaWhiteBoardFragment.leaderType;
    }

    public static boolean isSubmit() {
        return isSubmit;
    }

    public boolean isStartVote() {
        return isStartVote;
    }


    /**
     * Shows the board with the given image loaded, switches the board to reward mode and sets
     * isLookExample. The next look-answer-list tap then closes example mode.
     */
    public void PushExample(String moreBigUrl) {
        fl_main.setVisibility(View.VISIBLE);
        rl_answer.setVisibility(View.GONE);

        whiteBoardFragment.addPhotoNoByPath(moreBigUrl);
        whiteBoardFragment.openSendReward();
        whiteBoardFragment.closeMangeAndSend();
        // Read and cleared by the look-answer-list callback in initView.
        isLookExample = true;
    }

    /**
     * Same as PushExample, except the board's final call is closeMangeAnd instead of
     * closeMangeAndSend.
     */
    public void PushExample2(String moreBigUrl) {
        fl_main.setVisibility(View.VISIBLE);
        rl_answer.setVisibility(View.GONE);
        whiteBoardFragment.addPhotoNoByPath(moreBigUrl);
        whiteBoardFragment.openSendReward();
        whiteBoardFragment.closeMangeAnd();
        isLookExample = true;
    }


    /**
     * Sends the board to the given leaders only. stuIds is null, the single group comes from
     * getClassStudentByGroupByLeader, the push way is "组长推送" and the range is "T02"; showText and
     * tchCourseId are not read.
     */
    private void uploadFileNewByLeader(File file, String showText, String type, String tchCourseId, ArrayList<String> accountIds) {
        // Same uniqueness scheme as uploadFileNew: milliseconds plus five random characters,
        // reused as the task uuid.
        String random = TimeUtils.getNowMills() + Utils.getRandomString(5);
        String tchCourseId_ = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId_ + "_" + "whiteboard2_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + random + ".jpg";
        handleUploadLayerFile(null, getClassStudentByGroupByLeader(accountIds), "组长推送", "T02", file, fileName, type, tchCourseId_, random);
    }

    /**
     * Wraps all leader ids in one group with id -11122 and name "组长推送", so pushLayerBoard sends
     * them as a single group.
     */
    private List<SubgroupDtoListBean> getClassStudentByGroupByLeader(ArrayList<String> accountIds) {
        List<SubgroupDtoListBean> subgroupDtoList = new ArrayList<>();
        SubgroupDtoListBean subgroupDtoListBean1 = new SubgroupDtoListBean();
        subgroupDtoListBean1.setSubGroupId(-11122);
        subgroupDtoListBean1.setSubGroupName("组长推送");
        List<Integer> studentIds1 = new ArrayList<>();
        for (int k = 0; k < accountIds.size(); k++) {
            studentIds1.add(Utils.parseInt(accountIds.get(k)));
        }
        subgroupDtoListBean1.setStudentDtoList(studentIds1);
        subgroupDtoList.add(subgroupDtoListBean1);
        return subgroupDtoList;
    }

    /**
     * 按学习分组整理班级学生
     */
    private List<SubgroupDtoListBean> getClassStudentByGroup() {
        // Turns the roster into one SubgroupDtoListBean per group holding integer account numbers.
        // Groups with a null or empty student list are left out.
        List<SubgroupDtoListBean> subgroupDtoList = new ArrayList<>();
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                SubgroupDtoListBean subgroupDtoListBean = new SubgroupDtoListBean();
                String subgroupId = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupId();
                // A missing subgroup id becomes -11121 and a missing name "未分组". A non-numeric id
                // would make Integer.parseInt throw.
                subgroupDtoListBean.setSubGroupId(StringUtil.isNotEmpty(subgroupId) ? Integer.parseInt(subgroupId) : -11121);
                String subgroupName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                subgroupDtoListBean.setSubGroupName(StringUtil.isNotEmpty(subgroupName) ? subgroupName : "未分组");
                List<Integer> studentIds = new ArrayList<>();
                for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                    studentIds.add(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo()));
                }
                subgroupDtoListBean.setStudentDtoList(studentIds);
                // Only groups with at least one student are kept, so pushLayerBoard never gets an
                // empty group from here.
                if (subgroupDtoListBean.getStudentDtoList().size() > 0) {
                    subgroupDtoList.add(subgroupDtoListBean);
                }
            }
        }
        return subgroupDtoList;
    }


    /**
     * 上传白板
     */
    private void uploadLayerFile(File file, String type) {
        // Opens the student picker. On confirm it builds a "whiteboard2_" file name and hands the
        // choice to handleUploadLayerFile; cancel only closes the dialog.
        LayerPersonnelDialog layerPersonnelDialog = new LayerPersonnelDialog(getActivity());
        layerPersonnelDialog.setOnClickBottomListener(new LayerPersonnelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String pushWay, String range) {
                String random = TimeUtils.getNowMills() + Utils.getRandomString(5);
                String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
                String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
                String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
                String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard2_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + random + ".jpg";
                // stuIds, the groups, push way and range all come from the picker and are passed
                // through unchanged.
                handleUploadLayerFile(stuIds, subgroupDtoList, pushWay, range, file, fileName, type, tchCourseId, random);
                layerPersonnelDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                layerPersonnelDialog.dismiss();
            }
        }).show();
    }

    /**
     * Uploads the image, then pushes the layered board with the returned fileUrl. A response with
     * a code other than "0", or with no fileUrl, ends quietly without a toast.
     */
    private void handleUploadLayerFile(List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String pushWay, String range, File file, String fileName, String type, String tchCourseId, String random) {
        // The log shows "null" when no individual students were picked.
        LogUtils.fileI("选中分层学生名单：" + (EmptyUtils.isEmpty(stuIds) ? "null" : stuIds.toString()) + ",来源：" + pushWay);
        LocalControlUtils.uploadLayerFile(file,
                fileName,
                type,
                tchCourseId,
                pushWay,
                range,
                new HttpCallBack.OnCallBack() {
                    @Override
                    public void onSuccessCallBack(Response<String> response) {
                        // 上传成功后组装数据，进行分层推送
                        try {
                            // The body must be JSON. Malformed JSON is caught and only printed, so
                            // no push follows.
                            JSONObject entity = new JSONObject(response.body());
                            if (StringUtil.isNotEmpty(entity.optString("code")) && "0".equals(entity.optString("code"))) {
                                if (StringUtil.isNotEmpty(entity.optString("fileUrl"))) {
                                    // The same random value goes into the task as its uuid and is
                                    // used by the layered-task check after caching.
                                    pushLayerBoard(stuIds, subgroupDtoList, entity.optString("fileUrl"), pushWay, range, random, tchCourseId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCallBack(String err_msg) {
                        // The error and failure callbacks only toast and log; no flag was set, so
                        // the push can simply be retried.
                        ToastUtils.showShortToast("图片上传主控机失败");
                        LogUtils.fileE("图片上传主控机失败:" + err_msg);
                    }

                    @Override
                    public void onFailureCallBack() {
                        ToastUtils.showShortToast("图片上传主控机失败，网络异常");
                        LogUtils.fileE("图片上传主控机失败，网络异常");
                    }

                    @Override
                    public void loadingUI() {

                    }
                });
    }


    // 推送白板
    private void pushLayerBoard(final List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String fileUrl, String taskName, String range, String random, String tchCourseId) {
        // Builds the "layerBoard" task, caches it through LocalApiLayerCacheTaskInfo, and on
        // success marks the layered task started and notifies the other screens.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray subGroupArray = new JSONArray();
            jsonObject.put("action", "layerBoard");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("layerTaskType", "board");
            jsonObject.put("taskName", taskName);
            jsonObject.put("boardUrl", fileUrl);
            jsonObject.put("uuid", random);
            // Range "T01" comes from the class push, "T02" from the leader push; the picker
            // supplies its own value.
            jsonObject.put("sendRange", range);
            //遍历分层分组数据
            for (int i = 0; i < subgroupDtoList.size(); i++) {
                // One object per group with its id, name and a student array. Each student is
                // marked online or offline by LocalControlUtils.queryLayerOffline.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("subGroupId", subgroupDtoList.get(i).getSubGroupId()); // 学习分组Id
                jsonObject1.put("subGroupName", subgroupDtoList.get(i).getSubGroupName()); // 学习分组名字
                JSONArray studentsArray = new JSONArray();
                for (int j = 0; j < subgroupDtoList.get(i).getStudentDtoList().size(); j++) {
                    JSONObject jsonObject2 = new JSONObject();
                    // queryLayerOffline receives the account number twice along with the push way
                    // and the picked ids; only its boolean result is used here.
                    if (LocalControlUtils.queryLayerOffline(subgroupDtoList.get(i).getStudentDtoList().get(j), taskName,
                            stuIds, subgroupDtoList.get(i).getStudentDtoList().get(j))) {
                        jsonObject2.put("accountNo", subgroupDtoList.get(i).getStudentDtoList().get(j)); // 学生学号
                        jsonObject2.put("online", true); // 学生是否在线
                    } else {
                        jsonObject2.put("accountNo", subgroupDtoList.get(i).getStudentDtoList().get(j)); // 学生学号
                        jsonObject2.put("online", false); // 学生是否在线
                    }
                    studentsArray.put(jsonObject2);
                }
                // A group is added only when EmptyUtils reports its student array as non-empty.
                // subgroupDtoList is put again after each added group, so it ends holding the full
                // array.
                if (EmptyUtils.isNotEmpty(studentsArray)) {
                    jsonObject1.put("studentDtoList", studentsArray);
                    subGroupArray.put(jsonObject1);//subgroupDtoList
                    jsonObject.put("subgroupDtoList", subGroupArray); // 学习分组
                }
            }
            // The log shows the whole task JSON as it will be cached.
            LogUtils.fileI("分层白板信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cache call runs even if JSON building failed partway, in which case the object holds
        // only the fields put before the exception.
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The flag is set only after caching succeeds. It blocks class pushes until it is
                // cleared elsewhere.
                Constants.isLayerTaskStart = true;
                ToastUtils.showShortToast("白板发送成功！");
                // LAYER_PASH_BOARD carries the uuid so listeners can match the task;
                // LocalControlUtils.setLayerTaskCheck gets the picked ids and the same uuid.
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_BOARD, random));
                LogUtils.fileI("通知学生接收分层白板任务:" + (EmptyUtils.isEmpty(stuIds) ? "null" : stuIds.toString()));
                LocalControlUtils.setLayerTaskCheck(stuIds, random);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_WHITE_BOARD));
            }

            @Override
            public void onError(String err_msg) {
                ToastUtils.showShortToast("`分层任务信息缓存失败`");
                LogUtils.fileE("分层任务信息缓存失败,err_msg:" + err_msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * updateView runs on the UI thread, in order with the handler's view updates. Its exceptions
     * are caught and logged here.
     */
    public void updateWhiteBoardResult(final String accountId, final File photoUrl, final String filenames, final String FromId, final String CourseId, final String StuId) {
        // Runs updateView on the main thread in handler order. The arguments are passed
        // positionally as score, file, student name, net URL, send type and account number,
        // whatever the parameter names say.
        handlerMain.post(new Runnable() {
            @Override
            public void run() {
                try {
                    updateView(accountId, photoUrl, filenames, FromId, CourseId, StuId);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.file(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs updateLeaderView on the main thread with arguments in order: score, file, name, net
     * URL, send type, target id and grader id. Unlike updateWhiteBoardResult, it has no try/catch.
     */
    public void updateLeaderWhiteBoardResult(final String accountId, final File photoUrl, final String filenames, final String FromId, final String CourseId, final String StuId, String leaderId) {
        handlerMain.post(new Runnable() {
            @Override
            public void run() {
                updateLeaderView(accountId, photoUrl, filenames, FromId, CourseId, StuId, leaderId);
            }
        });
    }

    public void updateVoteResult(final String accountId, final String votes) {
        // The vote is handled on a pooled thread. updateVoteView is synchronized and reaches the
        // UI only through the background handler's 1008 message.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateVoteView(accountId, votes);
            }
        });
    }

    public void examplePicList(final String accountNo, final String picUrl) {
        // Same threading as votes: a pooled thread, then code 1009 through the background handler.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateExampleView(accountNo, picUrl);
            }
        });
    }

    /**
     * Starts a leader-only push from an image path. It clears the results, sets leader mode, loads
     * the image into the board and uploads it to the online leaders; unlike the board callback it
     * does not queue the 1007 roster rebuild.
     */
    public void setCurLeaderBackground(String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).WBClosePush();
            }
        });
        // Clears in place rather than replacing, so the list objects stay the same for anyone
        // holding them.
        if (boardResults != null && boardResults.size() != 0) {
            boardResults.clear();
        }
        if (mData != null && mData.size() != 0) {
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();
        this.originalTitle = url;
        //设置当前组长提交展示的类型
        leaderType = "StopLeaderCommit";
        // The board loads this image with addPhotoByPath, the call used for a new push, where
        // PushExample uses addPhotoNoByPath.
        whiteBoardFragment.addPhotoByPath(url);
        String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        // The path is wrapped in a File. uploadLeaderFile runs on the UI thread and stops when no
        // leader is online.
        uploadLeaderFile(new File(url), fileName, "whiteboard", CommonDatas.getClassId());
        chartCorrect = false;
        isLeaderCorrect = false;
        isHaveCorrect = false;
    }

    /**
     * Starts a class-wide push from an image path. It resets the results, sets leaderType to
     * "stopCommit" so stopCommit takes the whole-class branch, loads the image and uploads it
     * through uploadFileNew's layered path.
     */
    public void setCurBackground(String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).WBClosePush();
            }
        });
        if (boardResults != null && boardResults.size() != 0) {
            boardResults.clear();
        }
        if (mData != null && mData.size() != 0) {
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();
        // look_topic later reloads this path onto the board.
        this.originalTitle = url;

        //设置当前组长提交展示的类型
        leaderType = "stopCommit";
        whiteBoardFragment.addPhotoByPath(url);
        String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        // The name built above is ignored by uploadFileNew, which builds its own.
        uploadFileNew(new File(url), fileName, "whiteboard", tchCourseId);
        chartCorrect = false;
        isLeaderCorrect = false;
        isHaveCorrect = false;
    }

    /**
     * Resets all results, queues the roster rebuild without changing leaderType, shows a
     * screenshot on the board and opens a fresh board for drawing.
     */
    public void setScreenshotBackground(String imagePath) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).WBClosePush();
            }
        });
        // Unlike the two push methods, this one sends nothing to students.
        if(boardResults!=null && boardResults.size()!=0){
            boardResults.clear();
        }
        if(mData!=null && mData.size()!=0){
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();

        Message message = new Message();
        message.what = 1007;
        handlerMain.sendMessage(message);

        whiteBoardFragment.addPhotoNoByPath(imagePath);
        // View changes go to the UI thread, because this method may be called from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fl_main.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);
                whiteBoardFragment.closeSendExample();
                whiteBoardFragment.add();
            }
        });
    }

    /**
     * Records one example picture per student. Students in listenerList are ignored, and so is an
     * empty stuId; a null or empty URL becomes "". An earlier example from the same student is
     * replaced, so the newest one is last.
     */
    public synchronized void updateExampleView(String stuId, String url){
        if(EmptyUtils.isNotEmpty(listenerList)){
            for (int i = 0; i < listenerList.size(); i++) {
                if(stuId.equals(listenerList.get(i).getAccountNo())){
                    //旁听学生提交答案，不用显示
                    return;
                }
            }
        }
        // The listener check above runs before this, so a null stuId reaches equals there when
        // listenerList is not empty.
        if(!StringUtil.isNotEmpty(stuId)) return;
        if(!StringUtil.isNotEmpty(url)){
            url = "";
        }
        if(exampleResults == null) {
            exampleResults = new ArrayList<>();
        }
        // An Iterator is used so entries can be removed during the scan without
        // ConcurrentModificationException.
        Iterator<ExampleResult> iterator = exampleResults.iterator();
        while (iterator.hasNext()){
            ExampleResult exampleResult = iterator.next();
            if(exampleResult.getStuId().equals(stuId)){
                iterator.remove();
            }
        }
        ExampleResult exampleResult = new ExampleResult();
        exampleResult.setStuId(stuId);
        exampleResult.setImgUrl(url);
        exampleResults.add(exampleResult);
        // Sent to the background handler, which forwards code 1009 to handlerMain.
        Message message = new Message();
        message.what = 1009;
        handler.sendMessage(message);
    }

    /**
     * Records a student's vote. Listener students, an empty id and an empty answer are ignored;
     * the earlier vote of the same student is removed; the name is taken from the submitted
     * boards; the student is marked as voted in voteInfoMap; then 1008 is sent.
     */
    public synchronized void updateVoteView(String stuId, String answer){
        if(EmptyUtils.isNotEmpty(listenerList)){
            for (int i = 0; i < listenerList.size(); i++) {
                if(stuId.equals(listenerList.get(i).getAccountNo())){
                    //旁听学生提交答案，不用显示
                    return;
                }
            }
        }
        if(!StringUtil.isNotEmpty(stuId)) return;
        if(!StringUtil.isNotEmpty(answer)){
            return;
        }
        // Both collections are created on first use, so a vote can arrive before any reset has
        // run.
        if(voteResults==null) {
            voteResults = new ArrayList<>();
        }
        if(voteInfoMap==null) {
            voteInfoMap = new HashMap<>();
        }
            // Runs before the board check below, so a student's earlier vote is already gone if
            // the method returns there.
            Iterator<VoteInfo> iterator = voteResults.iterator();
            while (iterator.hasNext()){
                VoteInfo voteInfo = iterator.next();
                if(voteInfo.getStuId().equals(stuId)){
                    iterator.remove();
                }
            }

        // A vote is kept only when at least one board has been submitted, because the voter's name
        // comes from boardResults.
        if(EmptyUtils.isEmpty(boardResults)) return;

        // The name comes from the last board with this student id. With no matching board it stays
        // "", and the row shows an empty name.
        String name = "";
        for (int i = 0; i < boardResults.size(); i++) {
            if (boardResults.get(i).getStuId().equals(stuId)) {
                name = boardResults.get(i).getName();
            }
        }
        VoteInfo voteInfo = new VoteInfo();
        voteInfo.setStuId(stuId);
        voteInfo.setAnswer(answer);
        voteInfo.setName(name);
        voteResults.add(voteInfo);
            // In leader mode only an I02 roster entry with this account number is marked as voted;
            // in class mode any roster entry matching the id is.
            if(leaderType.equals("StopLeaderCommit")){
                for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                    if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            //排除旁听学生
                            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)) {
                                    String studentName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                    boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();//学生在线状态
                                    // Stored as online, as in the roster, and submitted. Message
                                    // 1008 then moves the name from the not-submitted list to the
                                    // submitted list.
                                    voteInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(studentName, isOnline, true));
                                }
                            }
                        }
                    }
                }
            }else{
                for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                    if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)) {
                                String studentName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();//学生在线状态
                                voteInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(studentName, isOnline, true));
                            }
                        }
                    }
                }
            }
        // Goes through the background handler, which forwards only the code 1008.
        Message message = new Message();
        message.what = 1008;
        handler.sendMessage(message);
    }

    /**
     * Accepts a graded image from a group leader. It needs a file, name, grader id and target id;
     * it replaces the student's earlier entry, files the new one under the student's group, marks
     * the grader's list entry done, re-sorts by score and sends 1014.
     */
    public synchronized void updateLeaderView(String httpScore,File imgfile, String studentName, String uploadFilePath, String sendType, String toId, String fromId){
        int score = 0;
        // Only a numeric string is parsed: "12" gives 12, while "", null or "abc" leave the score
        // at 0.
        if (StringUtil.isNotEmpty(httpScore) && StringUtil.strIsNum(httpScore)) {//分数是否为空字符串、数字
            score = Integer.parseInt(httpScore);
            Log.i("学生互批分数", String.valueOf(score));
        }
        if (imgfile != null) {
            if (imgfile.isFile()) {
                // A new File object for the same path; no bytes are copied.
                File pic = new File(imgfile.getPath());
                if (StringUtil.isNotEmpty(studentName)) {
                    if (StringUtil.isNotEmpty(fromId)) {
                        if (StringUtil.isNotEmpty(toId)) {
                            // A null or empty send type or upload path becomes "", so the stored
                            // entries never hold null for them.
                            if (StringUtil.isNotEmpty(sendType)) {
                            }else{
                                sendType = "";
                            }
                            if (StringUtil.isNotEmpty(uploadFilePath)) {
                            }else{
                                uploadFilePath = "";
                            }
                            if (boardResults == null) {
                                boardResults = new ArrayList<>();
                            }
                            if (commitInfoMap == null) {
                                commitInfoMap = new HashMap<>();
                            }
                            // Without a roster the student's group can't be found, so the image is
                            // logged and dropped.
                            if(schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0){
                                LogUtils.fileI("分组信息为空，不接收学生发来的白板图片" + "   学生id：" + toId
                                        + "   学生姓名：" + studentName + "   图片网络地址：" + uploadFilePath +
                                        "  本地图片地址：" + pic.getPath()+ "  互批分数：" + score);
                                return;
                            }
                            LogUtils.file("接收学生发来的白板图片" + "   学生id：" + toId
                                    + "   学生姓名：" + studentName + "   图片网络地址：" + uploadFilePath +
                                    "  本地图片地址：" + pic.getPath()+ "  互批分数：" + score);
                            //更新数据源
                            Iterator<WhiteBoardResult> iterator = boardResults.iterator();
                            // Earlier entries are matched by display name, not id. Two students
                            // with the same name replace each other.
                            while (iterator.hasNext()) {
                                WhiteBoardResult whiteBoardResult = iterator.next();
                                if (whiteBoardResult.getName().equals(studentName)) {
                                    iterator.remove();
                                }
                            }

                            // Header rows have no result object and are skipped; only the matching
                            // student row is removed.
                            Iterator<Section2> iterator1 = mData.iterator();
                            while (iterator1.hasNext()) {
                                Section2 temp = iterator1.next();
                                WhiteBoardResult whiteBoardResult = temp.t;
                                if (whiteBoardResult != null) {
                                    if (studentName.equals(whiteBoardResult.getName())) {
                                        iterator1.remove();
                                    }
                                }
                            }

                            String teamName = "";
                            String accountNo = "";
                            String iconUrl = "";
                            // Looks up the student's group name, account number and avatar by
                            // display name. If no one matches, all three stay "".
                            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                    for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName().equals(studentName)) {
                                            teamName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                            accountNo = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                                            iconUrl = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIconUrl();
                                            // break leaves only the inner loop. The outer loop
                                            // goes on, so a name that also appears in a later
                                            // group takes that group's values.
                                            break;
                                        }
                                    }
                                }
                            }
                            // Each grader's list is checked for the target id, which raises
                            // leader_commit_num the first time that entry is submitted.
                            if(EmptyUtils.isNotEmpty(correctInfoMap)){
                                Iterator<Map.Entry<String, ArrayList<CorrectInfo>>> entries = correctInfoMap.entrySet().iterator();
                                while (entries.hasNext()) {
                                    Map.Entry<String, ArrayList<CorrectInfo>> entry = entries.next();
                                    ArrayList<CorrectInfo> list = entry.getValue();
                                    setLeaderCorrectData(list, toId);
                                }
                            }


                            LogUtils.fileI("批改人Id：" + fromId + ", 学生id：" + toId + "，学生姓名" + studentName + "，批改人：" + sendType);
                            LogUtils.file("获取当前提交学生的归属小组等数据teamName = " + teamName + "accountNo = " + accountNo + "iconUrl=" + iconUrl);
                            boolean isSection = false;
                            int i;
                            // After the loop, i is the header's index when found, or mData.size()
                            // when not.
                            for (i = 0; i < mData.size(); i++) {
                                if (mData.get(i).isHeader) {
                                    if (mData.get(i).header.equals(teamName)) {
                                        isSection = true;
                                        break;
                                    }
                                }
                            }
                            // A new group's header and first entry go at the end of the list.
                            if (!isSection) {
                                mData.add(new Section2(true, teamName, false));
                                // Separate objects go into mData and boardResults. The score sort
                                // swaps field values inside boardResults, and separate objects
                                // keep that from changing the team grid entries.
                                WhiteBoardResult info = new WhiteBoardResult();
                                info.setFileUrl(pic.getPath());
                                info.setNetUrl(uploadFilePath);
                                info.setName(studentName);
                                info.setStuId(accountNo);
                                info.setUrl(iconUrl);
                                info.setSendType(sendType);
                                info.setScore(score);
                                mData.add(new Section2(info));

                                WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                                whiteBoardResult.setFileUrl(pic.getPath());
                                whiteBoardResult.setNetUrl(uploadFilePath);
                                whiteBoardResult.setName(studentName);
                                whiteBoardResult.setStuId(accountNo);
                                whiteBoardResult.setUrl(iconUrl);
                                whiteBoardResult.setSendType(sendType);
                                whiteBoardResult.setScore(score);
                                boardResults.add(whiteBoardResult);
                            }
                            // The entry goes right after its header, so the newest board comes
                            // first in its group. [G1, a, G2, b] plus c in G1 gives [G1, c, a, G2,
                            // b].
                            if (isSection) {
                                WhiteBoardResult info = new WhiteBoardResult();
                                info.setFileUrl(pic.getPath());
                                info.setNetUrl(uploadFilePath);
                                info.setName(studentName);
                                info.setStuId(accountNo);
                                info.setUrl(iconUrl);
                                info.setSendType(sendType);
                                info.setScore(score);
                                mData.add(i + 1, new Section2(info));

                                WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                                whiteBoardResult.setFileUrl(pic.getPath());
                                whiteBoardResult.setNetUrl(uploadFilePath);
                                whiteBoardResult.setName(studentName);
                                whiteBoardResult.setStuId(accountNo);
                                whiteBoardResult.setUrl(iconUrl);
                                whiteBoardResult.setSendType(sendType);
                                whiteBoardResult.setScore(score);
                                boardResults.add(whiteBoardResult);
                            }

                            // sort by score, highest first
                            for (int b = 0; b < boardResults.size() - 1; b++) {
                                // Descending bubble sort that swaps field values between positions
                                // rather than the objects. Equal scores never swap, so arrival
                                // order holds among ties: scores [3, 9, 5] become [9, 5, 3].
                                for (int j = 0; j < boardResults.size() - b - 1; j++) {
                                    if (boardResults.get(j).getScore() < boardResults.get(j + 1).getScore()) {
                                        String picPath = boardResults.get(j + 1).getFileUrl();
                                        String picndtpath = boardResults.get(j + 1).getNetUrl();
                                        String pcmname = boardResults.get(j + 1).getName();
                                        String stuId = boardResults.get(j + 1).getStuId();
                                        String iconUrl2 = boardResults.get(j + 1).getUrl();
                                        String sendType2 = boardResults.get(j + 1).getSendType();
                                        int pcmscore = boardResults.get(j + 1).getScore();
                                        String picPath1 = boardResults.get(j).getFileUrl();
                                        String picndtpath1 = boardResults.get(j).getNetUrl();
                                        String pcmname1 = boardResults.get(j).getName();
                                        String stuId1 = boardResults.get(j).getStuId();
                                        String iconUrl1 = boardResults.get(j).getUrl();
                                        String sendType1 = boardResults.get(j).getSendType();
                                        int pcmscore1 = boardResults.get(j).getScore();
                                        boardResults.get(j + 1).setFileUrl(picPath1);
                                        boardResults.get(j + 1).setNetUrl(picndtpath1);
                                        boardResults.get(j + 1).setName(pcmname1);
                                        boardResults.get(j + 1).setStuId(stuId1);
                                        boardResults.get(j + 1).setUrl(iconUrl1);
                                        boardResults.get(j + 1).setSendType(sendType1);
                                        boardResults.get(j + 1).setScore(pcmscore1);
                                        boardResults.get(j).setFileUrl(picPath);
                                        boardResults.get(j).setNetUrl(picndtpath);
                                        boardResults.get(j).setName(pcmname);
                                        boardResults.get(j).setStuId(stuId);
                                        boardResults.get(j).setUrl(iconUrl2);
                                        boardResults.get(j).setSendType(sendType2);
                                        boardResults.get(j).setScore(pcmscore);
                                    }
                                }
                            }

                            // 1014 redraws the leader grading panel, not the 1003 submission view.
                            Message message = new Message();
                            message.what = 1014;//组长互批的学生图片
                            handler.sendMessage(message);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * For each entry whose target id matches, submission is counted only the first time, the entry
     * is marked submitted, and the list is stored again under that entry's grader id.
     */
    private synchronized void setLeaderCorrectData(ArrayList<CorrectInfo> list, String toId) {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getStuId().equals(toId)){
                // A repeated image for the same student does not count twice, because the flag is
                // already set.
                if(!list.get(i).isSubmit()){
                    leader_commit_num++;
                }
                list.get(i).setSubmit(true);
                // The same list object is put back under its grader id.
                correctInfoMap.put(list.get(i).getFromId(), list);
            }
        }
    }


    /**
     * Accepts a student's board (or a graded board during correction). It skips listener students,
     * replaces the student's earlier entry, files the new one under the student's group in mData
     * and in boardResults, records submission in commitInfoMap, sorts by score and sends 1003.
     */
    public synchronized void updateView(String lastScore, final File file, final String stuName,
                                        final String netAddress, String sendFrom, String account_no){
        // account_no is compared before the empty check below, so a null account number reaches
        // equals here when listenerList is not empty.
        if (EmptyUtils.isNotEmpty(listenerList)) {
            for (int i = 0; i < listenerList.size(); i++) {
                if (account_no.equals(listenerList.get(i).getAccountNo())) {//该学生已经在连麦列表中
                    return;
                }
            }

        }
        int lastScore1 = 0;
        // Non-numeric or empty scores count as 0, so ungraded boards sort below any graded board
        // that has a positive score.
        if (StringUtil.isNotEmpty(lastScore) && StringUtil.strIsNum(lastScore)) {
            lastScore1 = Integer.parseInt(lastScore);
            Log.i("学生互批分数", String.valueOf(lastScore1));
        }

        // sendType defaults to "". Only "studentPush" counts as the student's own submission in
        // the pigaiStudents logic below.
        String sendType = "";

        String userImgUrl = "";

        // A missing file, name or account number ends the method without any change or message.
        if (file != null && file.isFile()) {
            // A new File object for the same path; no bytes are copied.
            final File localCopy = new File(file.getPath());
            if (StringUtil.isNotEmpty(stuName)) {
                if (StringUtil.isNotEmpty(account_no)) {
                    if (StringUtil.isNotEmpty(sendFrom)) {
                        sendType = sendFrom;
                    }
                    if (StringUtil.isNotEmpty(netAddress)) {
                        userImgUrl = netAddress;
                    }
                    if (boardResults == null) {
                        boardResults = new ArrayList<>();
                    }
                    if (commitInfoMap == null) {
                        commitInfoMap = new HashMap<>();
                    }
                    // Without a roster the group, account and avatar can't be found, so the board
                    // is logged and dropped.
                    if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) {
                        LogUtils.fileI("分组信息为空，不接收学生发来的白板图片   "
                                + "学生id：" + account_no + "   学生姓名：" + stuName + "   图片网络地址：" + userImgUrl + "  本地图片地址：" + localCopy.getPath() + "  互批分数：" + lastScore1);
                        return;
                    }

                    LogUtils.file("接收学生发来的白板图片   " + "学生id：" + account_no + "   学生姓名：" + stuName + "   图片网络地址：" + userImgUrl + "  本地图片地址：" + localCopy.getPath() + "  互批分数：" + lastScore1);


                    // Final copies for use below; they hold the parsed score and the send type.
                    final int lastScore2 = lastScore1;
                    final String sendFrom1 = sendType;

                    // During correction a replaced entry does not lower the count. Messages 1005
                    // and 1006 reset the count to 0, so each graded board that arrives then adds
                    // one.
                    if (chartCorrect) {
                        Iterator<WhiteBoardResult> iterator1 = boardResults.iterator();
                        while (iterator1.hasNext()) {
                            WhiteBoardResult resp = iterator1.next();
                            if (resp.getName().equals(stuName)) {
                                iterator1.remove();
                            }
                        }
                    } else {
                        Iterator<WhiteBoardResult> iterator1 = boardResults.iterator();
                        while (iterator1.hasNext()) {
                            WhiteBoardResult resp = iterator1.next();
                            if (resp.getName().equals(stuName)) {
                                iterator1.remove();
                                // Outside correction a resubmission nets zero. With a count of 3
                                // the removal gives 2 and the add further down gives 3 again.
                                if (commit_student_num != 0) {
                                    commit_student_num -= 1;
                                }
                            }
                        }
                    }

                    // Header rows hold no result and are skipped; only the student's earlier row
                    // is removed.
                    Iterator<Section2> iterator2 = mData.iterator();
                    while (iterator2.hasNext()) {
                        WhiteBoardResult whiteBoardResult = iterator2.next().t;
                        if (whiteBoardResult == null) {
                            continue;
                        }

                        if (stuName.equals(whiteBoardResult.getName())) {
                            iterator2.remove();
                        }
                    }

                    String teamIdNew = "";
                    String accountNo = "";
                    String iconUrl = "";
                    //查找该学生所属小组名、账号和头像
                    for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                        // Groups without a student list are skipped. Without a name match, group,
                        // account and avatar stay "".
                        if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                        for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                            if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName().equals(stuName)) {
                                teamIdNew = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                accountNo = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo();
                                iconUrl = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIconUrl();
                                break;
                            }
                        }
                    }

                    LogUtils.file("获取当前提交学生的归属小组等数据teamName = " + teamIdNew + "accountNo = " + accountNo + "iconUrl="+iconUrl);
                    // haveTeam and position locate the header of the student's group, if one
                    // exists.
                    boolean haveTeam = false;
                    int position = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isHeader) {
                            if (mData.get(i).header.equals(teamIdNew)) {
                                haveTeam = true;
                                position = i;
                                break;
                            }
                        }
                    }

                    if (!haveTeam) {
                        //不存在该小组
                        mData.add(new Section2(true, teamIdNew, false));
                        // Separate objects go into mData and boardResults, because the score sort
                        // swaps field values only in boardResults.
                        WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                        whiteBoardResult.setFileUrl(localCopy.getPath());
                        whiteBoardResult.setNetUrl(userImgUrl);
                        whiteBoardResult.setName(stuName);
                        whiteBoardResult.setStuId(accountNo);
                        whiteBoardResult.setUrl(iconUrl);
                        whiteBoardResult.setSendType(sendFrom1);//发送类型
                        whiteBoardResult.setScore(lastScore2);
                        mData.add(new Section2(whiteBoardResult));
                        //添加进白板列表中
                        WhiteBoardResult whiteBoardResult2 = new WhiteBoardResult();
                        whiteBoardResult2.setFileUrl(localCopy.getPath());
                        whiteBoardResult2.setNetUrl(userImgUrl);
                        whiteBoardResult2.setName(stuName);
                        whiteBoardResult2.setStuId(accountNo);
                        whiteBoardResult2.setUrl(iconUrl);
                        whiteBoardResult2.setSendType(sendFrom1);//发送类型
                        whiteBoardResult2.setScore(lastScore2);
                        boardResults.add(whiteBoardResult2);

                        // Any send type other than "studentPush" is stored in pigaiStudents as is.
                        if (!"studentPush".equals(sendFrom1)) {
                            pigaiStudents.add(sendFrom1);
                        }

                    }

                    if (haveTeam) {
                        //存在该小组
                        WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                        whiteBoardResult.setFileUrl(localCopy.getPath());
                        whiteBoardResult.setNetUrl(userImgUrl);
                        whiteBoardResult.setName(stuName);
                        whiteBoardResult.setStuId(accountNo);
                        whiteBoardResult.setUrl(iconUrl);
                        whiteBoardResult.setSendType(sendFrom1);//发送类型
                        whiteBoardResult.setScore(lastScore2);
                        // Inserted right after the header, so the newest board appears first
                        // within its group.
                        mData.add(position + 1, new Section2(whiteBoardResult));
                        //添加进白板列表中
                        WhiteBoardResult whiteBoardResult2 = new WhiteBoardResult();
                        whiteBoardResult2.setFileUrl(localCopy.getPath());
                        whiteBoardResult2.setNetUrl(userImgUrl);
                        whiteBoardResult2.setName(stuName);
                        whiteBoardResult2.setStuId(accountNo);
                        whiteBoardResult2.setUrl(iconUrl);
                        whiteBoardResult2.setSendType(sendFrom1);//发送类型
                        whiteBoardResult2.setScore(lastScore2);
                        boardResults.add(whiteBoardResult2);

                        if (!"studentPush".equals(sendFrom1)) {
                            pigaiStudents.add(sendFrom1);
                        }


                    }

                    // All four branches add one to the count and store the roster entry as
                    // submitted. The third CommitInfo argument is the account equality the if has
                    // just checked, so it is true. Leader mode stores only I02 students, so a
                    // non-leader's board still raises the count.
                    if (leaderType.equals("StopLeaderCommit")) {//只记录身份为I02的学生
                        if ("studentPush".equals(sendFrom1)) {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    // The stored online flag comes from the roster entry. An
                                    // offline student's board is counted but is not named in
                                    // either list by message 1003.
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIdentityType().equals("I02") && schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        } else {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIdentityType().equals("I02") && schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        }


                    } else {

                        if ("studentPush".equals(sendFrom1)) {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        } else {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        }
                    }

                    //按分数从高到低冒泡排序
                    for (int j = 0; j < boardResults.size() - 1; j++) {
                        // Same descending, value-swapping bubble sort as in updateLeaderView.
                        // Equal scores keep their arrival order.
                        for (int i = 0; i < boardResults.size() - j - 1; i++) {
                            if (boardResults.get(i).getScore() < boardResults.get(i + 1).getScore()) {
                                //左边分数比右边小时交换位置

                                //先交换全部信息
                                String tempImgUrl = boardResults.get(i + 1).getFileUrl();
                                // All seven fields are copied out of both positions before any are
                                // written back, so no value is lost in the swap.
                                String tempUrl = boardResults.get(i + 1).getNetUrl();
                                String tempName = boardResults.get(i + 1).getName();
                                String tempStuId = boardResults.get(i + 1).getStuId();
                                String tempHeadIconUrl = boardResults.get(i + 1).getUrl();
                                String tempSendType = boardResults.get(i + 1).getSendType();
                                int tempScore = boardResults.get(i + 1).getScore();

                                String tempImgUrl2 = boardResults.get(i).getFileUrl();
                                String tempUrl2 = boardResults.get(i).getNetUrl();
                                String tempName2 = boardResults.get(i).getName();
                                String tempStuId2 = boardResults.get(i).getStuId();
                                String tempHeadIconUrl2 = boardResults.get(i).getUrl();
                                String tempSendType2 = boardResults.get(i).getSendType();
                                int tempScore2 = boardResults.get(i).getScore();

                                boardResults.get(i + 1).setFileUrl(tempImgUrl2);
                                boardResults.get(i + 1).setNetUrl(tempUrl2);
                                boardResults.get(i + 1).setName(tempName2);
                                boardResults.get(i + 1).setStuId(tempStuId2);
                                boardResults.get(i + 1).setUrl(tempHeadIconUrl2);
                                boardResults.get(i + 1).setSendType(tempSendType2);
                                boardResults.get(i + 1).setScore(tempScore2);

                                boardResults.get(i).setFileUrl(tempImgUrl);
                                boardResults.get(i).setNetUrl(tempUrl);
                                boardResults.get(i).setName(tempName);
                                boardResults.get(i).setStuId(tempStuId);
                                boardResults.get(i).setUrl(tempHeadIconUrl);
                                boardResults.get(i).setSendType(tempSendType);
                                boardResults.get(i).setScore(tempScore);

                            }
                        }
                    }

                    Message message = new Message();
                    //对学生答案进行显示
                    message.what = 1003;
                    // 1003 reaches handlerMain through the background handler. Because updateView
                    // itself runs on handlerMain, the redraw runs in a later main-thread turn.
                    handler.sendMessage(message);

                }
            }
        }
    }

    /**
     * 距上次点击是否已超过3秒
     */
    public static boolean isClickAllowed() {
        // This returns true only when at least 3000 ms have passed since the
        // previous call.
        boolean flag = false;
        // The difference is in wall-clock milliseconds, so the first call after start passes
        // because lastClickTime is 0.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= 3 * 1000) {
            flag = true;
        }
        // The time is stored even when the click is refused. Taps at 0, 2000 and 4000 ms give
        // true, false, false, because each refused tap moves the three-second window forward.
        lastClickTime = curClickTime;
        return flag;
    }

    @OnClick({R.id.btn_correct, R.id.btn_submit, R.id.btn_over_mission, R.id.awdra, R.id.btn_over_vote,
            R.id.vote_statistics, R.id.commit_statistics, R.id.student_example, R.id.class_sort, R.id.team_sort, R.id
            .look_topic, R.id.example_function})
    public void onViewClicked(View view) {
        // Tabs only switch panels; the reward, correct, submit, end-answering and end-vote buttons
        // start the matching actions.
        switch (view.getId()) {
            case R.id.example_function:
                // Reports the switch's current state to students as openExample or closeExample.
                exampleFunction(example_function.isOpened());
                break;
            case R.id.awdra:
                // In classroom mode without a classroom id, only the reminder dialog is shown.
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    Message message1 = new Message();
                    message1.what = 1013;
                    handlerMain.sendMessage(message1);
                } else {
                    // isClickAllowed() returning false means the click came too soon. The wait quoted
                    // in the toast is only text; the real interval is set by isClickAllowed.
                    if (!isClickAllowed()) {
                        ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                    } else {
                        // rewardButton allows one full-marks reward per finished task; a second
                        // attempt only toasts.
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
                // If no task is running, the board is taken out of its task mode before the
                // question image is reloaded.
                if (!isWhiteBoardDoing) {
                    whiteBoardFragment.overMission();
                }
                if (StringUtil.isNotEmpty(originalTitle)) {
                    whiteBoardFragment.addPhotoNoByPath(originalTitle);
                }
                break;
            case R.id.btn_correct:
                // The handlers below cast and use the activity, so a detached fragment does
                // nothing.
                if (getActivity() == null) {
                    return;
                } else {
                    // Leader-mode boards go straight to class-wide correction with no dialog.
                    // Otherwise the dialog offers team, class or leader correction.
                    if (leaderType.equals("StopLeaderCommit")) {
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            Message message1 = new Message();
                            message1.what = 1013;
                            handlerMain.sendMessage(message1);
                        } else {
                            // Same steps as the private classCorrect(). Its result text travels in
                            // obj to message 1005.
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
                    } else {
                        // Each dialog choice calls the matching private method, which runs its own
                        // classroom check.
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
                // Ending requires at least one online student; otherwise it is logged and refused.
                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                    LogUtils.fileI("暂无在线学生,无法结束白板任务");
                    return;
                }

                // The rest runs only after the teacher confirms in the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("确认结束作答吗？").setIcon(android.R.drawable
                        .ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clearing isClassTaskStart and isWhiteBoardDoing allows new class or
                        // layered pushes. isSubmit stays true so an example can still be pushed.
                        Constants.isClassTaskStart = false;
                        isWhiteBoardDoing = false;
                        isSubmit = true;
                        isHaveCorrect = false;
                        whiteBoardFragment.overMission();

                        // All three task buttons are hidden until the next push shows them again.
                        btn_submit.setVisibility(View.GONE);
                        btn_correct.setVisibility(View.GONE);
                        btn_over_mission.setVisibility(View.GONE);

                        example_function.setOpened(isOpenExample);
                        ll_example.setVisibility(View.GONE);
                        exampleFunction(example_function.isOpened());

                        // If mutual correction was running, the graders are told to hand in
                        // through StopCommit with mutualBatchList. mutualBatchList is set by
                        // classCorrect or teamCorrect, which run whenever chartCorrect is set.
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

                            // The correction log entry is written 5000 ms later on a main-thread
                            // Handler. The text depends on leaderType and on strChartCorrect being
                            // "S01".
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (leaderType.equals("StopLeaderCommit")) {
                                        LocalControlUtils.addClassroomDetailInfo("O06", "", "小组互批，" + number);
                                    } else {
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
                            // After leader correction, the "correct" state is cleared and an
                            // overCorrect command is sent before the board entry is logged.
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

                        // The full-marks reward becomes available once per finished task.
                        rewardButton = true;
                        awdra.setVisibility(View.VISIBLE);
                        JSONObject mJSONObject = new JSONObject();
                        try {
                            mJSONObject.put("action", "nothing");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //保存课堂状态
                        LocalControlUtils.saveClassState("board", mJSONObject.toString());
                        // If a courseware file is set, it is reopened through the activity.
                        if (EmptyUtils.isNotEmpty(CommonDatas.getOpenCourseWare())) {
                            ((MainActivity) getActivity()).openWps(CommonDatas.getOpenCourseWare());
                        }
                        // Every confirmed ending also writes the O07 task-end log entry, in
                        // addition to the mode-specific one above.
                        LocalControlUtils.addClassroomDetailInfo("O07", "", "白板任务结束");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.btn_over_vote:
                // isStartVote stays true until the server confirms, so a failed request keeps new
                // boards blocked.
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

                // The vote tab shows only the vote panel and hides the class grid, team grid,
                // statistics and examples.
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
     * Team correction: in classroom mode it needs a classroom id; then it sets mode "S01", marks a
     * correction as running, reports the example switch and sends each group's boards around
     * within the group; the result text goes to message 1006.
     */
    private void teamCorrect() {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            Message message1 = new Message();
            message1.what = 1013;
            handlerMain.sendMessage(message1);
        } else {
            strChartCorrect = "S01";
            mPieChart_static.setVisibility(View.GONE);
            // teamCorrect(mData) sets both flags again from its own result, so an empty mData
            // clears them.
            chartCorrect = true;
            isHaveCorrect = true;
            // The example switch change is posted to the UI thread, while the boards are sent
            // right after on this thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    example_function.setOpened(isOpenExample);
                    exampleFunction(example_function.isOpened());
                }
            });
            // mData is passed with its header rows; teamCorrect splits it into groups at the
            // headers.
            String timer = teamCorrect(mData);
            Message message = new Message();
            message.obj = timer;
            message.what = 1006;
            handlerMain.sendMessage(message);
        }
    }

    /**
     * Class correction: same guard and example-switch steps as teamCorrect, with mode "S02". It
     * rotates all of boardResults and sends the result text to message 1005.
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
            // classCorrect(boardResults) resets both flags when fewer than two boards exist, and
            // message 1005 then leaves the correct button enabled.
            String timer = classCorrect(boardResults);
            Message message = new Message();
            message.obj = timer;
            message.what = 1005;
            handlerMain.sendMessage(message);
        }
    }

    /**
     * Stores the roster reference as given. Pushes, the update methods, stopCommit and the vote
     * event all index it without a null check, so it must be set before they run.
     */
    public void setStudentData(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        this.schoolSubGroupStudent = schoolSubGroupStudent;
    }

    /**
     * Students in this list are skipped by updateView, updateVoteView and updateExampleView.
     */
    public void setListenerData(List<ListenerListBean> listenerList) {
        this.listenerList = listenerList;
    }

    /**
     * 交卷
     */
    private void stopCommit() {
        // A detached fragment can't reach MainActivity's online list, so nothing happens.
        if (getActivity() == null) {
            return;
        }
        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            ToastUtils.showShortToast("暂无在线学生");
            hideLoadingError("暂无在线学生");
            return;
        }

        // Any mode other than exactly "stopCommit", including the empty default, takes the leader
        // branch and forces only online leaders to submit.
        if (!leaderType.equals("stopCommit")){
            // The same leader scan as message 1003, rebuilt here so the request matches who is
            // online now.
            studio = new ArrayList<>(); //存放组长的学号
            onlineLeader = new ArrayList<>(); //存放在线组长的学号
            //拿到组长的学号存放
            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                    for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                            studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                        }
                    }
                }

            }

            //在线组长的学号存放
            if (studio != null) {
                for (String student : onlineStudentInServer) {
                    if (studio.contains(student)) {
                        onlineLeader.add(student);
                    }
                }
            }

            // 通知在线组长强制提交
            LocalApiCommitLeaderPic request = new LocalApiCommitLeaderPic();

            // The online leader list goes as its toString form. On success, the string is kept for
            // the adapters and the task buttons switch to the correction stage.
            request.StopCommitByList("StopLeaderCommit", onlineLeader.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    LogUtils.file("老师端通知组长强制提交白板成功  类型："+leaderType+" 组长名单："+onlineLeader.toString());
                    ToastUtils.showShortToast("收卷成功！");

                    // The adapters and the slide screen receive this string to know which leaders
                    // took part.
                    onlineLeaderStr = onlineLeader.toString();

                    isSubmit = true;
                    isHaveCorrect = false;
                    btn_submit.setVisibility(View.GONE);//交卷按钮消失
                    btn_correct.setVisibility(View.VISIBLE);//批改全班按钮显示供老师点击
                    btn_over_mission.setVisibility(View.VISIBLE);//结束全班显示
                    // The correct and end buttons are enabled and colored teal for the correction
                    // stage.
                    btn_correct.setEnabled(true);
                    btn_correct.setBackgroundColor(Color.parseColor("#1ddfd4"));
                    btn_over_mission.setEnabled(true);
                    btn_over_mission.setBackgroundColor(Color.parseColor("#1ddfd4"));

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Class state "board" is overwritten with action "nothing" once papers are
                    // collected.
                    LocalControlUtils.saveClassState("board", jsonObject.toString());

                }

                @Override
                public void onError(String result) {
                    // The leader branch shows its failure through hideLoadingError; the class
                    // branch uses a toast.
                    hideLoadingError(result);
                }

                @Override
                public void onFailure() {
                    hideLoadingError("");
                }
            });

        }else {
            LocalApiStopCommit stopCommitApi = new LocalApiStopCommit();

            // Whole-class branch: all online ids are told to submit, with the same button and
            // state changes on success.
            stopCommitApi.StopCommit("stopCommit", onlineStudentInServer.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    LogUtils.file("老师通知全班白板交卷 类型："+leaderType+"  交卷学生名单："+onlineStudentInServer.toString());
                    ToastUtils.showShortToast("收卷成功！");
                    isSubmit = true;
                    isHaveCorrect =false;
                    btn_submit.setVisibility(View.GONE);//交卷按钮消失
                    btn_correct.setVisibility(View.VISIBLE);//批改全班按钮显示供老师点击
                    btn_over_mission.setVisibility(View.VISIBLE);//结束全班显示
                    btn_correct.setEnabled(true);
                    btn_correct.setBackgroundColor(Color.parseColor("#1ddfd4"));
                    btn_over_mission.setEnabled(true);
                    btn_over_mission.setBackgroundColor(Color.parseColor("#1ddfd4"));

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action","nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalControlUtils.saveClassState("board",jsonObject.toString());
                }

                @Override
                public void onError(String result) {
                    ToastUtils.showShortToast("收卷失败！");
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortToast("网络错误！");
                }
            });
        }


    }

    /**
     * Fills the correction chart. Slices get 3-pixel gaps and grow by 5 when selected, values show
     * as percentages, highlights are cleared and invalidate() redraws.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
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
     * 白板分数的统计
     */
    private void setBoardData(ArrayList<PieEntry> entries) {
        // Same styling as setData, for the local submitted versus not-submitted chart.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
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
     * Center label of the correction chart.
     */
    private SpannableString generateCenterSpannableText() {
        return new SpannableString("互批分数统计图");
    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("白板统计图");
    }

    /**
     * 一键奖励满分
     */
    private void keyReward() {
        //获取获得满分的学生
        List<StudentReward> studentList = new ArrayList<>();
        // Only an exact score of 15 counts as full marks. A null boardResults yields no students.
        for (int i = 0; boardResults != null && i < boardResults.size(); i++) {
            // Only an exact score of 15 is full marks; boards with other scores are skipped.
            if (boardResults.get(i).getScore() == 15) {
                StudentReward studentReward = new StudentReward();
                studentReward.setId(boardResults.get(i).getStuId());
                studentReward.setName(boardResults.get(i).getName());
                studentList.add(studentReward);
            }
        }
        // With no full-marks students the method stops before building any request.
        if (studentList.size() == 0) {
            ToastUtils.showShortToast("当前无满分学生!!!");
            Log.e("studentList.size()", studentList.size() + "");
            return;
        }

        // One request rewards every full-marks student. list holds the entries for the local award
        // and performance cache; intCounterDetailList holds the server counters.
        JSONObject root = new JSONObject();
        JSONArray list = new JSONArray();
        List<String> stuList = new ArrayList<>();

        try {
            root.put("interUser", "runLfb");
            root.put("interPwd", InterfaceParameters.interPwd);
            root.put("roleType", CommonDatas.getRoleType());
            root.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            root.put("operateAccountNo", CommonDatas.getAccountId());
            // "A01" here and in the LocalsAward call marks the full-marks reward; awardStudent
            // uses "A02" locally.
            root.put("operateType", "A01");
            JSONArray intCounterDetailList = new JSONArray();
            for (int i = 0; i < studentList.size(); i++) {
                stuList.add(studentList.get(i).getName());
                JSONObject itemData = new JSONObject();
                itemData.put("userId", studentList.get(i).getId());
                itemData.put("userName", studentList.get(i).getName());
                // Each full-marks student gets 2 points; the same value goes into the counter
                // entry below.
                itemData.put("score", 2);
                list.put(itemData);


                // One counter entry per student, with origin "O03" and counter type "U01",
                // attributed to the teacher account.
                JSONObject intCounterDetail = new JSONObject();
                intCounterDetail.put("accountNo", studentList.get(i).getId());
                intCounterDetail.put("originType", "O03");
                intCounterDetail.put("counterValue", 2);
                intCounterDetail.put("counterType", "U01");
                intCounterDetail.put("originObjectId", CommonDatas.getAccountId());
                intCounterDetailList.put(intCounterDetail);
            }
            root.put("intCounterDetailList", intCounterDetailList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiAwardStudent api = new ApiAwardStudent();
        String studentListJson = root.toString();
        // The server is called first. The local award and performance cache update only after it
        // succeeds.
        api.AwardStudent(studentListJson, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse myInfoResponse) {
                // Cleared only on success, so a failed request can be retried from the button.
                rewardButton = false;
                LocalsAward(list, "A01");
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

                //点奖按钮记录 发消息记录在相应班级详细表中
                String receiverName = stuList.toString();
                // The log line names all rewarded students in list form.
                LocalControlUtils.addClassroomDetailInfo("O08", "", receiverName + "被老师奖励");
            }

            @Override
            public void onError(String result) {
                ToastUtils.showShortToast(result);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * Same slice styling as setData, applied to the vote chart.
     */
    private void setDataVote(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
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

    private SpannableString generateCenterSpannableText2() {
        return new SpannableString("投票统计图");
    }

    // 组长批改
    private void leaderCorrect() {
        // Leader correction: in classroom mode it needs a classroom id; then it sets mode "S03",
        // lets LocalControlUtils.leaderCorrect assign graders, stores the assignment and queues
        // 1015. An error shows a dialog; any exception is caught and printed.
        try {
            if (Constants.isClassroom) {
                if (CommonDatas.getAppClassRoomId() == 0) {
                    Message msg = new Message();
                    msg.what = 1013;
                    handlerMain.sendMessage(msg);
                    return;
                }
            }

            // isLeaderCorrect and isHaveCorrect are set before grader assignment, so they stay set
            // even if assignment reports an error.
            strChartCorrect = "S03";
            mPieChart_static.setVisibility(View.GONE);
            isLeaderCorrect = true;
            isHaveCorrect = true;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    example_function.setOpened(isOpenExample);
                    exampleFunction(example_function.isOpened());
                }
            });



            // The assignment uses the current boards and the roster. The callback supplies the
            // grader map and the assigned leader ids.
            LocalControlUtils.leaderCorrect(boardResults, schoolSubGroupStudent, new HttpCallBack.LeaderCorrcet() {
                @Override
                public void onSuccess(HashMap<String, ArrayList<CorrectInfo>> correctInfoMap, String leaderCorrectToIds) {

                    // Stored before 1015 is queued, so message 1014 reads the new map.
                    TeaWhiteBoardFragment.this.correctInfoMap = correctInfoMap;
                    TeaWhiteBoardFragment.this.leaderCorrectToIds = leaderCorrectToIds;
                    LogUtils.fileI("组长批改，已分配批改的组长id："+leaderCorrectToIds);
                    Message message = new Message();
                    message.what = 1015;
                    handlerMain.sendMessage(message);

                }

                @Override
                public void onError(String msg) {
                    LogUtils.fileI(msg);
                    // The error dialog has a single "知道了" button, and either callback dismisses
                    // it.
                    CollectDialog dialog = new CollectDialog(getActivity());
                    dialog.setTitle("高分云提示")
                            .setMessage(msg)
                            .setPositive("知道了")
                            .setSingle(true)
                            .setError(true)
                            .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends openExample or closeExample with a matching remark to the online students. The target
     * list is the toString of MainActivity.onlineStudent, which must be non-null.
     */
    private void exampleFunction(boolean isOpenExample) {
        String url;
        String remark;
        if (isOpenExample) {
            url = "openExample";
            remark = "打开范例功能";
        } else {
            url = "closeExample";
            remark = "关闭范例功能";
        }
        LocalControlUtils.openFireInterface(url, remark, "M02", CommonDatas.getAccountId(), ((MainActivity) getActivity()).onlineStudent.toString());
    }

    /**
     * Class push through a plain upload. With nobody online it toasts and stops. On upload success
     * it saves the class state and sends the picture to all online students; on send success the
     * page enters the answering state and the roster rebuild is queued.
     */
    public void uploadFile(File file, String fileName, String type, String courseId) {
        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("暂无在线学生");
                }
            });
            return;
        }
        LocalControlUtils.uploadFile(file, fileName, type, courseId, new HttpCallBack.OnCallBack() {
            @Override
            public void loadingUI() {
                // The upload callback runs loadingUI before starting; the panel clear and loading
                // indicator are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_not_commit.removeAllViews();
                        showLoading("");
                    }
                });
            }

            @Override
            public void onSuccessCallBack(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code "0" with a non-empty fileUrl continues. Other replies end without
                    // a message to the teacher.
                    if (StringUtil.isNotEmpty(jsonObject.optString("code")) && "0".equals(jsonObject.optString("code"))) {
                        if (StringUtil.isNotEmpty(jsonObject.optString("fileUrl"))) {
                            /**
                             * 将主控机获取的图片地址保存在本地
                             */
                            JSONObject object = new JSONObject();
                            try {
                                object.put("action", "pushWhiteBoard");
                                // "teacherPush" marks the teacher's own board, as opposed to
                                // "example".
                                object.put("sendType", "teacherPush");
                                object.put("teacherId", CommonDatas.getAccountId());
                                object.put("fromName", CommonDatas.getUserName());
                                object.put("imgUrl", jsonObject.optString("fileUrl"));
                                object.put("tchCourseId", StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.fileI("error:" + e.getMessage());
                            }
                            LocalControlUtils.saveClassState("board", object.toString());


                            LogUtils.fileI("图片上传成功,通知学生去下载显示此图片  图片地址：" + jsonObject.optString("fileUrl") + "  老师姓名：" + CommonDatas.getUserName());
                            // The URL is stored before sending, so it is set even if the send
                            // fails.
                            originalProblem = jsonObject.optString("fileUrl");
                            LocalControlUtils.sendPicture(onlineStudentInServer.toString(), "teacherPush", jsonObject.optString("fileUrl"), CommonDatas.getUserName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new HttpCallBack.ClassStudentCallBack() {
                                @Override
                                public void onSuccessCallBack() {
                                    // Marks a class task as running, which blocks layered pushes
                                    // until answering ends.
                                    Constants.isClassTaskStart = true;
                                    hideLoadingSuccess("发送成功");
                                    LogUtils.file("全班白板推送成功，通知学生下载显示此图片" + jsonObject.optString("fileUrl") + CommonDatas.getUserName() + "   全班白板推送名单：" + onlineStudentInServer.toString());

                                    // Switches the board to the sent state and swaps in the answer
                                    // panel with the collect button.
                                    whiteBoardFragment.closeMangeAndSendStudent();
                                    //非组长
                                    isLeader = false;
                                    fl_main.setVisibility(View.GONE);

                                    rl_answer.setVisibility(View.VISIBLE);
                                    btn_submit.setVisibility(View.VISIBLE);

                                    ll_piechart.setVisibility(View.GONE);
                                    ll_piechart_static.setVisibility(View.GONE);// 学生投票统计
                                    awdra.setVisibility(View.GONE);
                                    // A new task turns off the reward button until this task ends.
                                    rewardButton = false;
                                    //在上传的时候，关闭投票，设置本页变成初始化页面
                                    isWhiteBoardDoing = true;
                                    // isSubmit false blocks example pushes until papers are
                                    // collected.
                                    isSubmit = false;
                                    // Example grid and data are cleared for the new task.
                                    example_rv.removeAllViews();
                                    exampleResults = new ArrayList<>();
                                    vote_statistics.setVisibility(View.GONE); //统计按钮
                                    student_example.setVisibility(View.GONE); //展示学生范例
                                    ll_example.setVisibility(View.VISIBLE); //学生范例
                                    btn_over_vote.setVisibility(View.GONE);

                                    // Old vote views are cleared, then the statistics tab is
                                    // selected by calling the click handler directly.
                                    cleanVote();
                                    onViewClicked(commit_statistics);
                                    // Students are told to drop any example being shown.
                                    LocalControlUtils.openFireInterface("cleanExample", "关闭范例推送", "M03", CommonDatas.getAccountId(), "");
                                    // The roster rebuild lists every online student as not
                                    // submitted yet.
                                    Message message = new Message();
                                    message.what = 1007;
                                    handlerMain.sendMessage(message);
                                }

                                @Override
                                public void onErrorCallBack(String errorMsg) {
                                    LogUtils.fileI("白板图片发送失败：" + errorMsg);
                                    // A failed send or a timeout only closes the loading
                                    // indicator. The class state and originalProblem saved above
                                    // stay as they are.
                                    hideLoadingError("白板图片发送失败");
                                }

                                @Override
                                public void onFailureCallBack() {
                                    LogUtils.fileI("白板图片上传超时！");
                                    hideLoadingError("图片上传超时");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCallBack(String errorMsg) {
                hideLoadingError("图片上传主控机失败");
                LogUtils.fileI("图片上传主控机失败:" + errorMsg);
            }

            @Override
            public void onFailureCallBack() {
                hideLoadingError("图片上传主控机失败，网络异常");
            }
        });
    }

    /**
     * 集体白板
     * 在发送前，判断一下报名的学生是不是存在 -----即当前在线
     */
    public void uploadLeaderFile(File file, String fileName, String type, String courseId) {
        // Runs on the UI thread: it rebuilds the online leader list and hands the upload to
        // uploadFileNewByLeader. With nobody online it only toasts; with no online leader it
        // toasts, logs and stops.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so an earlier list of ungraded leaders does not stay on screen.
                ll_not_commit.removeAllViews();
                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
                //先判断下 当前在线的学生是否为空
                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                } else {
                    //在线不为空，获取组长数据，判断下组长是否在线
                    studio = new ArrayList<>();
                    // The same leader scan as stopCommit. studio was just created, so the check
                    // below always passes.
                    onlineLeader = new ArrayList<>();
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }
                    }
                    if (studio != null) {
                        for (String onlineStudent : onlineStudentInServer) {
                            if (studio.contains(onlineStudent)) {
                                onlineLeader.add(onlineStudent);
                            }
                        }
                    }
                    // hideLoadingError is called here although no loading indicator was shown on
                    // this path.
                    if (onlineLeader.size() == 0) {
                        hideLoadingError("暂无小组长在线");
                        ToastUtils.showShortToast("暂无小组长在线！");
                        LogUtils.fileI("暂无小组长在线！");
                        return;
                    }
                    uploadFileNewByLeader(file, fileName, type, courseId, onlineLeader);
                }
            }
        });

    }

    /**
     * 班级组个人互批
     */
    public String classCorrect(List<WhiteBoardResult> boards) {
        // With no boards the send fails and both correction flags are cleared.
        if (boards == null || boards.size() == 0) {
            chartCorrect = false;
            isHaveCorrect = false;
            return "互批发送失败";
        } else if (boards.size() == 1) {
            // A single board has no one to grade it, so both flags are cleared and a text explains
            // why.
            chartCorrect = false;
            isHaveCorrect = false;
            return "当前仅一位同学，无需互改";
        } else {
            // With two or more boards correction starts and the flags stay set. Message 1005 then
            // disables the correct button.
            chartCorrect = true;
            isHaveCorrect = true;
        }
        try {
            // studentRightList pairs each board with the student who grades it.
            List<WhiteBoardResult> studentRightList = new ArrayList<>();
            // Fresh for each correction; it ends holding every board's student id in board order.
            mutualBatchList = new ArrayList<>();
            // Builds studentRightList as boards rotated right by one, so entry i is paired with the
            // student before it and the first student is paired with the last. With A, B, C the
            // list is C, A, B: A's board goes to C, B's to A and C's to B, so each student gets
            // exactly one board that is not their own.
            studentRightList.add(boards.get(boards.size() - 1));
            for (int i = 0; i < boards.size() - 1; i++) {
                studentRightList.add(boards.get(i));
            }//将BoardResult集合中最后一张图片移动到首位集合为studentRightList
            // Each request is asynchronous. The success text is returned once all sends are
            // issued, not after they finish; failures are only logged.
            for (int i = 0; i < boards.size(); i++) {
                mutualBatchList.add(boards.get(i).getStuId());
                LocalApiSendPicToStudent localApiSendPicToStudent = new LocalApiSendPicToStudent();
                // Copy of the index for the callback log lines, since the loop variable isn't
                // effectively final.
                final int aa = i;
                // Arguments in order: "classPush", the board's network URL, the grader's id, the
                // author's id, the author's name, and the layer course id or else the course id.
                localApiSendPicToStudent.SendPic("classPush", boards.get(i).getNetUrl(), studentRightList.get(i).getStuId(), boards.get(i).getStuId(), boards.get(i).getName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtils.fileI("班级互批发送成功   " + boards.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName());
                    }

                    @Override
                    public void onError(String errMsg) {
                        LogUtils.fileI("班级互改发送失败" + boards.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName() + "   err_msg：" + errMsg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception while issuing the sends reports failure. Failures of the requests
            // themselves go to the log.
            return "互批发送失败";
        }
        return "互批发送成功";
    }

    public String teamCorrect(List<Section2> sections) {
        // An empty or null section list clears both flags and returns the failure text. Otherwise
        // the flags are set even if no group turns out to have two boards.
        if (EmptyUtils.isEmpty(sections)) {
            chartCorrect = false;
            isHaveCorrect = false;
            return "小组互改发送失败";
        } else {
            chartCorrect = true;
            isHaveCorrect = true;
        }
        try {
            // Only students in groups with at least two boards are added.
            mutualBatchList = new ArrayList<>();
            // Each run of results between headers is collected. For example [G1, a, b, G2, c, G3,
            // d, e] gives runs [a, b] and [d, e]; c alone is skipped because no one else in the
            // group can grade it.
            Map<String, List<WhiteBoardResult>> map = new HashMap<>();
            // One buffer is reused for every run; a closed run is copied out before the buffer is
            // cleared.
            ArrayList<WhiteBoardResult> arrayList = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                // A header closes the run gathered so far, which belongs to the group before it.
                if (sections.get(i).isHeader) {
                    // A single-board run is dropped before the next group starts.
                    if (arrayList.size() == 1) {
                        arrayList.clear();
                    }
                    if (arrayList.size() > 1) {
                        ArrayList<WhiteBoardResult> arrayList2 = new ArrayList<>();
                        for (int j = 0; j < arrayList.size(); j++) {
                            arrayList2.add(arrayList.get(j));
                        }
                        arrayList.clear();
                        // The map key only keeps runs apart; the send loop below reads the values
                        // alone.
                        map.put(sections.get(i).header, arrayList2);
                    }
                } else {
                    arrayList.add(sections.get(i).t);
                    // The last row also closes the final run, since no header follows it.
                    if (i == sections.size() - 1) {
                        if (arrayList.size() == 1) {
                            arrayList.clear();
                        }
                        if (arrayList.size() > 1) {
                            ArrayList<WhiteBoardResult> arrayList2 = new ArrayList<>();
                            for (int j = 0; j < arrayList.size(); j++) {
                                arrayList2.add(arrayList.get(j));
                            }
                            arrayList.clear();
                            map.put(sections.get(i).header, arrayList2);
                        }
                    }
                }
            }
            // Each group is rotated right by one, as in classCorrect, so every member grades one
            // other member's board.
            for (String str : map.keySet()) {
                ArrayList<WhiteBoardResult> groupBoards = (ArrayList<WhiteBoardResult>) map.get(str);
                List<WhiteBoardResult> studentRightList = new ArrayList<>();
                studentRightList.add(groupBoards.get(groupBoards.size() - 1));
                for (int i = 0; i < groupBoards.size() - 1; i++) {
                    studentRightList.add(groupBoards.get(i));
                }
                for (int i = 0; i < groupBoards.size(); i++) {
                    LogUtils.file("小组互批学生账号" + studentRightList.get(i).getStuId() + "学生姓名：" + studentRightList.get(i).getName());
                    // mutualBatchList gets each author's id; ending answers later tells these
                    // students to hand in.
                    mutualBatchList.add(groupBoards.get(i).getStuId());
                    LocalApiSendPicToStudent localApiSendPicToStudent = new LocalApiSendPicToStudent();
                    final int aa = i;
                    // Same request as in classCorrect, with "classPush" as the type, but the
                    // recipient is limited to the group.
                    localApiSendPicToStudent.SendPic("classPush", groupBoards.get(i).getNetUrl(), studentRightList.get(i).getStuId(), groupBoards.get(i).getStuId(), groupBoards.get(i).getName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            LogUtils.fileI("班级互批发送成功   " + groupBoards.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName());
                        }

                        @Override
                        public void onError(String errMsg) {
                            LogUtils.fileI("班级互改发送失败" + groupBoards.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName() + "   err_msg：" + errMsg);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "小组互批发送失败";
        }
        return "小组互改发送成功";
    }

    /**
     * 奖励学生
     */
    private void awardStudent() {
        // Nothing happens without a chosen answer or an attached activity.
        if (whiteBoardResultAward == null || getActivity() == null) {
            return;
        }
        // In classroom mode without a classroom id, only the reminder dialog is queued.
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            Message message = new Message();
            message.what = 1013;
            handlerMain.sendMessage(message);
            return;
        }

        // One-point reward for the chosen answer's author, in the same request shape as keyReward.
        JSONObject jsonObject = new JSONObject();
        final JSONArray list = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("operateType", "A01");

            JSONArray intCounterDetailList = new JSONArray();
            JSONObject intCounterDetail = new JSONObject();
            // The same student id goes into the server counter and the local award entry.
            intCounterDetail.put("accountNo", whiteBoardResultAward.getStuId());
            intCounterDetail.put("originType", "O03");
            intCounterDetail.put("counterValue", 1);
            intCounterDetail.put("counterType", "U01");
            intCounterDetail.put("originObjectId", CommonDatas.getAccountId());

            intCounterDetailList.put(intCounterDetail);
            jsonObject.put("intCounterDetailList", intCounterDetailList);

            JSONObject object = new JSONObject();
            object.put("userId", whiteBoardResultAward.getStuId());
            object.put("userName", whiteBoardResultAward.getName());
            object.put("score", 1);
            list.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the loading indicator closes, the local award and performance cache run with
        // type "A02", other screens are told to refresh scores, and an O08 entry is logged.
        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                hideLoadingSuccess("奖励成功");
                // 发送给本地加分、缓存
                LocalAward(list, "A02");
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalControlUtils.addClassroomDetailInfo("O08", "", whiteBoardResultAward.getName() + "被老师奖励");
            }

            @Override
            public void onError(String msg) {
                hideLoadingError(msg);
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onFailure() {
                hideLoadingError("网络异常");
                ToastUtils.showShortToast("网络错误,奖励失败！");
            }
        });

    }

    /**
     * Runs on the main thread. Code 1007 starts a vote display, LAYER_IS_TASK_START forwards to
     * the board, and the three CORRECT_ codes start the matching correction mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msgs) {
        /*开始投票提交学生名单统计*/
        if (msgs.what == 1007) {
            // Vote state is rebuilt with every roster student unvoted: only leaders in leader
            // mode, everyone otherwise. Later votes mark entries submitted.
            voteInfoMap = new HashMap<>();
            // 推送范围为组长或全体
            if (leaderType.equals("StopLeaderCommit")) {
                // Indexes schoolSubGroupStudent directly, so the roster must be set before a vote
                // event arrives.
                for (int j = 0; j < schoolSubGroupStudent.size(); j++) {
                    if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int i = 0; i < schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); i++) {
                            if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getIdentityType().equals("I02")) {
                                // I02是组长
                                String stuName = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getStudentName();
                                boolean isOnline = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).isOnline();
                                // A put on an account number already present replaces it, so each
                                // student appears once.
                                voteInfoMap.put(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                            }
                        }
                    }
                }
            } else {
                for (int j = 0; j < schoolSubGroupStudent.size(); j++) {
                    if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int i = 0; i < schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); i++) {
                            String stuName = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getStudentName();
                            boolean isOnline = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).isOnline();
                            voteInfoMap.put(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                        }
                    }
                }
            }

            // Every entry was just stored unsubmitted, so the submitted list stays empty and the
            // not-submitted list holds every online student.
            voteCommitNames = new StringBuilder();
            voteNotCommitNames = new StringBuilder();

            for (Map.Entry<String, CommitInfo> entry : voteInfoMap.entrySet()) {
                CommitInfo value = entry.getValue();
                // 学生在线，并且提交答案
                if (value.isOnline() && value.isSubmit()) {
                    voteCommitNames.append(value.getStuName() + "、");
                }
                // 学生在线，并且未提交答案
                if (value.isOnline() && !value.isSubmit()) {
                    voteNotCommitNames.append(value.getStuName() + "、");
                }

            }

            // 开始投票标志位
            isStartVote = true;
            // msgs.object must be a JSON string with a "userDate" array of objects holding imgUrl,
            // studentName and studentId.
            String str = msgs.object.toString();
            LogUtils.fileI("投票统计原题, message:" + str);
            // openVote shows the vote tab and end button. cleanVote then empties the old vote data
            // and hides the chart, rows, image grid and question label.
            openVote();
            cleanVote();// 清除原有的投票信息
            // Parse errors are caught and printed; entries parsed before the error are still
            // shown.
            ArrayList<VoteInfo> userDate = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray answerListJSON = jsonObject.getJSONArray("userDate");
                for (int i = 0; i < answerListJSON.length(); i++) {
                    JSONObject jsonObjects = answerListJSON.getJSONObject(i);
                    VoteInfo voteInfo = new VoteInfo();
                    voteInfo.setImgurl(jsonObjects.getString("imgUrl"));
                    voteInfo.setName(jsonObjects.getString("studentName"));
                    voteInfo.setStuId(jsonObjects.getString("studentId"));
                    userDate.add(voteInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The question label and image grid come back after cleanVote hid them.
            tv_vote_subject.setVisibility(View.VISIBLE);
            ngv.setVisibility(View.VISIBLE);
            ngv.setLayoutManager(new MyGridLayoutManger(getContext(), 3));
            // The adapter's third argument is false, as in the example adapter.
            BoardVoteAdapter voteAdapter = new BoardVoteAdapter(getActivity(), userDate, false);
            ngv.setAdapter(voteAdapter);

            // 显示未提交学生名单（去掉末尾的分隔符）
            if (voteNotCommitNames != null && voteNotCommitNames.length() > 1) {
                // Same trim as the other lists: the final "、" is cut before display.
                tvNocommit.setText("未提交学生: " + voteNotCommitNames.substring(0, voteNotCommitNames.length() - 1));
                LogUtils.fileI("学生投票未提交学生名单:" + voteNotCommitNames.substring(0, voteNotCommitNames.length() - 1));
            } else {
                tvNocommit.setText("");
            }

        }

        if (msgs.what == Constants.LAYER_IS_TASK_START) {
            // The payload must be an EqualBean. Its spid and taskName are passed to the board.
            EqualBean equalBean = (EqualBean) msgs.object;
            whiteBoardFragment.setLayerIsTask(equalBean.spid, equalBean.taskName);
        }

        // These events reuse the dialog's private methods, so their guards and flag changes apply
        // the same way.
        if (msgs.what==Constants.CORRECT_CLASS){
            classCorrect();
        }else if (msgs.what==Constants.CORRECT_GROUP){
            teamCorrect();
        }else if (msgs.what==Constants.CORRECT_LEADER){
            leaderCorrect();
        }
    }

    /**
     * Resets voteResults and hides or empties every vote view. voteInfoMap is left as it is.
     */
    private void cleanVote() {
        voteResults = new ArrayList<>();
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

        // INVISIBLE keeps the chart's space in the layout, while the rows and grid use GONE.
        mPieChartVote.setVisibility(View.INVISIBLE);
        ngv.setVisibility(View.GONE);
        tv_vote_subject.setVisibility(View.GONE);
        tvNocommit.setText("");
    }

    /**
     * Highlights the vote tab, sets the other four tabs to the unselected look, and hides the
     * class, team, statistics and example panels.
     */
    private void openVote() {
        // Also shows the vote tab and the end-vote button, which a class push hides.
        vote_statistics.setVisibility(View.VISIBLE);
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
        example_rv.setVisibility(View.GONE);

        ll_vote.setVisibility(View.VISIBLE);
        btn_over_vote.setVisibility(View.VISIBLE);

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.white_board_fragment;
    }

    /**
     * Empty: data arrives through the setters and update methods, not from here.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Undoes the EventBus registration made in initView and quits the forwarding thread after its
     * queued messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }


    /**
     * No presenter is created for this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Local side of the full-marks reward: it updates the cached performance records, then asks
     * the local server to award the points. Nothing runs if the fragment is detached.
     */
    private void LocalsAward(JSONArray array, String type) {
        if (getActivity() == null) {
            return;
        }
        // 上传学生表现
        getPerformanceInfo(array, type);

        // The award list goes as its JSON text. Only success is logged; errors are ignored.
        new LocalApiAward().Award(array.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                LogUtils.fileI("通知学生被老师奖励" + array.toString());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 上课通知主控机本地给当前班级的学生加分
     */
      private void LocalAward(JSONArray array, String type) {
        // 上传学生表现
        getPerformanceInfo(array, type);

        // Local side of the single award. Same steps as LocalsAward without the activity check
        // here; getPerformanceInfo makes its own check.
        new LocalApiAward().Award(array.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                LogUtils.fileI("通知学生被老师奖励" + array.toString());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 获取上课主控机上的学生表现
     */
    private void getPerformanceInfo(JSONArray array, String type) {
        // Reads the cached "classPerformanceInfo" and, when the reply code is "0", appends the
        // awards to it.
        if (getActivity() == null) {
            return;
        }
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                // Any other code, an error or a failure leaves the cache unchanged.
                if ("0".equals(model.getCode())) {
                    cachePerformanceInfo(array, model.getValue(), type);
                    LogUtils.fileI("获取本节课课堂表现内容" + array + model.getValue());
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 缓存学生表现到主控机
     */
    private void cachePerformanceInfo(JSONArray array, String content, String type) {
        // Appends one performance record per awarded student to the cached array and saves it
        // back. An empty award list or a detached fragment changes nothing.
        if (array == null || array.length() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Stays null if the cached content can't be parsed as an array, and the method then
        // returns without saving.
        JSONArray jsonArray = null;
        try {
            // "{}" means nothing has been cached yet, so a new array is started.
            if("{}".equals(content)){
                jsonArray = new JSONArray();
            }else{
                jsonArray=new JSONArray(content);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonBoardInfo = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject.put("userId", array.getJSONObject(i).optString("userId"));
                jsonObject.put("userName", array.getJSONObject(i).optString("userName"));
                // Android's JSONObject.put with a null value removes the key, so personalInfo is
                // left out of the record.
                jsonObject.put("personalInfo", null);

                jsonBoardInfo.put("name", "课堂表现");
                jsonObject2.put("Type", type);
                // The score is stored as a string through optString, for example "2" for a
                // full-marks reward.
                jsonObject2.put("score", array.getJSONObject(i).optString("score"));
                jsonBoardInfo.put("personalBoardInfo", jsonObject2);

                jsonObject.put("perPerformanceInfo", jsonBoardInfo);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception inside the loop still leaves the records added before it, and those are
        // saved.
        if (jsonArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + jsonArray.toString());
        // The whole array is written back under the same key it was read from.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray.toString());
    }
}
