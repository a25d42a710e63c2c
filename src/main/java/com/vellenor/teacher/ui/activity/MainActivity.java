/*
 * The screen is driven from three directions: button clicks in onViewClicked, presenter callbacks
 * through the IMainContract.View methods, and EventBus events in onEvent, which already runs on
 * the main thread. Most presenter callbacks wrap their UI work in runOnUiThread. initData relies
 * on initView having run, because registerOpenfire starts the connection whose callbacks use the
 * fragments and lists created there. Presence is kept in onlineStudent, onlineListener,
 * teacherOnlineFriends and joinedAccounts, and the getters hand the presenter those same lists.
 * Float tools are WindowManager overlays indexed by tool in toolViews and narrowViews, and
 * onDestroy removes them along with every pending handler callback.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.FloatMenuCfg;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.StudentCommitPaperMsg;
import com.vellenor.teacher.floatball.FloatBallManager;
import com.vellenor.teacher.floatball.FloatPermissionManager;
import com.vellenor.teacher.floatball.MenuItem;
import com.vellenor.teacher.floatballutil.FloatAward;
import com.vellenor.teacher.floatballutil.FloatNaming;
import com.vellenor.teacher.floatballutil.FloatTimer;
import com.vellenor.teacher.floatballutil.FloatVote;
import com.vellenor.teacher.floatballutil.TimeNorrow;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.FinishClassroomLocalResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAPPResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskDetailByTeacher;
import com.vellenor.teacher.presenter.IMainPresenter;
import com.vellenor.teacher.presenter.contract.IMainContract;
import com.vellenor.teacher.ui.fragment.ClassWhiteBoardFragment;
import com.vellenor.teacher.ui.fragment.CourseBlankFragment;
import com.vellenor.teacher.ui.fragment.LayerFragmnet;
import com.vellenor.teacher.ui.fragment.MoreFragment;
import com.vellenor.teacher.ui.fragment.NewAwardFragment;
import com.vellenor.teacher.ui.fragment.StudentFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.dialog.ClassRoomInfoDialog;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.ExitCourseAppDialog;
import com.vellenor.teacher.ui.widget.dialog.ExitCourseDialog;
import com.vellenor.teacher.utils.BackGroudSeletor;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FloatBallCfg;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.JsonUtil;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂主界面: the teacher's classroom shell. It joins the classroom messaging (master machine and
 * XMPP), keeps the presence of students and listeners, starts and ends the class, controls the
 * students' tablets, hosts the course, whiteboard, student, layer, award and more tabs and the
 * float-ball tools, and hands each inbound student message on to the tab or event that handles it.
 *
 * Inbound message types (field "type" of the XMPP message body; "fromUserId" is the sender and
 * "message" the payload): stuSendPicture, leaderSendPicture, StudentExample, voteResult,
 * voteBallResult, responder, sendPicToTea, commitPaper, layerCommitBoard, layerCommitVote,
 * layerCommitExample, layerCommitPaper, layerTaskUpdate, forceOffline, forceOfflineSucc.
 */
public class MainActivity extends BaseActivity<IMainPresenter> implements IMainContract.View {
    /**
     * Tab indexes double as positions in the array that changeTab builds, so their order must
     * match tvTabCourse through tvTabMore there.
     */
    private static final int TAB_COURSE = 0;
    private static final int TAB_WHITE_BOARD = 1;
    private static final int TAB_STUDENT = 2;
    private static final int TAB_LAYER = 3;
    private static final int TAB_AWARD = 4;
    private static final int TAB_MORE = 5;
    /**
     * Keys of toolViews and narrowViews; each float tool owns one slot for its full view and one
     * for its small chip.
     */
    private static final int TOOL_TIMER = 0;
    private static final int TOOL_NAMING = 1;
    private static final int TOOL_VOTE = 2;
    private static final int TOOL_AWARD = 3;
    /** Each reconnection attempt waits 5 s, so 60 attempts are 5 minutes off the classroom network. */
    private static final int MAX_RECONNECT = 60;
    /** The class length is reported to the master machine every 5 minutes. */
    private static final long DURATION_PERIOD = 300 * 1000;

