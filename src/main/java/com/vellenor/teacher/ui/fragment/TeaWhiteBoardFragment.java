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

//老师白板
public class TeaWhiteBoardFragment extends BaseFragment {
    /**
     * ButterKnife fills these fields by view id when the view is bound. They are null before
     * binding, and ButterKnife requires them to be neither private nor static.
     */
    @BindView(R.id.example_function)
    SwitchView example_function;
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    @BindView(R.id.mRecyclerViewClass)
    GridView mRecyclerView;
    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    @BindView(R.id.commit_statistics)
    TextView commit_statistics;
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
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;
    @BindView(R.id.awdra)
    TextView awdra;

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
    @BindView(R.id.ngv)
    RecyclerView ngv;
    @BindView(R.id.tv_vote_subject)
    TextView tv_vote_subject;

    @BindView(R.id.vote_statistics)
    TextView vote_statistics;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    @BindView(R.id.commit_student_names)
    TextView commit_student_names;
    @BindView(R.id.not_commit_student_names)
    TextView not_commit_student_names;
    @BindView(R.id.commit_num)
    TextView commit_num;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.tv_nocommit)
    TextView tvNocommit;

    @BindView(R.id.look_topic)
    TextView look_topic;
    @BindView(R.id.mStatistics)
    LinearLayout mStatistics;

    @BindView(R.id.btn_over_vote)
	TextView btn_over_vote;

    @BindView(R.id.btn_correct)
	TextView btn_correct;
    @BindView(R.id.class_sort)
    TextView class_sort;
    @BindView(R.id.team_sort)
    TextView team_sort;
    @BindView(R.id.student_example)
    TextView student_example;

    /**
     * These flags are static, so one value is shared by every instance of this fragment and
     * outlives any single instance until code resets it or the process ends.
     */
    public static boolean isLookExample = false;
//是否已经开始答题
    public static boolean isWhiteBoardDoing = false;
//是否开始了抢答
    public static boolean isStartVote = false;
    public static final int COUNT=1;
    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     */
    public static ArrayList<String> onlineLeader=null;

    public static boolean isSubmit = false;
    public static boolean isHaveCorrect = false;
    public static boolean chartCorrect = false;
    // 最后一次按钮的时间
    private static long lastClickTime;
    // 设置小的时间基础，防止手抖，快速点击
    private final static int MIN_CLICK_DELAY_TIME = 3000;

    private GridLayoutManager gridLayoutManager;

    private boolean isLeader = false;

    public static   String leaderType = "";
    /**
     * Initialised empty, so it can be read safely before data arrives.
     */
    List<Section2> mData = new ArrayList<>();

    private List<ListenerListBean> listenerList;


    String originalTitle = "";
    private String exampleName = "";
    private String examplePath = "";
    private String modifier = "";

    int student_num = 0;
    //已提交学生人数
    int commit_student_num = 0;
    int leader_commit_num = 0;
    private List<String> onlineStudentInServer;
    private List<StudentGroup> groupStudentList = new ArrayList<>();
    ArrayList<String> pigaiStudents = new ArrayList<String>();
    /**
     * These builders are instance fields, so text appended in one pass is still there in the next
     * unless the builder is cleared first.
     */
    StringBuilder str1 = new StringBuilder();
    StringBuilder str2 = new StringBuilder();
    StringBuilder str3 = new StringBuilder();
    StringBuilder str4 = new StringBuilder();
    StringBuilder str5 = new StringBuilder();
    StringBuilder str6 = new StringBuilder();

    /**
     * Not initialised, unlike voteInfoMap below, so it stays null until assigned and every read
     * before that must handle null.
     */
    HashMap<String, CommitInfo> commitInfoMap;
    private HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();
    private WhiteBoardFragment whiteBoardFragment;

    /**
     * Null until assigned, as are boardResults, correctInfoMap, exampleResults and
     * boardResultGroup.
     */
    ArrayList<VoteInfo> voteResults;

    List<WhiteBoardResult> boardResults;

    public static WhiteBoardResult whiteBoardResultAward;
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;
    private ArrayList<ExampleResult> exampleResults;
    private ArrayList<WhiteBoardResult> boardResultGroup;
    /**
     * Null until assigned, so anything posted through it must wait until it is set.
     */
    private Handler handler;
    private boolean rewardButton = false;
    private boolean isOpenExample = false;
    private String leaderCorrectToIds;
    private String leaderNumber = "";
    private String number = "";
    /**
     * Not initialised, unlike str1 to str6, so it is null until assigned.
     */
    private StringBuilder str8;
    private String originalProblem;
    private int position;
    int rewindingPush;

    String strChartCorrect = "";
    boolean isLeaderCorrect = false;
    private ArrayList<String> studio;
    private String onlineLeaderStr;

    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    private ArrayList<String> mutualBatchList;
}