    @BindView(R.id.iv_app_online)
    ImageView ivAppOnline;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.tv_listener_num)
    TextView tvListenerNum;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.tv_tab_course)
    TextView tvTabCourse;
    @BindView(R.id.tv_tab_white_board)
    TextView tvTabWhiteBoard;
    @BindView(R.id.tv_tab_student)
    TextView tvTabStudent;
    @BindView(R.id.tv_tab_layer)
    TextView tvTabLayer;
    @BindView(R.id.tv_tab_award)
    TextView tvTabAward;
    @BindView(R.id.tv_tab_more)
    TextView tvTabMore;

    /**
     * The presenter under its own type. BaseActivity's field is protected, so the helpers of this
     * package (ReconnectRunnable) read this one; both hold the same object.
     */
    IMainPresenter mPresenter;
    /** True while a delayed re-cache of the class info (ReconnectRunnable) is pending. */
    boolean isReconnect = false;
    /**
     * Account numbers of online students; getOnlineStudent returns this very list, so whatever is
     * added through it shows in the counter at the next updateOnlineText.
     */
    public ArrayList<String> onlineStudent = new ArrayList<>();
    /**
     * Listener accounts counted as online; this class adds to it only in onNewListenerListSuccess,
     * and getOnlineListener hands out the same list.
     */
    private final ArrayList<String> onlineListener = new ArrayList<>();
    /**
     * Accounts online in the server roster; this class only reads it, and getTeacherOnlineFriends
     * returns the same list for filling.
     */
    private final ArrayList<String> teacherOnlineFriends = new ArrayList<>();
    /**
     * Replaced as a whole by setListenerList rather than edited in place; isListener, exitApps and
     * openClassWhiteBoard read it.
     */
    private ArrayList<ListenerListBean> listenerList = new ArrayList<>();
    /** Accounts that came online unknown, waiting for the listener list to be read again. */
    private final ArrayList<String> joinedAccounts = new ArrayList<>();

    private CourseBlankFragment mCourseFragment;
    private TeaWhiteBoardFragment mTeaWhiteBoardFragment;
    /**
     * Null unless a class board panel is open; every use checks for null, and closeClassWhiteBoard
     * both removes the fragment and clears this field.
     */
    private ClassWhiteBoardFragment mClassWhiteBoardFragment;
    /** Whether the board pushBoard sent goes to the group leaders, till its task is cached; null when none is on its way. */
    private Boolean boardToLeaders;
    private StudentFragment mStudentFragment;
    private LayerFragmnet mLayerFragment;
    private NewAwardFragment mAwardFragment;
    private MoreFragment mMoreFragment;

    /**
     * Main-looper handler for durationTask and ReconnectRunnable; onDestroy clears every callback
     * on it, so neither fires after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start and end times filled in by the presenter through the setters; onClassRoomInfoDialog
     * falls back to them when the response has no dates.
     */
    private String startClassRoomDuration = "";
    private String endClassRoomDuration = "";
    /**
     * Changed only by onStartPush and onStopPushSuccess, after the presenter reports, so the push
     * button chooses start or stop from the last confirmed state.
     */
    private boolean isPushScreen = false;
    private boolean isProjectionScreen = false;
    /**
     * True from a successful launch of the office app until this screen resumes; the presenter
     * reads it through isOpenFile.
     */
    private boolean isOpenFile = false;
    /**
     * Tells the first onConnected, which runs the full start-up calls, apart from later ones after
     * a dropped connection.
     */
    private boolean hasConnected = false;
    /**
     * Set once by onExit; after that reconnectionOpenFire does nothing and further onExit calls
     * return at once.
     */
    private boolean isExit = false;
    /**
     * Counts every closed connection for the life of the screen and is not reset here; the
     * presenter reads it through getReconnectNum.
     */
    private int reconnectNum = 0;
    /**
     * Consecutive failed reconnections; reset to 0 by onConnected, by onReconnectionSuccessful,
     * and when the limit is reached and the dialog shows.
     */
    private int retryNum = 0;

    private FloatBallManager mFloatballManager;
    private FloatBallManager mPPTFloatballManager;
    private FloatPermissionManager mFloatPermissionManager;
    private WindowManager mWindowManager;
    private FloatTimer floatTimer;
    private TimeNorrow timeNorrow;
    private FloatNaming floatNaming;
    private FloatVote floatVote;
    private FloatAward floatAward;
    /**
     * Full-size overlay of each tool; a tool that is narrowed keeps its entry here so restoreTool
     * can bring the same view back. narrowViews holds at most one chip per tool, because
     * narrowTool removes the old chip before adding a new one.
     */
    private final HashMap<Integer, View> toolViews = new HashMap<>();
    private final HashMap<Integer, View> narrowViews = new HashMap<>();
    /**
     * Doodle overlay, inflated on first use and reused afterwards; isShowScrawl tells whether it
     * is on screen.
     */
    private RelativeLayout mTuyaLayout;
    private DrawingView mDrawingView;
    private boolean isShowScrawl = false;
    /**
     * Document overlay and its WebView, built once by createPPT; isShowPPT tells whether the
     * overlay is attached.
     */
    private LinearLayout mPPTLayout;
    private WebView officeWebView;
    private boolean isShowPPT = false;
    /**
     * Last document path taken from an INTENT_OFFICE event; createPPT(true) loads it.
     */
    private String officePath;

    /**
     * Reports the class length and then re-posts itself every DURATION_PERIOD; onClassStarted
     * starts it and onFinishClassroom removes it.
     */
    private final Runnable durationTask = new Runnable() {
        @Override
        public void run() {
            // A zero classroom id means no class is running, so the task ends here without posting
            // itself again.
            if (CommonDatas.getAppClassRoomId() != 0) {
                mPresenter.updateClassroomDuration();
                handler.postDelayed(this, DURATION_PERIOD);
            }
        }
    };

    @Override
    protected IMainPresenter createPresenter() {
        mPresenter = new IMainPresenter(this);
        return mPresenter;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Registered before the fragments exist, so events they post are received by onEvent from
        // the start; onDestroy unregisters.
        registerEventBus(this);
        // Every overlay of this screen goes through this one manager: addOverlay, removeOverlay
        // and therefore all tools, chips, the doodle and the document.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        tvTeacherName.setText(CommonDatas.getUserName() + "  " + CommonDatas.getClassName());
        // Starts offline; onConnected and onReconnectionSuccessful switch the icon on, and
        // reconnectionOpenFire switches it off again.
        ivAppOnline.setImageResource(R.mipmap.listen_off_line);
        // Both lists are empty at this point, so the counters start at 0.
        updateOnlineText();

        mCourseFragment = new CourseBlankFragment();
        mTeaWhiteBoardFragment = new TeaWhiteBoardFragment();
        mStudentFragment = new StudentFragment();
        mLayerFragment = new LayerFragmnet();
        mAwardFragment = new NewAwardFragment();
        mMoreFragment = new MoreFragment();
        // The course fragment is added with false and the other five with true, then changeTab
        // picks the course tab.
        FragmentUtils.addFragment(getSupportFragmentManager(), mCourseFragment, R.id.ll_content, false);
        FragmentUtils.addFragment(getSupportFragmentManager(), mTeaWhiteBoardFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mStudentFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mLayerFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mAwardFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mMoreFragment, R.id.ll_content, true);
        changeTab(TAB_COURSE);

        // The class roster loaded by the student tab feeds the whiteboard, the award tab and the
        // float tools.
        mStudentFragment.setOnDataResponseListener(new StudentFragment.OnDataResponseListener() {
            @Override
            public void dataResponse(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
                StoredDatas.setStudentsList(schoolSubGroupStudent);
                mTeaWhiteBoardFragment.setStudentData(schoolSubGroupStudent);
                mAwardFragment.setStudentData(schoolSubGroupStudent);
                // floatVote exists only while the vote tool is open; a roster that arrives earlier
                // reaches the tool in showVote instead.
                if (floatVote != null) {
                    floatVote.setStudentData(schoolSubGroupStudent);
                }
            }
        });
        mStudentFragment.setOnDataListenerListener(new StudentFragment.OnDataListenerListener() {
            @Override
            public void dataListener(List<ListenerListBean> listeners) {
                mTeaWhiteBoardFragment.setListenerData(listeners);
            }
        });
    }

    @Override
    public void initData() {
        Constants.isListeningInfo = false;
        // Both float ball managers are built before the messaging starts; later code such as
        // onDetachedFromWindow and onDestroy uses them directly.
        initFloatView();
        pptFloatView();
        mPresenter.registerOpenfire();
    }

    /**
     * Marks the tab at the given index as selected and shows its fragment. An index outside 0 to 5
     * only marks every tab as unselected. The class board panel is not touched here, so callers
     * that want it show it afterwards.
     */
    private void changeTab(int tab) {
        TextView[] tabs = {tvTabCourse, tvTabWhiteBoard, tvTabStudent, tvTabLayer, tvTabAward, tvTabMore};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundResource(i == tab ? R.mipmap.menu_bg_selected : R.mipmap.menu_bg);
        }
        switch (tab) {
            case TAB_COURSE:
                FragmentUtils.hideAllShowFragment(mCourseFragment);
                break;
            case TAB_WHITE_BOARD:
                FragmentUtils.hideAllShowFragment(mTeaWhiteBoardFragment);
                break;
            case TAB_STUDENT:
                FragmentUtils.hideAllShowFragment(mStudentFragment);
                break;
            case TAB_LAYER:
                FragmentUtils.hideAllShowFragment(mLayerFragment);
                break;
            case TAB_AWARD:
                FragmentUtils.hideAllShowFragment(mAwardFragment);
                break;
            case TAB_MORE:
                FragmentUtils.hideAllShowFragment(mMoreFragment);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_tab_course, R.id.tv_tab_white_board, R.id.tv_tab_student, R.id.tv_tab_layer, R.id.tv_tab_award,
            R.id.tv_tab_more, R.id.tv_class, R.id.tv_lock, R.id.tv_unlock, R.id.tv_push, R.id.tv_projection,
            R.id.tv_screenshot, R.id.tv_remind, R.id.tv_exit, R.id.tv_teacher_name})
    public void onViewClicked(View view) {
        // Dispatches on view id: tab buttons go through changeTab, the teacher name opens the
        // course tab, and the class, lock, push, projection and screenshot buttons forward to the
        // presenter or LocalControlUtils.
        switch (view.getId()) {
            case R.id.tv_tab_course:
                changeTab(TAB_COURSE);
                // The course tab and the teacher name both show the course fragment; one closes
                // its about page and the other opens it.
                mCourseFragment.closeAboutUs();
                break;
            case R.id.tv_teacher_name:
                changeTab(TAB_COURSE);
                mCourseFragment.showAboutUs();
                break;
            case R.id.tv_tab_white_board:
                // While a class board is running its statistics panel is the whiteboard tab.
                changeTab(TAB_WHITE_BOARD);
                // Shown after changeTab has shown the teacher board, so when a panel exists it
                // takes the board's place.
                if (mClassWhiteBoardFragment != null) {
                    FragmentUtils.hideAllShowFragment(mClassWhiteBoardFragment);
                }
                break;
            case R.id.tv_tab_student:
                changeTab(TAB_STUDENT);
                break;
            case R.id.tv_tab_layer:
                changeTab(TAB_LAYER);
                break;
            case R.id.tv_tab_award:
                changeTab(TAB_AWARD);
                break;
            case R.id.tv_tab_more:
                changeTab(TAB_MORE);
                break;
            case R.id.tv_class:
                // Same call as the LAYER_ATTEND_CLASS event; the button text, set by
                // onClassStarted and onFinishClassroom, shows which way it will go.
                mPresenter.classRoomMethods(false);
                break;
            case R.id.tv_lock:
                mPresenter.lockScreen();
                break;
            case R.id.tv_unlock:
                LocalControlUtils.unlockScreen();
                break;
            case R.id.tv_push:
                // isPushScreen changes only when the presenter confirms, so two quick taps before
                // a reply both ask for the same action.
                if (isPushScreen) {
                    mPresenter.stopPush();
                } else {
                    mPresenter.startPush();
                }
                break;
            case R.id.tv_projection:
                isProjectionScreen = true;
                mPresenter.projectionScreen("1");
                LocalControlUtils.addClassroomDetailInfo("O16", "", "投屏");
                break;
            case R.id.tv_screenshot:
                mPresenter.screenShotFromService();
                break;
            case R.id.tv_remind:
                // The student tab is shown first so that its remind view opens in sight.
                changeTab(TAB_STUDENT);
                mStudentFragment.showRemindView();
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ classroom messaging

    @Override
    public void onConnected() {
        // Posted to the UI thread because it changes views and the flags the click handlers read.
        runOnUiThread(() -> {
            Constants.isClassroom = true;
            ivAppOnline.setImageResource(R.mipmap.listen_on_line);
            retryNum = 0;
            if (hasConnected) {
                // Back after a lost connection: check the classroom is still ours and restore the
                // push and projection.
                mPresenter.cacheClassInfo(true);
                return;
            }
            // hasConnected is set before the start-up calls, so any later onConnected takes the
            // reconnection branch above instead of repeating them.
            hasConnected = true;
            // cacheClassInfo gets false here and true on reconnection; the fresh connection also
            // recovers a class still running, loads the class teachers and checks for an update.
            mPresenter.cacheClassInfo(false);
            mPresenter.recoverClassroom();
            mPresenter.getClassTeacher();
            mPresenter.checkVersion();
        });
    }

    @Override
    public void onReconnectionSuccessful() {
        runOnUiThread(() -> {
            Constants.isClassroom = true;
            ivAppOnline.setImageResource(R.mipmap.listen_on_line);
            retryNum = 0;
            mPresenter.cacheClassInfo(true);
        });
    }

    @Override
    public void onConnectionClosed() {
        runOnUiThread(() -> {
            // Every closure counts toward reconnectNum and triggers an immediate teardown and
            // reconnect.
            reconnectNum++;
            reconnectionOpenFire();
        });
    }

    @Override
    public void reconnectionFailed() {
        runOnUiThread(() -> {
            // Example: failures 1 to 59 each retry at once; the 60th makes retryNum 60, which is
            // not below MAX_RECONNECT, so the counter goes back to 0 and the dialog shows instead.
            retryNum++;
            if (retryNum < MAX_RECONNECT) {
                reconnectionOpenFire();
                return;
            }
            retryNum = 0;
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("明远学习提示")
                    .setMessage("您在上课期间断开课堂网络已超过5分钟，请重新连接课堂网络上课！")
                    .setPositive("确定")
                    .setNegtive("取消")
                    .setSingle(true)
                    .setError(true)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            reconnectionOpenFire();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    });
            // The dialog is skipped while the screen is finishing, but retryNum has already been
            // reset either way.
            if (!isFinishing()) {
                dialog.show();
            }
        });
    }

    private void reconnectionOpenFire() {
        // Once onExit has set isExit, a closing screen is not reconnected.
        if (isExit) {
            return;
        }
        // The classroom flag and the icon stay off until onConnected or onReconnectionSuccessful
        // sets them back.
        Constants.isClassroom = false;
        ivAppOnline.setImageResource(R.mipmap.listen_off_line);
        // The old connection is destroyed before the presenter opens a new one, so the two are
        // never both running from here.
        XMPPConnectionUtils.getInstance().destroy();
        mPresenter.connectOpenFire();
    }

    /**
     * The account logged in on another device: this one leaves the classroom without freeing it.
     */
    @Override
    public void onConnectionClosedOnError() {
        runOnUiThread(() -> {
            // No dialog once the screen is already closing.
            if (isFinishing()) {
                return;
            }
            Constants.isClassroom = false;
            ivAppOnline.setImageResource(R.mipmap.listen_off_line);
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("星河课堂提示")
                    .setMessage("当前账号已在其他设备登录,是否继续登录?")
                    .setPositive("确定")
                    .setNegtive("退出")
                    .setSingle(false)
                    .setError(true)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            reconnectionOpenFire();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            // The log upload gets false here, against true in exitApps, which also
                            // calls cleanCacheInfo first.
                            mPresenter.uploadLog(false);
                        }
                    }).show();
        });
    }

    @Override
    public void onUpdateOnline(String jid, boolean available, int count, int type) {
        // A presence change for one account is routed by which list knows the account. A known
        // listener or student updates the student tab. An unknown account is parked in
        // joinedAccounts, and the listener list is read again.
        runOnUiThread(() -> {
            // Listeners are checked first, so an account found both in listenerList and in the
            // student data is treated as a listener.
            if (isListener(jid)) {
                mStudentFragment.updateListenerState(jid, available, type);
            } else if (isStudent(jid)) {
                mStudentFragment.updateOnlineState(jid, available, count);
            } else {
                // Neither a known student nor a known listener: a listener who joined or left
                // since the list was read.
                if (!available) {
                    // Example: unknown account X comes online and is added once, with duplicates
                    // skipped; if X leaves before the new list arrives it is removed, so
                    // onNewListenerListSuccess will not count X as online.
                    joinedAccounts.remove(jid);
                } else if (!joinedAccounts.contains(jid)) {
                    joinedAccounts.add(jid);
                }
                // The list is read again on arrivals and departures alike.
                mPresenter.setNewListenerList();
            }
            // The counts are re-read from the list sizes; this method itself adds to neither
            // onlineStudent nor onlineListener.
            updateOnlineText();
        });
    }

    /**
     * Linear scan of listenerList by account number; with an empty list no account is a listener.
     */
    private boolean isListener(String accountNo) {
        for (ListenerListBean listener : listenerList) {
            if (listener.getAccountNo().equals(accountNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An account counts as a student if it is already online or if the stored roster has a
     * non-empty name for its numeric id, so a student who is not yet online is still recognised.
     */
    private boolean isStudent(String accountNo) {
        return onlineStudent.contains(accountNo) || EmptyUtils.isNotEmpty(StoredDatas.getStudentName(Utils.parseInt(accountNo)));
    }

    private void updateOnlineText() {
        // Each format string takes one number, the size of the matching list.
        tvOnlineNum.setText(getString(R.string.main_online_num, onlineStudent.size()));
        tvListenerNum.setText(getString(R.string.main_listener_num, onlineListener.size()));
    }

    @Override
    public void onTeacherOnlineFriends() {
        runOnUiThread(() -> {
            // Students online before the presence listener was added are known from the roster only.
            for (String accountNo : getOnlineStudentInServer()) {
                // Students that the student tab already marks as online (map value TRUE) are
                // skipped; a missing or false entry counts as offline.
                if (!Boolean.TRUE.equals(mStudentFragment.getMap().get(accountNo))) {
                    if (!onlineStudent.contains(accountNo)) {
                        // Added only once, and the size after adding is passed as the online
                        // count.
                        onlineStudent.add(accountNo);
                    }
                    mStudentFragment.updateOnlineState(accountNo, true, onlineStudent.size());
                }
            }
            updateOnlineText();
        });
    }

    @Override
    public void onNewListenerListSuccess(ArrayList<ListenerListBean> listeners) {
        runOnUiThread(() -> {
            for (ListenerListBean listener : listeners) {
                // remove returns true when the account was parked in joinedAccounts and clears it
                // from there; otherwise the listener is online only if the server roster lists it.
                // Because || stops early, remove runs first for every listener.
                boolean online = joinedAccounts.remove(listener.getAccountNo()) || teacherOnlineFriends.contains(listener.getAccountNo());
                // onlineListener only grows here; a listener already counted stays counted even
                // when this pass finds it offline.
                if (online && !onlineListener.contains(listener.getAccountNo())) {
                    onlineListener.add(listener.getAccountNo());
                }
            }
            // The list passed in goes to the student tab and the whiteboard but is not stored in
            // listenerList; only setListenerList replaces that field.
            mStudentFragment.setListenerList(listeners);
            mTeaWhiteBoardFragment.setListenerData(listeners);
            // A second pass, after all online marks are set, so each listener's update carries the
            // final count.
            for (ListenerListBean listener : listeners) {
                mStudentFragment.updateListenerState(listener.getAccountNo(), onlineListener.contains(listener.getAccountNo()), onlineListener.size());
            }
            updateOnlineText();
        });
    }

    /**
     * Students online in the server's roster (the 5 s poll), listeners left out.
     */
    public List<String> getOnlineStudentInServer() {
        List<String> online = new ArrayList<>();
        // Iterates over a copy, so a change to teacherOnlineFriends during the loop cannot break
        // the iteration.
        for (String accountNo : new ArrayList<>(teacherOnlineFriends)) {
            if (isStudent(accountNo)) {
                online.add(accountNo);
            }
        }
        return online;
    }

    @Override
    public void onExistingTeaSuccess(String teaInfo, String accountId, boolean isReconnection) {
        // Another teacher holds the classroom. Forcing passes that teacher's account and the
        // reconnection flag to the presenter. Refusing calls onExit(false) directly, with no log
        // upload and no cleanCacheInfo.
        runOnUiThread(() -> {
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("课堂提示")
                    .setMessage(teaInfo + "老师正在使用该课堂，是否强制登录？")
                    .setPositive("强制登录")
                    .setNegtive("退出")
                    .setSingle(false)
                    .setError(false)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            mPresenter.forcedOffline(accountId, isReconnection);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            onExit(false);
                        }
                    }).show();
        });
    }

    @Override
    public void onExistingTeaError(String msg, boolean isReconnection) {
        // Any error here retries the class-info cache after 5 s through scheduleReconnect.
        scheduleReconnect(5000);
    }

    /**
     * Re-caches this teacher's class info after the delay (ReconnectRunnable), once at a time.
     */
    private void scheduleReconnect(long delay) {
        // isReconnect keeps a second runnable from being queued. Example: an error at 0 s
        // schedules one for 5 s; a forceOfflineSucc at 1 s finds the flag set and adds nothing.
        if (!isReconnect) {
            isReconnect = true;
            handler.postDelayed(new ReconnectRunnable(this), delay);
        }
    }

    // ------------------------------------------------------------------ class session

    @Override
    public void onClassPrompt() {
        // Starting the class needs no confirmation; it only hops to the UI thread.
        runOnUiThread(() -> mPresenter.attendClassroom());
    }

    @Override
    public void onClassOverPrompt(boolean isNetWork) {
        // Confirmation dialog; only the positive button passes isNetWork on to classOverPrompt.
        runOnUiThread(() -> {
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("课堂提示")
                    .setMessage("确定要下课吗？")
                    .setPositive("下课")
                    .setNegtive("取消")
                    .setSingle(false)
                    .setError(false)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            mPresenter.classOverPrompt(isNetWork);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        });
    }

    @Override
    public void onAttendClassroomSuccess() {
        // Starting a new class and recovering a running one both end in onClassStarted.
        runOnUiThread(this::onClassStarted);
    }

    @Override
    public void onRecoverClassroomSuccess() {
        runOnUiThread(this::onClassStarted);
    }

    /**
     * Pending reports are removed before posting, so repeated starts keep a single durationTask;
     * the first report comes after DURATION_PERIOD, not at once.
     */
    private void onClassStarted() {
        tvClass.setText(R.string.main_finish_class);
        handler.removeCallbacks(durationTask);
        handler.postDelayed(durationTask, DURATION_PERIOD);
    }

    @Override
    public void onFinishClassroom() {
        // The id is zeroed before the UI work is posted, so a durationTask that runs in between
        // sees 0 and stops. showExitDialog then also takes the plain exit path.
        CommonDatas.setAppClassRoomId(0);
        runOnUiThread(() -> {
            handler.removeCallbacks(durationTask);
            tvClass.setText(R.string.main_attend_class);
        });
    }

    /**
     * The class summary; with isCloudCardBossGo the teacher is leaving, so the summary ends in the
     * exit.
     */
    @Override
    public void onClassRoomInfoDialog(FinishClassroomLocalResponse response, boolean isCloudCardBossGo) {
        runOnUiThread(() -> {
            // Example: a response with an empty start date uses startClassRoomDuration; a null
            // response gives a counter of 0 and an offline time of 0.
            String start = response != null && StringUtil.isNotEmpty(response.getStartDate()) ? response.getStartDate() : startClassRoomDuration;
            String end = response != null && StringUtil.isNotEmpty(response.getEndDate()) ? response.getEndDate() : endClassRoomDuration;
            int counterValue = response != null ? response.getCounterValue() : 0;
            if (isCloudCardBossGo) {
                // The exit dialog shows the start, the span from start to end and the counter
                // value, and its result leads to exitApps.
                ExitCourseAppDialog dialog = new ExitCourseAppDialog(this, start, TimeUtils.getFitTimeSpan(start, end, 5), String.valueOf(counterValue));
                dialog.setOnResultClickListener(this::exitApps);
                dialog.show();
                return;
            }
            // Without isCloudCardBossGo only the summary is shown and the screen stays open.
            ClassRoomInfoDialog dialog = new ClassRoomInfoDialog(this);
            dialog.setTitle("下课成功")
                    .setTime(start)
                    .setOverTime(end)
                    .setCounterValue(counterValue)
                    .setOfflineTime(response != null ? response.getOfflineDuration() : 0)
                    .setOnClickBottomListener(dialog::dismiss);
            dialog.show();
        });
    }

    private void showExitDialog() {
        // With a class id set, the exit button ends the class through classOverPrompt(true)
        // instead of leaving at once.
        if (CommonDatas.getAppClassRoomId() != 0) {
            ExitCourseDialog dialog = new ExitCourseDialog(this);
            dialog.setOnConfirmClickListener(() -> {
                dialog.dismiss();
                mPresenter.classOverPrompt(true);
            });
            dialog.show();
            return;
        }
        // No class running: a plain confirmation whose choice ExitClickListener handles.
        CollectDialog dialog = new CollectDialog(this);
        dialog.setTitle("课堂提示")
                .setMessage("确定要退出课堂吗？")
                .setPositive("退出")
                .setNegtive("取消")
                .setSingle(false)
                .setError(false)
                .setOnClickBottomListener(new ExitClickListener(this, dialog))
                .show();
    }

    /**
     * Leaves the classroom: frees it for the next teacher, sends the listeners off, then uploads
     * the log, after which onExit closes the screen.
     */
    public void exitApps() {
        mPresenter.cleanCacheInfo();
        // Listeners are only messaged when there are any.
        if (EmptyUtils.isNotEmpty(listenerList)) {
            List<String> accountNos = new ArrayList<>();
            for (ListenerListBean listener : listenerList) {
                accountNos.add(listener.getAccountNo());
            }
            // The account numbers go out as the List's toString, for example "[a1, a2]", in one
            // message to all listeners.
            mPresenter.openFireInterface("listenerOffline", "", "M02", CommonDatas.getAccountId(), accountNos.toString());
            LocalControlUtils.listenerInfo("full");
        }
        mPresenter.uploadLog(true);
    }

    /**
     * Called once the log upload is over (possibly more than once); closes the classroom screen.
     */
    @Override
    public void onExit(boolean isShool) {
        runOnUiThread(() -> {
            // The first call closes the screen and later calls return here; because isExit is set,
            // reconnectionOpenFire also stops reconnecting.
            if (isExit) {
                return;
            }
            isExit = true;
            LogUtils.fileI("退出课堂，释放课堂：" + isShool);
            // The presenter's timers stop and its exit runs before finish(), and the classroom
            // flag is cleared.
            mPresenter.destoryTimer();
            mPresenter.getExit(this);
            Constants.isClassroom = false;
            finish();
        });
    }

    @Override
    public void onCheckVersionSuccess(UpdateAPPResponse response, String localVersionName) {
        // A missing response or an empty list shows nothing; only the first entry is compared.
        if (response == null || EmptyUtils.isEmpty(response.getData())) {
            return;
        }
        UpdateAPPResponse.DataBean latest = response.getData().get(0);
        // Versions are compared as numbers with the dots removed: "1.2.10" becomes 1210, which is
        // larger than a localVersionName of 129, so it counts as newer.
        String version = latest.getModuleVersion() == null ? "" : latest.getModuleVersion().replace(".", "");
        // A missing or non-numeric version shows nothing, and so does one not above the local
        // version.
        if (!StringUtil.strIsNum(version) || Long.parseLong(version) <= Long.parseLong(localVersionName)) {
            return;
        }
        // Only the dialog needs the UI thread; the checks above run on the caller's thread.
        runOnUiThread(() -> {
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("发现新版本" + latest.getModuleVersion())
                    .setMessage(StringUtil.isNotEmpty(latest.getVersionDesc()) ? latest.getVersionDesc() : "是否更新？")
                    .setPositive("更新")
                    .setNegtive("取消")
                    .setSingle(false)
                    .setError(false)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            try {
                                // The link opens in whatever app handles ACTION_VIEW; any
                                // exception, such as no app to handle it, ends in a toast instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getDownloadUrl())));
                            } catch (Exception e) {
                                ToastUtils.showShortToast("无法打开下载地址");
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        });
    }

    // ------------------------------------------------------------------ screen push and projection

    @Override
    public void onStartPush() {
        runOnUiThread(() -> {
            // The button reads this flag at the next tap.
            isPushScreen = true;
            tvPush.setText(R.string.main_stop_push);
        });
    }

    @Override
    public void onStopPushSuccess() {
        runOnUiThread(() -> {
            isPushScreen = false;
            tvPush.setText(R.string.main_start_push);
        });
    }

    /**
     * After a reconnection the push or projection is on again; the button follows.
     */
    @Override
    public void onSetOpenPusher() {
        // isPushScreen is not changed here; the button text just follows the flag again.
        runOnUiThread(() -> tvPush.setText(isPushScreen ? R.string.main_stop_push : R.string.main_start_push));
    }

    /**
     * A board, paper or exam goes to the students: the screen push stops so they see it.
     */
    public void WBClosePush() {
        // Only asks to stop when a push is on; the flag itself is cleared later by
        // onStopPushSuccess.
        if (isPushScreen) {
            mPresenter.stopPush();
        }
    }

    @Override
    public void onScreenShotFromServiceSuccess(Response<File> response) {
        runOnUiThread(() -> {
            // A download with no file leaves the screen as it is.
            if (response.body() == null) {
                return;
            }
            // The screenshot becomes the teacher board's background, with the whiteboard tab shown
            // first.
            showWhiteBoard();
            mTeaWhiteBoardFragment.setScreenshotBackground(response.body().getAbsolutePath());
        });
    }

    /**
     * Opens the courseware in WPS, read-only; while it is open a closed connection is not shown.
     */
    public void openWps(String path) {
        // An empty path opens nothing, and isOpenFile stays false.
        if (StringUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        Bundle bundle = new Bundle();
        // Extras ask the office app for a read-only view and pass this app's package as the
        // caller.
        bundle.putString("OpenMode", "ReadOnly");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", "com.vellenor.teacher");
        bundle.putBoolean("ClearBuffer", true);
        bundle.putBoolean("ClearTrace", true);
        bundle.putBoolean("BackKeyDown", true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromFile(file));
        }
        intent.putExtras(bundle);
        try {
            startActivity(intent);
            // Set only after the launch succeeds; onResume clears it when the user comes back.
            isOpenFile = true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLongToast("请先安装wps！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen ends the open-file state that openWps set.
        isOpenFile = false;
    }

    // ------------------------------------------------------------------ inbound messages

    @Override
    public void onLocalControl(String json) {
        runOnUiThread(() -> {
            // type, sender and payload are read from the raw JSON; the whole message is logged
            // before a message without a type is dropped.
            String type = JsonUtil.getStrByName(json, "type");
            String fromAccount = JsonUtil.getStrByName(json, "fromUserId");
            String msg = JsonUtil.getStrByName(json, "message");
            LogUtils.fileI("本地控制行为:type= " + type + "  msg=  " + json);
            if (type == null) {
                return;
            }
            switch (type) {
                case "stuSendPicture":
                    // 学生交白板
                    mPresenter.downloadPic(JsonUtil.getStrByName(json, "score"), JsonUtil.getStrByName(json, "imgUrl"),
                            JsonUtil.getStrByName(json, "sendType"), JsonUtil.getStrByName(json, "fromName"),
                            accountOf(json, fromAccount), CommonDatas.getAccountId());
                    break;
                case "leaderSendPicture":
                    // 组长批改后交回的白板
                    mPresenter.downloadLeaderPic(JsonUtil.getStrByName(json, "score"), JsonUtil.getStrByName(json, "imgUrl"),
                            JsonUtil.getStrByName(json, "sendType"), JsonUtil.getStrByName(json, "fromName"),
                            accountOf(json, fromAccount), CommonDatas.getAccountId(), fromAccount);
                    break;
                case "StudentExample":
                    mPresenter.downloadExample(msg, fromAccount);
                    break;
                // Vote answers go to the teacher board, and also to the class board panel when one
                // is open.
                case "voteResult":
                    mTeaWhiteBoardFragment.updateVoteResult(fromAccount, msg);
                    if (mClassWhiteBoardFragment != null) {
                        mClassWhiteBoardFragment.updateVoteView(fromAccount, msg);
                    }
                    break;
                // Answers for the float vote tool are dropped while that tool is closed and
                // floatVote is null.
                case "voteBallResult":
                    if (floatVote != null) {
                        floatVote.updateVoteResult(fromAccount, msg);
                    }
                    break;
                // The whole JSON is handed over, not just the payload.
                case "responder":
                    mPresenter.convertTime(json);
                    break;
                case "sendPicToTea":
                    // 学生屏幕截图，供查看学生屏幕
                    EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_LOOK_STUDENT, JsonUtil.getStrByName(json, "imgUrl")));
                    break;
                // The event carries no data; subscribers only learn that a paper was handed in.
                case "commitPaper":
                    EventBus.getDefault().post(new StudentCommitPaperMsg());
                    break;
                // The layer messages are re-posted on EventBus under their own constants with the
                // payload; this screen's onEvent has no case for them.
                case "layerCommitBoard":
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_COMMIT_BOARD, msg));
                    break;
                case "layerCommitVote":
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_COMMIT_VOTE, msg));
                    break;
                case "layerCommitExample":
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_COMMIT_EXAMPLE, msg));
                    break;
                case "layerCommitPaper":
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_COMMIT_PAGAER, msg));
                    break;
                case "layerTaskUpdate":
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_ADD_TASK, msg));
                    break;
                case "forceOffline":
                    // Another teacher claims the classroom.
                    mPresenter.getForceOffline(msg, fromAccount);
                    break;
                case "forceOfflineSucc":
                    // The other teacher leaves in 3 s; then this teacher's class info is cached anew.
                    ToastUtils.showShortToast(JsonUtil.getStrByName(msg, "responseTeacherName") + "老师已退出课堂");
                    scheduleReconnect(3000);
                    break;
                default:
                    // Unknown types are only logged.
                    LogUtils.fileI("未处理的课堂消息：" + type);
                    break;
            }
        });
    }

    /** The student the message is about: its accountId field, else the sender. */
    private String accountOf(String json, String fromAccount) {
        String accountId = JsonUtil.getStrByName(json, "accountId");
        // Example: an empty accountId from sender s1 gives s1; an accountId of a7 gives a7.
        return StringUtil.isNotEmpty(accountId) ? accountId : fromAccount;
    }

    @Override
    public void onDownloadPicSuccess(String fromName, String imgUrl, String sendType, String score, String accountId, File file) {
        // Each result goes to the teacher board and, when a class board panel is open, to the
        // panel as well.
        mTeaWhiteBoardFragment.updateWhiteBoardResult(score, file, fromName, imgUrl, sendType, accountId);
        if (mClassWhiteBoardFragment != null) {
            mClassWhiteBoardFragment.updateWhiteBoardResult(score, file, fromName, imgUrl, sendType, accountId);
        }
    }

    @Override
    public void onDownloadLeaderPicSuccess(String score, String imgUrl, String sendType, String fromName, String accountId, String leaderId, File file) {
        // The same fan-out for a board checked by a group leader, with the leader's account as an
        // extra argument.
        mTeaWhiteBoardFragment.updateLeaderWhiteBoardResult(score, file, fromName, imgUrl, sendType, accountId, leaderId);
        if (mClassWhiteBoardFragment != null) {
            mClassWhiteBoardFragment.updateLeaderView(score, file, fromName, imgUrl, sendType, accountId, leaderId);
        }
    }

    @Override
    public void onDownloadExampleSuccess(String fromUserId, String localPath) {
        // Student examples follow the same route: first the teacher board, then the open panel if
        // there is one.
        mTeaWhiteBoardFragment.examplePicList(fromUserId, localPath);
        if (mClassWhiteBoardFragment != null) {
            mClassWhiteBoardFragment.updateExampleView(fromUserId, localPath);
        }
    }

    /**
     * Example: minutes 12500 and rate 10000 give 2500, which goes to updateTime for the map's
     * userId; the difference is narrowed to int.
     */
    @Override
    public void onConvertTimeSuccess(HashMap<String, String> cacheInfoMap, long minutes, long rate) {
        // (answer, now, start) in milliseconds: the answer time in ms.
        runOnUiThread(() -> mStudentFragment.updateTime(cacheInfoMap.get("userId"), (int) (minutes - rate)));
    }

    // ------------------------------------------------------------------ events only this screen handles

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // Runs on the main thread (ThreadMode.MAIN), so tabs and overlays are changed directly
        // here.
        switch (msg.what) {
            case Constants.STOPPUSH:
                // STOPPUSH leads to a full exit, not just a stop of the push.
                exitApps();
                break;
            case Constants.LAYER_ATTEND_CLASS:
                mPresenter.classRoomMethods(false);
                break;
            case Constants.STUDENT_ANSWER_WHITE:
                // msg.object goes through String.valueOf, so a null object becomes the text
                // "null".
                pushBoard(String.valueOf(msg.object), false);
                break;
            case Constants.STUDENT_ANSWER_WHITE_XIAOZU:
                pushBoard(String.valueOf(msg.object), true);
                break;
            case Constants.LAYER_PASH_BOARD:
                // Acted on only when pushBoard has set boardToLeaders; clearing it makes a second
                // LAYER_PASH_BOARD do nothing.
                if (boardToLeaders != null) {
                    openClassWhiteBoard(String.valueOf(msg.object), boardToLeaders);
                    boardToLeaders = null;
                }
                break;
            case Constants.SWITCH_PUSHEXAMPLE_WIED_BAI:
                showWhiteBoard();
                // pathOf accepts a File or any other object, which is turned into a String.
                mTeaWhiteBoardFragment.PushExample(pathOf(msg.object));
                break;
            case Constants.SWITCH_PUSHEXAMPLE_WIED:
                showWhiteBoard();
                mTeaWhiteBoardFragment.PushExample2(pathOf(msg.object));
                break;
            case Constants.WBCLOSE:
                WBClosePush();
                break;
            case Constants.LOOK_TOPIC:
                changeTab(TAB_WHITE_BOARD);
                break;
            case Constants.MAIN_SWITCH_LAYER:
                changeTab(TAB_LAYER);
                break;
            case Constants.MAIN_SWITCH_WHITE_BOARD:
                showWhiteBoard();
                break;
            case Constants.EVENT_SWITCH_TO_WHITE_BOARD:
                // The layer tab is shown first, then a second event asks it to show its board
                // view.
                changeTab(TAB_LAYER);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LAYER_WHITE_BOARD));
                break;
            // Both cases fall through to the layer tab's paper view.
            case Constants.EVENT_SWITCH_TO_WHITE_PAPER:
            case Constants.LAYER_UPDATE_PAGER:
                changeTab(TAB_LAYER);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LAYER_PAPER_BOARD));
                break;
            case Constants.INTENT_OFFICE:
                // Without overlay permission only a toast shows, and officePath keeps its old
                // value.
                if (mFloatPermissionManager.checkPermission(getApplicationContext())) {
                    officePath = String.valueOf(msg.object);
                    createPPT(true);
                } else {
                    ToastUtils.showShortToast("请进入平板管家--悬浮窗权限--选择星河课堂---勾选悬浮窗权限");
                }
                break;
            case Constants.STOPTIME:
                // Both timer forms are destroyed, then closeTool removes their overlays and clears
                // floatTimer.
                if (floatTimer != null) {
                    floatTimer.onDestroy();
                }
                if (timeNorrow != null) {
                    timeNorrow.destory();
                }
                closeTool(TOOL_TIMER);
                break;
            case Constants.STOP_TIME_NORROW:
                narrowTimer(msg);
                break;
            case Constants.CLOSENAMING:
                closeTool(TOOL_NAMING);
                break;
            case Constants.NAMINGNORROW:
                narrowTool(TOOL_NAMING, getString(R.string.main_naming));
                break;
            case Constants.CLOSE_NAMING_EXIT:
                closeTool(TOOL_NAMING);
                // The naming tool is closed, the student tab refreshed, and a fresh naming tool
                // opened.
                mStudentFragment.onRefreshing();
                showNaming();
                break;
            case Constants.CLOSEVOTE:
                closeTool(TOOL_VOTE);
                // Cleared so the next showVote builds a new vote tool instead of restoring this
                // one.
                floatVote = null;
                break;
            case Constants.NARROWVOTE:
                narrowTool(TOOL_VOTE, getString(R.string.main_vote));
                break;
            case Constants.CLOSE_VOTE_EXIT:
                // The vote tool stays open and is given the roster from the student tab again.
                mStudentFragment.onRefreshing();
                if (floatVote != null) {
                    floatVote.setStudentData(mStudentFragment.getSchoolSubGroupStudent());
                }
                break;
            case Constants.AWARDCLOSE:
                // The award tool leaves EventBus before it is dropped, so it receives no further
                // events.
                if (floatAward != null && EventBus.getDefault().isRegistered(floatAward)) {
                    EventBus.getDefault().unregister(floatAward);
                }
                floatAward = null;
                closeTool(TOOL_AWARD);
                break;
            case Constants.AWARDNORROW:
                narrowTool(TOOL_AWARD, getString(R.string.main_award));
                break;
            default:
                break;
        }
    }

    private static String pathOf(Object object) {
        return object instanceof File ? ((File) object).getPath() : String.valueOf(object);
    }

    private void showWhiteBoard() {
        // Only switches tabs; an open class board panel is not shown.
        changeTab(TAB_WHITE_BOARD);
    }

    /**
     * A picture goes to the class (or to the group leaders): the whiteboard uploads and sends it;
     * once its task is on the master machine the class-board statistics panel follows the answers.
     */
    private void pushBoard(String path, boolean isLeader) {
        showWhiteBoard();
        if (isLeader) {
            mTeaWhiteBoardFragment.setCurLeaderBackground(path);
        } else {
            mTeaWhiteBoardFragment.setCurBackground(path);
        }
        // A panel from an earlier board is removed first, so it does not stay while the new board
        // is being sent.
        closeClassWhiteBoard();
        boardToLeaders = isLeader;
    }

    /**
     * The board pushBoard sent has its task cached (its upload succeeded): its panel opens with
     * the board's master-machine address.
     */
    private void openClassWhiteBoard(String uuid, boolean isLeader) {
        // Asks the local API for the task with this uuid in the current class for this teacher.
        new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), uuid,
                new ApiCallback<GetTaskDetailByTeacherResponse>() {
            @Override
            public void onSuccess(GetTaskDetailByTeacherResponse data) {
                GetTaskDetailByTeacherResponse.TaskInfoBean task = data.getTaskInfo();
                // the whiteboard names the class's board 全班 and the leaders' 组长推送 (a layered push, other names)
                if (isFinishing() || task == null || !(isLeader ? "组长推送" : "全班").equals(task.getTaskName())) {
                    return;
                }
                // Closed again in case another panel opened while the request was running.
                closeClassWhiteBoard();
                // Leader count taken from the whiteboard's static onlineLeader; 0 when it is null.
                int leaderNum = TeaWhiteBoardFragment.onlineLeader == null ? 0 : TeaWhiteBoardFragment.onlineLeader.size();
                // The panel gets the board url, the roster, the listeners, the leader flag and the
                // leader count; a click on the whiteboard tab shows it.
                mClassWhiteBoardFragment = ClassWhiteBoardFragment.newInstance(task.getBoardUrl(),
                        mStudentFragment.getSchoolSubGroupStudent(), listenerList, isLeader, leaderNum);
                FragmentUtils.addFragment(getSupportFragmentManager(), mClassWhiteBoardFragment, R.id.ll_content, true);
            }

            // On failure or error no panel opens; pushBoard has already closed the previous one.
            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    private void closeClassWhiteBoard() {
        if (mClassWhiteBoardFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction().remove(mClassWhiteBoardFragment).commitAllowingStateLoss();
            mClassWhiteBoardFragment = null;
        }
    }

    // ------------------------------------------------------------------ float ball and its tools

    private void initFloatView() {
        Drawable drawable = BackGroudSeletor.getdrawble("float_ball", this);
        FloatBallCfg ballCfg = new FloatBallCfg(Utils.dip2Px(90), drawable, FloatBallCfg.Gravity.RIGHT_BOTTOM, false);
        FloatMenuCfg menuCfg = new FloatMenuCfg(Utils.dip2Px(360), Utils.dip2Px(50));
        mFloatballManager = new FloatBallManager(getApplicationContext(), ballCfg, menuCfg, false);
        // Six menu items, in order: timer, naming, vote, award, responder and doodle. The timer
        // item reuses a running timer, because newTimerView creates one only while floatTimer is
        // null.
        mFloatballManager.addMenuItem(menuItem(R.mipmap.tac_bt_circular, () -> showTool(TOOL_TIMER, newTimerView())))
                .addMenuItem(menuItem(R.mipmap.icon_naming_man, this::showNaming))
                .addMenuItem(menuItem(R.mipmap.icon_check_oval_selected, this::showVote))
                .addMenuItem(menuItem(R.mipmap.icon_award_1, this::showAward))
                .addMenuItem(menuItem(R.mipmap.responde_no1, this::chooseResponder))
                .addMenuItem(menuItem(R.mipmap.iv_correct_menu_enlarge, this::createScrawl))
                .buildMenu();
        mFloatPermissionManager = new FloatPermissionManager();
        FloatBallManager.IFloatBallPermission permission = new FloatBallManager.IFloatBallPermission() {
            @Override
            public boolean onRequestFloatBallPermission() {
                // Always reports true after starting the permission request; the actual check is
                // left to FloatPermissionManager.
                requestFloatBallPermission(MainActivity.this);
                return true;
            }

            @Override
            public boolean hasFloatBallPermission(Context context) {
                return mFloatPermissionManager.checkPermission(context);
            }

            @Override
            public void requestFloatBallPermission(Activity activity) {
                mFloatPermissionManager.applyPermission(activity);
            }
        };
        mFloatballManager.setPermission(permission);
    }

    private MenuItem menuItem(int icon, Runnable task) {
        return new MenuItem(ContextCompat.getDrawable(this, icon)) {
            @Override
            public void action() {
                // Every menu item closes the menu before its task runs.
                mFloatballManager.closeMenu();
                task.run();
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The main ball shows when the window attaches; the document ball is shown only by
        // createPPT, though both are hidden on detach.
        mFloatballManager.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFloatballManager.hide();
        mPPTFloatballManager.hide();
    }

    private View newTimerView() {
        if (floatTimer == null) {
            floatTimer = new FloatTimer();
            return floatTimer.getTimerView(this);
        }
        // While a timer exists its stored view is returned, so the same timer comes back instead
        // of a new one.
        return toolViews.get(TOOL_TIMER);
    }

    private void showNaming() {
        // Always builds a new naming tool; showTool replaces and removes the previous view.
        floatNaming = new FloatNaming();
        showTool(TOOL_NAMING, floatNaming.getAwardView(this, this, mStudentFragment.getSchoolSubGroupStudent()));
    }

    private void showVote() {
        // One vote tool at a time: a second tap restores the existing view, and its chip is
        // removed if the tool was narrowed.
        if (floatVote == null) {
            floatVote = new FloatVote();
            View view = floatVote.getVoteView(this, this);
            floatVote.setStudentData(mStudentFragment.getSchoolSubGroupStudent());
            showTool(TOOL_VOTE, view);
        } else {
            restoreTool(TOOL_VOTE);
        }
    }

    private void showAward() {
        // Same pattern for the award tool: built once, restored afterwards.
        if (floatAward == null) {
            floatAward = new FloatAward();
            View view = floatAward.getAwardView(this, this);
            floatAward.setStudentData(mStudentFragment.getSchoolSubGroupStudent(), "");
            showTool(TOOL_AWARD, view);
        } else {
            restoreTool(TOOL_AWARD);
        }
    }

    /**
     * 抢答: the whole class or the group leaders; the answers are ranked on the student tab.
     */
    private void chooseResponder() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"全班抢答", "组长抢答"}, (DialogInterface dialog, int which) -> {
                    if (which == 0) {
                        LocalControlUtils.teacherResponder(this);
                    } else {
                        LocalControlUtils.teacherLeaderResponder(this);
                    }
                    // The request goes out either way, but the student tab opens only if someone
                    // can answer: any online student for the whole class, or an online leader for
                    // the leaders' round.
                    if (which == 0 ? EmptyUtils.isNotEmpty(getOnlineStudentInServer()) : leaderOnline()) {
                        changeTab(TAB_STUDENT);
                        mStudentFragment.showResponderView();
                    }
                }).show();
    }

    /** Whether a group leader (I02) of the roster is online in the server's roster. */
    private boolean leaderOnline() {
        List<String> online = getOnlineStudentInServer();
        // The online list is worked out once before the loop; a group whose student list is null
        // is skipped.
        for (StudentDataResponse.DataBean group : mStudentFragment.getSchoolSubGroupStudent()) {
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> students = group.getTchClassSubGroupStudent().getTchSubGroupStudent();
            for (int i = 0; students != null && i < students.size(); i++) {
                if ("I02".equals(students.get(i).getIdentityType()) && online.contains(students.get(i).getAccountNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    private WindowManager.LayoutParams overlayParams(int gravity, boolean fullScreen) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O (API 26) overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input, such as back, with the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = gravity;
        // Full-screen overlays (doodle and document) fill the screen; tools and chips wrap their
        // content.
        params.width = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void addOverlay(View view, WindowManager.LayoutParams params) {
        // Failures, such as a missing overlay permission or a view added twice, are logged instead
        // of thrown.
        try {
            mWindowManager.addView(view, params);
        } catch (Exception e) {
            LogUtils.fileE("悬浮窗显示失败：" + e.getMessage());
        }
    }

    private void removeOverlay(View view) {
        // Accepts null and views that are not attached, so callers can pass the result of a map's
        // remove() directly.
        if (view != null && view.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(view);
        }
    }

    private void showTool(int tool, View view) {
        // A null view changes nothing.
        if (view == null) {
            return;
        }
        // The tool's chip goes first; for the timer its small countdown is destroyed as well.
        removeOverlay(narrowViews.remove(tool));
        if (tool == TOOL_TIMER && timeNorrow != null) {
            timeNorrow.destory();
            timeNorrow = null;
        }
        // A different view for the same slot replaces the old overlay.
        if (toolViews.get(tool) != view) {
            removeOverlay(toolViews.get(tool));
            toolViews.put(tool, view);
        }
        // An attached view stays where it is. A new one takes its size from its own layout params
        // when it has them, else it wraps its content.
        if (!view.isAttachedToWindow()) {
            WindowManager.LayoutParams params = overlayParams(Gravity.CENTER, false);
            if (view.getLayoutParams() != null) {
                params.width = view.getLayoutParams().width;
                params.height = view.getLayoutParams().height;
            }
            addOverlay(view, params);
        }
    }

    private void restoreTool(int tool) {
        // Nothing stored for the tool means nothing to restore.
        View view = toolViews.get(tool);
        if (view != null) {
            showTool(tool, view);
        }
    }

    private void closeTool(int tool) {
        // Both forms are removed and forgotten. Only the timer object is cleared here; vote and
        // award are cleared by their event handlers.
        removeOverlay(toolViews.remove(tool));
        removeOverlay(narrowViews.remove(tool));
        if (tool == TOOL_TIMER) {
            floatTimer = null;
        }
    }

    /**
     * Puts the tool away into a small chip at the right edge; a tap on the chip brings it back.
     */
    private TextView narrowTool(int tool, String label) {
        // The full view is detached but kept in toolViews, so restoreTool can put it back.
        removeOverlay(toolViews.get(tool));
        removeOverlay(narrowViews.remove(tool));
        LinearLayout chip = new LinearLayout(this);
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setBackgroundResource(R.mipmap.menu_bg_selected);
        chip.setPadding(Utils.dip2Px(8), Utils.dip2Px(4), Utils.dip2Px(8), Utils.dip2Px(4));
        // hours is a hidden first TextView stored as the chip's tag; narrowTimer passes it to
        // TimeNorrow.
        TextView hours = new TextView(this);
        hours.setVisibility(View.GONE);
        TextView text = new TextView(this);
        text.setText(label);
        chip.addView(hours);
        chip.addView(text);
        chip.setTag(hours);
        chip.setOnClickListener(v -> restoreTool(tool));
        narrowViews.put(tool, chip);
        // The chip sits at the right edge, centred vertically.
        addOverlay(chip, overlayParams(Gravity.RIGHT | Gravity.CENTER_VERTICAL, false));
        // Returns the label so the caller can overwrite it, as narrowTimer does with the time.
        return text;
    }

    /**
     * The timer's small form shows the time left of a countdown (kept running), or the stopwatch
     * time when it was narrowed.
     */
    private void narrowTimer(EventBusMsg msg) {
        TextView text = narrowTool(TOOL_TIMER, getString(R.string.main_timer));
        View chip = narrowViews.get(TOOL_TIMER);
        // Type S01 shows a fixed time from msg.miss[0] when there is one; other types start a
        // TimeNorrow on the chip when mlCount is positive.
        if ("S01".equals(msg.type)) {
            if (msg.miss != null && msg.miss.length > 0) {
                text.setText(TimeUtils.FormatMiss(msg.miss[0]));
            }
            return;
        }
        // With mlCount 0 or below the chip keeps only its label.
        if (msg.mlCount > 0) {
            timeNorrow = new TimeNorrow();
            timeNorrow.getTimeNorrow((TextView) chip.getTag(), text, msg.mlCount, false);
            if (msg.start) {
                timeNorrow.getTimeNorrow((TextView) chip.getTag(), text, msg.mlCount, true);
            }
        }
    }

    // ------------------------------------------------------------------ doodle and office overlays

    private void createScrawl() {
        // The menu item toggles: a second tap closes the doodle.
        if (isShowScrawl) {
            closeScrawl();
            return;
        }
        // Built once; the button listeners set here stay with the reused layout.
        if (mTuyaLayout == null) {
            mTuyaLayout = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_ball_tuya_view, null);
            mDrawingView = mTuyaLayout.findViewById(R.id.img_screenshot);
            ImageButton brush = mTuyaLayout.findViewById(R.id.brush);
            ImageButton undo = mTuyaLayout.findViewById(R.id.undo);
            ImageButton quxiao = mTuyaLayout.findViewById(R.id.quxiao);
            final int[] colors = {0xffFF4444, 0xff000000, 0xff33B5E5, 0xff99CC00, 0xffFFBB33};
            // A one-element array so the lambda can change the colour index.
            final int[] color = {0};
            // Each tap on the brush takes the next pen colour.
            brush.setOnClickListener(v -> {
                color[0] = (color[0] + 1) % colors.length;
                mDrawingView.setPenColor(colors[color[0]]);
            });
            undo.setOnClickListener(v -> mDrawingView.undo());
            quxiao.setOnClickListener(v -> closeScrawl());
        }
        addOverlay(mTuyaLayout, overlayParams(Gravity.CENTER, true));
        isShowScrawl = true;
        mTuyaLayout.findViewById(R.id.paint_bar).setVisibility(View.VISIBLE);
        // Each opening starts from a clean canvas with pen size 10 and the red colour, whatever
        // the brush last chose.
        mDrawingView.clean();
        mDrawingView.initializePen();
        mDrawingView.setPenSize(10);
        mDrawingView.setPenColor(getResources().getColor(R.color.red));
    }

    private void closeScrawl() {
        // The drawing is wiped on close, not kept for the next time.
        if (mDrawingView != null) {
            mDrawingView.clean();
            mDrawingView.initializePen();
        }
        removeOverlay(mTuyaLayout);
        isShowScrawl = false;
    }

    private void pptFloatView() {
        Drawable drawable = BackGroudSeletor.getdrawble("float_ball", this);
        // A 70 dp ball on the right edge that later hides half of itself; a click toggles the
        // document through createPPT(false).
        FloatBallCfg ballCfg = new FloatBallCfg(Utils.dip2Px(70), drawable, FloatBallCfg.Gravity.RIGHT_CENTER, false);
        ballCfg.setHideHalfLater(true);
        FloatMenuCfg menuCfg = new FloatMenuCfg(Utils.dip2Px(360), Utils.dip2Px(50));
        mPPTFloatballManager = new FloatBallManager(getApplicationContext(), ballCfg, menuCfg, true);
        mPPTFloatballManager.setOnFloatBallClickListener(() -> {
            createPPT(false);
            mPPTFloatballManager.closeMenu();
        });
        mPPTFloatballManager.buildMenu();
    }

    /**
     * Shows the document full screen through the online office preview, or puts it away; the
     * small ball stays to bring it back.
     */
    private void createPPT(boolean load) {
        // The WebView is built once, with JavaScript on, a wide viewport and no zoom.
        if (mPPTLayout == null) {
            mPPTLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_ball_ppt_view, null);
            officeWebView = mPPTLayout.findViewById(R.id.office);
            officeWebView.getSettings().setJavaScriptEnabled(true);
            officeWebView.getSettings().setUseWideViewPort(true);
            officeWebView.getSettings().setSupportZoom(false);
        }
        // Puts the document away only when not loading; the ball icon changes and the overlay is
        // removed.
        if (isShowPPT && !load) {
            mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext()));
            removeOverlay(mPPTLayout);
            isShowPPT = false;
            return;
        }
        // The path is escaped with Uri.encode as the furl value, so spaces become %20; the id
        // parameter depends on whether the path contains the given marker.
        if (load && StringUtil.isNotEmpty(officePath)) {
            String url = officePath.contains("pubquanlang") ? CommonDatas.getOfficePreviewUrl() + "?i=OW365_PUB_APP_ID&n=5&furl=" + Uri.encode(officePath)
                    : CommonDatas.getOfficePreviewUrl() + "?i=OW365_APP_ID&n=5&furl=" + Uri.encode(officePath);
            officeWebView.loadUrl(url);
            LogUtils.file("文档url:" + url);
        }
        // Added only when hidden, so a new load into an open overlay just replaces the page.
        if (!isShowPPT) {
            addOverlay(mPPTLayout, overlayParams(Gravity.CENTER, true));
            isShowPPT = true;
        }
        mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), BackGroudSeletor.getdrawble("float_ball_cw", getApplicationContext()));
        // Shown again so both balls stay above the document.
        mPPTFloatballManager.hide();
        mPPTFloatballManager.show();
        mFloatballManager.hide();
        mFloatballManager.show();
    }

    // ------------------------------------------------------------------ view state for the presenter

    @Override
    public boolean isPushScreen() {
        return isPushScreen;
    }

    @Override
    public boolean isOpenFile() {
        return isOpenFile;
    }

    @Override
    public int getReconnectNum() {
        return reconnectNum;
    }

    @Override
    public String getStartClassRoomDuration() {
        return startClassRoomDuration;
    }

    @Override
    public String getEndClassRoomDuration() {
        return endClassRoomDuration;
    }

    @Override
    public void setStartClassRoomDuration(String startClassRoomDuration) {
        this.startClassRoomDuration = startClassRoomDuration;
    }

    @Override
    public void setEndClassRoomDuration(String endClassRoomDuration) {
        this.endClassRoomDuration = endClassRoomDuration;
    }

    @Override
    public boolean isProjectionScreen() {
        return isProjectionScreen;
    }

    /**
     * Returns the live list, not a copy: changes made through it show in the counters at the next
     * updateOnlineText.
     */
    @Override
    public ArrayList<String> getOnlineStudent() {
        return onlineStudent;
    }

    @Override
    public ArrayList<String> getOnlineListener() {
        return onlineListener;
    }

    /**
     * Same list that getOnlineStudentInServer and onNewListenerListSuccess read.
     */
    @Override
    public ArrayList<String> getTeacherOnlineFriends() {
        return teacherOnlineFriends;
    }

    @Override
    public ArrayList<ListenerListBean> getListenerList() {
        return listenerList;
    }

    @Override
    public void setListenerList(ArrayList<ListenerListBean> listenerList) {
        // The field is replaced on the caller's thread; the student tab update is posted to the UI
        // thread.
        this.listenerList = listenerList;
        runOnUiThread(() -> mStudentFragment.setListenerList(listenerList));
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToastSafe(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the fragments first and opens the exit dialog only when none of them takes
        // it. Back is always consumed, so it never closes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!FragmentUtils.dispatchBackPress(getSupportFragmentManager())) {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes durationTask and any pending ReconnectRunnable before anything else is torn
        // down.
        handler.removeCallbacksAndMessages(null);
        unregisterEventBus(this);
        if (floatAward != null && EventBus.getDefault().isRegistered(floatAward)) {
            EventBus.getDefault().unregister(floatAward);
        }
        if (floatTimer != null) {
            floatTimer.onDestroy();
        }
        if (timeNorrow != null) {
            timeNorrow.destory();
        }
        // Keys are copied first because closeTool removes entries from toolViews during the loop.
        for (int tool : new ArrayList<>(toolViews.keySet())) {
            closeTool(tool);
        }
        // Removes any chip whose tool had no entry in toolViews.
        for (View view : narrowViews.values()) {
            removeOverlay(view);
        }
        // closeScrawl and removeOverlay accept a doodle or document that was never built.
        closeScrawl();
        removeOverlay(mPPTLayout);
        mFloatballManager.hide();
        mPPTFloatballManager.hide();
        mPresenter.destoryTimer();
        super.onDestroy();
    }
}
