/*
 * Drives the teacher's main classroom screen. It talks to a local classroom server through
 * callback-style API objects, keeps that server's cached class, listener and screen-sharing state
 * in step with the current teacher, and reports each result back through the IMainContract view
 * held in mView. A session start runs cacheClassInfo, which either hands off to the view when
 * another account holds the class or calls cacheInfo; on a fresh start cacheInfo resets stale
 * states, ends cached listeners and notifies students, and on a reconnection it restores screen
 * sharing. connectOpenFire opens the XMPP link, routes presence changes into updateOnline and
 * starts the five-second roster poll kept in timer. Classes are opened by attendClassroom or
 * recoverClassroom and closed by classRoomOvers or classOverPrompt, and leaving runs uploadLog,
 * whose Rx disposable in subscribe keeps a second upload from starting while one is live.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.FileNewCallback;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAttendClassroomLocal;
import com.vellenor.teacher.httprequest.api.ApiFinishClassroomLocal;
import com.vellenor.teacher.httprequest.api.ApiGetClassTeacher;
import com.vellenor.teacher.httprequest.api.ApiUpdateAPP;
import com.vellenor.teacher.httprequest.api.ApiUpdateClassroomDuration;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.ClassTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.FinishClassroomLocalResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;
import com.vellenor.teacher.httprequest.httpresponse.RecoverClassRoomResponse;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAPPResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheTeacherInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskDetailByTeacher;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskList;
import com.vellenor.teacher.httprequest.localapi.LocalApiLockScreen;
import com.vellenor.teacher.httprequest.localapi.LocalApiProjectionScreen;
import com.vellenor.teacher.httprequest.localapi.LocalApiRecoverClassroom;
import com.vellenor.teacher.httprequest.localapi.LocalApiRegister;
import com.vellenor.teacher.httprequest.localapi.LocalApiTeacherPushScreen;
import com.vellenor.teacher.presenter.contract.IMainContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.JsonUtil;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only two fields of its own. Class identity (account, school, class, classroom number) is
 * read from CommonDatas each time a request is built, so a request uses whatever CommonDatas holds
 * at that moment. The view used throughout is mView, passed to BasePresenter by the constructor.
 */
public class IMainPresenter extends BasePresenter<IMainContract.View> implements IMainContract.Presenter {

    /**
     * Timer behind the periodic roster poll. getStudentStatus cancels and replaces it, and
     * destoryTimer cancels it.
     */
    private Timer timer;
    /**
     * Disposable of the running log-upload pipeline. uploadLog starts a pipeline only when this is
     * null or already disposed, and the pipeline disposes it when it finishes.
     */
    private Disposable subscribe;

    public IMainPresenter(IMainContract.View mView) {
        super(mView);
    }

    @Override
    public void cacheClassInfo(final boolean isReconnection) {
        // Reads the cached "classInfo" record that cacheInfo writes; its operateAccountNo tells
        // whether another account already holds this class.
        new LocalApiGetCache().GetCache("classInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    LogUtils.fileI("获取本节课课堂数据" + response.getValue());
                    try {
                        // Missing keys read as empty strings through optString, so a record
                        // without operateAccountNo takes the no-owner path below.
                        JSONObject jsonObject = new JSONObject(response.getValue());
                        String accountId = jsonObject.optString("operateAccountNo");
                        String userName = jsonObject.optString("teacherName");

                        // Three outcomes, for example with current account 1001: a cached 1002
                        // reports that teacher to the view and writes nothing; a cached 1001
                        // rewrites classInfo and then checks the performance cache; an empty value
                        // rewrites classInfo and clears the performance cache.
                        if (StringUtil.isNotEmpty(accountId) && !accountId.equals(CommonDatas.getAccountId())) {
                            mView.onExistingTeaSuccess(userName, accountId, isReconnection);
                        } else {
                            // Runs in both remaining cases, so afterwards the cached record names
                            // the current account.
                            cacheInfo(isReconnection);
                            if (StringUtil.isNotEmpty(accountId) && accountId.equals(CommonDatas.getAccountId())) {
                                // Only when the same teacher re-enters is the earlier performance
                                // data looked at; any other value than "{}" is kept as it is.
                                new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        //缓存成绩数据为空时清空课堂表现信息
                                        if ("0".equals(response.getCode()) && "{}".equals(response.getValue())) {
                                            emptyClassInfo();
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        mView.onShowTip(message);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            } else {
                                emptyClassInfo();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The view gets both a tip and the existing-teacher error, with the reconnection
                // flag passed through unchanged.
                mView.onShowTip(message);
                mView.onExistingTeaError(message, isReconnection);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 强制下线
     */
    @Override
    public void forcedOffline(final String teacherId, final boolean isReconnection) {
        // Runs on a new thread because the URLConnection below does blocking network I/O, which
        // Android refuses on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //取得资源对象: the time source is the setting "time_url", by default the address below
                    URL url = new URL(Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE)
                            .getString("time_url", "http://www.teacher-cloud.example"));
                    //生成连接对象
                    URLConnection uc = url.openConnection();
                    //发出连接
                    uc.connect();
                    //取得网站日期时间
                    long data = uc.getDate();
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    // The server time is formatted as yyyy-MM-dd HH:mm:ss in the device's default
                    // time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar cd = Calendar.getInstance();
                    // URLConnection.getDate() gives the Date response header in epoch
                    // milliseconds, or 0 when the header is absent, in which case the epoch itself
                    // is formatted.
                    cd.setTimeInMillis(data);
                    String time = formatter.format(cd.getTime());
                    // The payload carries the requesting teacher's name and the server-derived
                    // time; it is sent as a "forceOffline" message addressed to teacherId.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("requestTeacherName", CommonDatas.getUserName());
                        json.put("date", time);
                        new LocalApiCurrency().Currency("forceOffline", json.toString(), "M01", CommonDatas.getAccountId(), teacherId, new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // Only code "0" shows the toast and schedules the re-cache; any
                                // other code is dropped without a message.
                                if (response.getCode().equals("0")) {
                                    ToastUtils.showShortToast("强制下线成功！");
                                    // new Handler() binds to the Looper of the thread running this
                                    // callback. After 2000 ms cacheInfo writes the current account
                                    // into classInfo, replacing the forced-out teacher's record.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            //重新缓存课堂信息
                                            cacheInfo(isReconnection);
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                mView.onShowTip(message);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // the time source is unreachable: the claim can't be dated, so it is not sent
                    mView.onShowTip("网络错误，请稍候重试！");
                }
            }
        }).start();
    }

    @Override
    public void cacheInfo(final boolean isReconnection) {
        // Builds the class identity record that cacheClassInfo later compares. If a put throws,
        // the record keeps the fields added before it and is still written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("className", CommonDatas.getClassName());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("termType", CommonDatas.getTermType());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("teacherIcon", CommonDatas.getIconUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.file("缓存课堂数据" + jsonObject.toString());
        // Written under "classInfo", the same key that cleanCacheInfo overwrites with an empty
        // object.
        new LocalApiCacheInfo().CacheInfo("classInfo", jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                try {
                    if (response.getCode().equals("0")) {
                        LogUtils.fileI(" CacheInfo onSuccess " + response.getMessage());
                        // A reconnection keeps the running class and only restores screen sharing.
                        // A fresh start resets stale classroom states, ends cached listeners and
                        // sends "updateClassInfo" so students refresh their class state.
                        if (isReconnection) {
                            setPushScreen();
                        } else {
                            getClassState();
                            setListenerListExit();
                            openFireInterface("updateClassInfo", "老师通知学生更新课堂状态", "M03", CommonDatas.getAccountId(), "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.file("设置课堂信息  " + message);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Restores screen sharing after a reconnect from the view's two flags: push and projection
     * both on restarts both, push alone restarts pushing, projection alone only re-requests
     * projection, and neither does nothing. Each restart adds a classroom detail entry.
     */
    private void setPushScreen() {
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        if (mView != null && mView.isPushScreen() && mView.isProjectionScreen()) {
            mView.onSetOpenPusher();
            // startPush also tells students to play, saves "StartScreenSharing" under the "screen"
            // key and adds its own detail entry.
            startPush();
            LogUtils.file("断网重连成功，再次打开推投屏");
            // Type "1" is the value for which projectionScreen shows its success tip; here every
            // outcome of the request is discarded.
            new LocalApiProjectionScreen().ProjectionScreen("1", CommonDatas.getLocalHostIP(), "", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onFailure() {

                }
            });
            // Detail entries are added as soon as the requests are sent, without waiting for their
            // results.
            LocalControlUtils.addClassroomDetailInfo("O16", "", "断网重连成功，再次投屏");
            LocalControlUtils.addClassroomDetailInfo("O14", "", "断网重连成功，再次推屏");
        } else if (mView != null && mView.isPushScreen() && !mView.isProjectionScreen()) {
            mView.onSetOpenPusher();
            startPush();
            LogUtils.file("断网重连成功，再次打开推屏");
            LocalControlUtils.addClassroomDetailInfo("O14", "", "断网重连成功，再次推屏");
        } else if (mView != null && !mView.isPushScreen() && mView.isProjectionScreen()) {
            LogUtils.file("断网重连成功，再次打开投屏");
            mView.onSetOpenPusher();
            // Same projection request as in the first branch, sent with the same stream name of
            // account and user name joined by "_".
            new LocalApiProjectionScreen().ProjectionScreen("1", CommonDatas.getLocalHostIP(), "", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onFailure() {

                }
            });
            LocalControlUtils.addClassroomDetailInfo("O16", "", "断网重连成功，再次投屏");
        }
    }

    @Override
    public void emptyClassInfo() {
        // Stores an empty JSON object, "{}", the same string cacheClassInfo tests for when
        // deciding the performance cache is empty.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", new JSONObject().toString());
    }

    @Override
    public void getClassState() {
        //查询组长是否批改了
        LocalControlUtils.getClassState("correct", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String value) {
                try {
                    // A stored value that is not JSON throws here and is only printed; that state
                    // key is then left untouched.
                    String action = new JSONObject(value).optString("action");
                    LogUtils.fileI("获取组长批改状态" + action);
                    // Only "leaderCorrect" is reset to "nothing"; any other action, including an
                    // empty one, is left as stored.
                    if (action.equals("leaderCorrect")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "nothing");
                        LocalControlUtils.saveClassState("correct", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //查询推屏状态
        LocalControlUtils.getClassState("screen", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String value) {
                try {
                    String action = new JSONObject(value).optString("action");
                    LogUtils.fileI("获取推屏课堂状态" + action);
                    // A share still marked active from an earlier session is reset to "nothing",
                    // and the student side is sent "StopScreenSharing" through studentOpenPlayer.
                    if (action.equals("StartScreenSharing")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "nothing");
                        LocalControlUtils.saveClassState("screen", jsonObject.toString());
                        studentOpenPlayer("StopScreenSharing");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //查询试卷状态
        LocalControlUtils.getClassState("paper", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String value) {
                try {
                    String action = new JSONObject(value).optString("action");
                    LogUtils.fileI("获取试卷课堂状态" + action);
                    // Only "pushPaper" is reset; other paper actions stay.
                    if (action.equals("pushPaper")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "nothing");
                        LocalControlUtils.saveClassState("paper", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //查询白板状态
        LocalControlUtils.getClassState("board", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String value) {
                try {
                    String action = new JSONObject(value).optString("action");
                    LogUtils.file("获取白板课堂状态" + action);
                    // Both the teacher's and the leader's whiteboard pushes are reset.
                    if (action.equals("pushWhiteBoard") || action.equals("pushWhiteBoardLeader")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "nothing");
                        LocalControlUtils.saveClassState("board", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Issued immediately, not after the state queries above complete.
        LocalControlUtils.unlockScreen(); // 解除主控机的锁屏
    }

    @Override
    public void setListenerListExit() {
        // The listener cache holds a JSON array of accounts; a "{}" value means no listeners and
        // skips the whole branch, including the view update.
        new LocalApiGetCache().GetCache("listenerList", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode()) && !"{}".equals(response.getValue())) {
                    Log.i("listenerList", response.getValue());
                    ArrayList<ListenerListBean> listenerList = new ArrayList<>();
                    try {
                        // If parsing fails partway, the entries read before the failure are kept
                        // and still handled below.
                        JSONArray jsonArray = new JSONArray(response.getValue());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            ListenerListBean listenerListBean = new ListenerListBean();
                            listenerListBean.setAccountNo(jsonArray.getJSONObject(i).optString("accountNo"));
                            listenerListBean.setAccountName(jsonArray.getJSONObject(i).optString("accountName"));
                            listenerListBean.setLoginTime(jsonArray.getJSONObject(i).optString("loginTime"));
                            listenerList.add(listenerListBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //通知缓存中的旁听人员退出课堂
                    if (EmptyUtils.isNotEmpty(listenerList)) {
                        // Account numbers are sent as List.toString text; for example accounts
                        // 1001 and 1002 give the targets string "[1001, 1002]".
                        List<String> listenerAccountNo = new ArrayList<>();
                        for (int j = 0; j < listenerList.size(); j++) {
                            listenerAccountNo.add(listenerList.get(j).getAccountNo());
                        }
                        if (EmptyUtils.isNotEmpty(listenerAccountNo)) {
                            LogUtils.fileI("设置旁听人员退出课堂:" + listenerAccountNo.toString());
                            openFireInterface("listenerOffline", "", "M02", CommonDatas.getAccountId(), listenerAccountNo.toString());
                            // Called only when at least one listener was found and told to leave.
                            LocalControlUtils.listenerInfo("full");
                        }
                    }
                    // The view receives the parsed list even when empty, for example from a cached
                    // "[]".
                    mView.setListenerList(listenerList);
                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void studentOpenPlayer(String type) {
        // Sends the share action for this teacher to the student side; success is ignored, while
        // errors and failures reach the view as tips.
        new LocalApiTeacherPushScreen().PushScreen(CommonDatas.getAccountId(), type, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误！");
            }
        });
    }

    @Override
    public void registerOpenfire() {
        // Registration uses the account number and a fixed password, the same pair connectOpenFire
        // logs in with.
        new LocalApiRegister().Register(CommonDatas.getAccountId(), "<OPENFIRE_PASSWORD>", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // An error response goes on to connect as well; only onFailure stops the chain,
                // with a toast.
                connectOpenFire();
            }

            @Override
            public void onError(String message) {
                connectOpenFire();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络出错");
            }
        });
    }

    @Override
    public void connectOpenFire() {
        // Logs in to the XMPP server on the local host with the account number; the listener below
        // turns connection events into view calls.
        XMPPConnectionUtils.getInstance().getXMPPConnection(CommonDatas.getAccountId(), "<OPENFIRE_PASSWORD>", CommonDatas.getLocalHostIP(), 5222, new XMPPConnectionUtils.OpenFireConnectionListener() {

            @Override
            public void connected() {
                if (mView != null) {
                    mView.onConnected();
                    // The roster poll starts on every connect; getStudentStatus cancels any
                    // earlier timer, so repeated connects keep a single poller.
                    getStudentStatus();
                }
            }

            @Override
            public void onLocalControl(String message) {
                if (mView != null) {
                    mView.onLocalControl(message);
                }
            }

            @Override
            public void connectionClosed() {
                //未打开文件时才提示连接关闭
                if (!mView.isOpenFile()) {
                    // While the view reports an open file, a closed connection is not shown.
                    mView.onConnectionClosed();
                }
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                if (mView != null) {
                    // A close whose message contains the stream "conflict" text goes to
                    // onConnectionClosedOnError; every other error is shown as a plain close.
                    if (e.getMessage() != null && e.getMessage().contains("conflict You can read more about the meaning of this stream")) {
                        mView.onConnectionClosedOnError();
                    } else {
                        mView.onConnectionClosed();
                    }
                }
            }

            @Override
            public void reconnectionSuccessful() {
                if (mView != null) {
                    mView.onReconnectionSuccessful();
                }
            }

            @Override
            public void reconnectionFailed() {
                if (mView != null) {
                    mView.reconnectionFailed();
                }
            }

            @Override
            public void onStateChange(String name, String state) { //name:accountno
                // Presence events arrive with the account number as name; updateOnline does the
                // bookkeeping.
                updateOnline(state, name);
            }
        });
    }

    /**
     * 在线状态更新
     *
     * @param state
     * @param name
     */
    public synchronized void updateOnline(final String state, String name) {
        // Updates the view's online student and listener sets, then reports the name, its resolved
        // state and both counts. It is synchronized on the presenter, so concurrent presence
        // events change the sets one at a time.
        if (mView == null) {
            LogUtils.fileE("updateOnline mView is null");
            return;
        }
        if (StringUtil.isEmpty(name)) {
            LogUtils.fileE("updateOnline name is null");
            return;
        }

        // Default for a name that is neither a known student nor a listener: online only when the
        // state is "available".
        boolean onlineState = "available".equals(state);
        // name must parse as an int, because student names are looked up by account number. For
        // example "available" for student 1001 adds "1001" once, and any other state removes it.
        if (EmptyUtils.isNotEmpty(StoredDatas.getStudentName(Integer.parseInt(name)))) {
            LogUtils.file("openfile 更新好友信息，name =" + name + "，state=" + state);
            if ("available".equals(state)) {
                if (!mView.getOnlineStudent().contains(name)) {
                    mView.getOnlineStudent().add(name);
                }
                onlineState = true;
            } else {
                mView.getOnlineStudent().remove(name);
                onlineState = false;
            }
        }
        //判断是否为旁听，若是，加入旁听在线列表
        if (EmptyUtils.isNotEmpty(mView.getListenerList())) {
            // If the name is both a student and a listener, the listener result is the one passed
            // to onUpdateOnline. A name found in neither list is reported with its own state.
            for (int i = 0; i < mView.getListenerList().size(); i++) {
                // Every matching listener entry is checked, so a repeated account in the list
                // gives the same result several times.
                if (mView.getListenerList().get(i).getAccountNo().equals(name)) {
                    if ("available".equals(state)) {
                        if (!mView.getOnlineListener().contains(name)) {
                            mView.getOnlineListener().add(name);
                        }
                        onlineState = true;
                    } else {
                        mView.getOnlineListener().remove(name);
                        onlineState = false;
                    }
                }
            }
        }

        // Counts are read after the updates; for example two students and one listener online give
        // 2 and 1.
        mView.onUpdateOnline(name,onlineState, mView.getOnlineStudent().size(),mView.getOnlineListener().size());
    }

    @Override
    public void setNewListenerList() {
        // Same parsing as setListenerListExit, but it only refreshes the view's list and reports
        // it; no listener is told to leave.
        new LocalApiGetCache().GetCache("listenerList", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode()) && !"{}".equals(response.getValue())) {
                    LogUtils.file("获取最新的旁听缓存列表", response.getValue());
                    ArrayList<ListenerListBean> listenerList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response.getValue());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            ListenerListBean listenerListBean = new ListenerListBean();
                            listenerListBean.setAccountNo(jsonArray.getJSONObject(i).optString("accountNo"));
                            listenerListBean.setAccountName(jsonArray.getJSONObject(i).optString("accountName"));
                            listenerListBean.setLoginTime(jsonArray.getJSONObject(i).optString("loginTime"));
                            listenerList.add(listenerListBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The list is stored before onNewListenerListSuccess runs, so that callback
                    // already sees it through getListenerList.
                    mView.setListenerList(listenerList);
                    mView.onNewListenerListSuccess(listenerList);
                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getForceOffline(String action, String forceFromUserId) {
        // After the local control server accepts the forced offline, listeners are ended, the
        // class is closed in the view and the log upload runs.
        LocalControlUtils.getForceOffline(action, forceFromUserId, new HttpCallBack.CallBack() {
            @Override
            public void onSuccessCallBack() {

                // The null check is inside the callback because the view can be gone by the time
                // the server answers.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                if (EmptyUtils.isNotEmpty(mView.getListenerList())) {
                    // Unlike setListenerListExit, the account list here comes from the view's
                    // copy, not from the cache.
                    LocalControlUtils.listenerInfo("full");
                    List<String> listenerAccountNo = new ArrayList<>();
                    for (int j = 0; j < mView.getListenerList().size(); j++) {
                        listenerAccountNo.add(mView.getListenerList().get(j).getAccountNo());
                    }
                    if (EmptyUtils.isNotEmpty(listenerAccountNo)) {
                        openFireInterface("listenerOffline", "", "M02", CommonDatas.getAccountId(), listenerAccountNo.toString());
                    }
                }
                //发送下课成功提示
                mView.onFinishClassroom();
                // Passes false, which uploadLog hands on unchanged to onExit.
                uploadLog(false);


            }

            @Override
            public void onErrorCallBack(String message) {
                mView.onShowTip(message);
            }
        });
    }


    /**
     * @param isFinishClassRoom 传给 onExit 的下课标记
     */
    @Override
    public void uploadLog(boolean isFinishClassRoom) {
        //学科_班级_账号_姓名.txt
        String examId = CommonDatas.getSubjectType() + "_" + CommonDatas.getClassName() + "_" + CommonDatas.getAccountId() + "_" + CommonDatas.getUserName() + ".txt";
        //日期(用于查找文件名)
        String dateFormat = TimeUtils.getNowString("yyyyMMdd");
        // Example with subject MATH, class C1, account 1001 and user T: the local file is
        // yyyyMMdd_MATH_C1_1001_T.txt in LOGDIR and the upload name is
        // yyyyMMddHHmmss_MATH_C1_1001_T.txt, filled with the current date and time.
        String sysDateFormat = TimeUtils.getNowString("yyyyMMddHHmmss");
        //日志目录
        String filePath = Constants.LOGDIR;
        //系统log文件绝对路径
        String sysPath = Constants.LOGDIR + "app-log_" + dateFormat + ".txt";
        //重命名后的文件名
        String newLogNameFormat = dateFormat + "_" + examId;
        //传给服务器的文件名: yyyyMMddHHmmss_学科_班级名_账号_姓名
        String newSysFileName = sysDateFormat + "_" + examId;
        // Runs only when no upload pipeline is live; a call made during an upload returns at once
        // and does not call onExit.
        if (subscribe == null || subscribe.isDisposed()) {
            try {
                // File work runs on the io scheduler and the observer on the main thread, so every
                // view call in the observer below happens on the main thread.
                Observable.create((ObservableEmitter<File> emitter) -> {
                    File logFile;
                    // If today's renamed file already exists, the system log and that file are
                    // merged through mergeFiles1 under the same name; otherwise the system log is
                    // renamed to that name.
                    if (FileUtils.isFileExists(filePath + newLogNameFormat)) {
                        LogUtils.fileI("进行日志文件合并:" + newSysFileName);
                        List<File> filePathList = new ArrayList<>();
                        File sysLog = new File(sysPath);
                        File exampleFile = new File(filePath + newLogNameFormat);
                        filePathList.add(sysLog);
                        filePathList.add(exampleFile);
                        logFile = FileUtils.mergeFiles1(filePathList, newLogNameFormat);
                    } else {
                        File sysLog = new File(sysPath);
                        File exampleFile = new File(filePath + newLogNameFormat);
                        sysLog.renameTo(exampleFile);
                        LogUtils.fileI("文件重命名成功,新的文件名：" + filePath + newLogNameFormat);
                        logFile = exampleFile;
                    }
                    // A null merge result completes the stream instead, which still reaches onExit
                    // through onComplete.
                    if (logFile != null) {
                        emitter.onNext(logFile);
                    } else {
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<File>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                subscribe = d;
                            }

                            @Override
                            public void onNext(File file) {
                                // Each early return disposes the pipeline first so the next
                                // uploadLog call can start.
                                if (EmptyUtils.isEmpty(file)) {
                                    subscribe.dispose();
                                    mView.onExit(isFinishClassRoom);
                                    return;
                                }
                                // Outside classroom mode the log is only renamed or merged, never
                                // uploaded.
                                if (!Constants.isClassroom) {
                                    subscribe.dispose();
                                    mView.onExit(isFinishClassRoom);
                                    return;
                                }
                                // A client built only for this upload: 3 s to connect, 60 s each
                                // for reading and writing.
                                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                                builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                                builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                                builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                                // Multipart POST to the local server's "upload" endpoint, tagged
                                // with the app context, carrying the file, its upload name, its
                                // size and a fixed type.
                                PostRequest<String> post = OkGo.<String>post(CommonDatas.getLocalHost() + "upload")
                                        .client(builder.build()).tag(Utils.getContext())
                                        .isMultipart(true)
                                        .params("file", file).params("fileName", newSysFileName).params("fileSize", file.length())
                                        .params("type", "app_log_teacher").params("courseId", "");
                                post.execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Success and error both call onExit with the same flag,
                                        // so leaving does not depend on the upload working.
                                        mView.hideLoadingSuccess("");
                                        mView.onExit(isFinishClassRoom);
                                        LogUtils.fileI("上传log成功");
                                    }

                                    @Override
                                    public void uploadProgress(Progress progress) {
                                        super.uploadProgress(progress);
                                        System.out.println("uploadProgress:" + progress);
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mView.hideLoadingError("");
                                        mView.onExit(isFinishClassRoom);
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        LogUtils.fileI("开始上传log");
                                        mView.showLoading("退出中，请稍后...");
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Runs after either outcome; disposing here is what lets a
                                        // later uploadLog call start a new pipeline.
                                        subscribe.dispose();
                                        LogUtils.fileI("上传log结束");
                                    }
                                });


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The emitter's work failing, for example an exception from the
                                // merge, still exits.
                                mView.onExit(isFinishClassRoom);
                            }

                            @Override
                            public void onComplete() {
                                mView.onExit(isFinishClassRoom);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void classRoomOvers() {
        mView.setEndClassRoomDuration(TimeUtils.getNowString());
        // The duration sent is the difference between the view's start time and the end time just
        // set, along with the view's reconnect count.
        new ApiFinishClassroomLocal().finishClassroomLocal(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getAppClassRoomId(),
                TimeUtils.getDifference(mView.getStartClassRoomDuration(), mView.getEndClassRoomDuration()), mView.getReconnectNum(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onFinishClassroom();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "noClass");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Marks the classroom as "noClass"; attendClassroom and recoverClassroom
                        // write "attendClassroom" under the same key.
                        LocalControlUtils.saveClassState("classRoom", jsonObject.toString());
                    }

                    @Override
                    public void onError(String message) {
                        mView.onShowTip(message);
                        LogUtils.fileE(message);
                    }

                    @Override
                    public void onFailure() {
                        // onFailure is shown as a closing timeout, and the saved class state stays
                        // unchanged.
                        mView.onShowTip("下课超时");
                    }
                });
    }

    @Override
    public void updateClassroomDuration() {
        // Reports progress for the current classroom. On success the start time becomes now, so
        // the duration later sent by classRoomOvers or classOverPrompt counts from this point.
        new ApiUpdateClassroomDuration().updateClassroomDuration(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAppClassRoomId(), 300, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.setStartClassRoomDuration(TimeUtils.getNowString());
            }

            @Override
            public void onError(String message) {
                LogUtils.fileI(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void checkVersion() {
        // The version name with dots removed, for example "2.3.1" gives "231"; an empty result or
        // one that StringUtil.strIsNum rejects stops the check without any message.
        String finalOldVersion = Utils.getLocalVersionName().replace(".", "");
        if (StringUtil.isEmpty(finalOldVersion) || !StringUtil.strIsNum(finalOldVersion)) {
            return;
        }

        // In classroom mode a cached answer keyed by school and class is tried first; outside it
        // the platform is asked directly and nothing is cached.
        if (Constants.isClassroom) {
            new LocalApiGetCache().GetCache("HC_getLatestModuleVerionUserLevel_T08_" + CommonDatas.getBelongSchoolId() + "_" + CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // A code other than "0" or a "{}" value counts as a cache miss.
                    if ("0".equals(response.getCode()) && !"{}".equals(response.getValue())) {
                        LogUtils.fileI("获取getLatestModuleVerionUserLevel缓存数据成功：" + response.getValue());
                        UpdateAPPResponse updateApp = new Gson().fromJson(response.getValue(), UpdateAPPResponse.class);
                        mView.onCheckVersionSuccess(updateApp, finalOldVersion);
                    } else {
                        LogUtils.fileI("获取getLatestModuleVerionUserLevel缓存数据失败:读取云平台数据并设置缓存");
                        // A miss fetches from the platform and writes the answer back; a cache
                        // error or failure below fetches without writing.
                        getCheckVersionPlatform(true, finalOldVersion);
                    }
                }

                @Override
                public void onError(String message) {
                    getCheckVersionPlatform(false, finalOldVersion);
                }

                @Override
                public void onFailure() {
                    getCheckVersionPlatform(false, finalOldVersion);
                }
            });
        } else {
            new ApiUpdateAPP().UpdateAPP(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<UpdateAPPResponse>() {
                @Override
                public void onSuccess(UpdateAPPResponse updateAPPResponse) {
                    mView.onCheckVersionSuccess(updateAPPResponse, finalOldVersion);
                }

                @Override
                public void onError(String message) {
                    mView.onShowTip("" + message);
                    LogUtils.fileE(message);
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortToast("网络错误，获取更新失败！");
                }
            });
        }
    }

    /**
     * isSuccess only decides whether the fetched answer is written to the cache after the view has
     * received it.
     */
    private void getCheckVersionPlatform(boolean isSuccess, String finalOldVersion) {
        new ApiUpdateAPP().UpdateAPP(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<UpdateAPPResponse>() {
            @Override
            public void onSuccess(UpdateAPPResponse updateAPPResponse) {
                mView.onCheckVersionSuccess(updateAPPResponse, finalOldVersion);
                if (isSuccess) {
                    // The cached value is the Gson JSON of the whole response, the same form
                    // checkVersion parses back with Gson.
                    new LocalApiCacheTeacherInfo().CacheInfo("HC_getLatestModuleVerionUserLevel_T08_" + CommonDatas.getBelongSchoolId() + "_" + CommonDatas.getClassId(), new Gson().toJson(updateAPPResponse), 3600, new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            if (response.getCode().equals("0")) {
                                LogUtils.fileI("设置getLatestModuleVerionUserLevel缓存信息成功：" + new Gson().toJson(updateAPPResponse));
                            }
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.fileE("设置getLatestModuleVerionUserLevel缓存信息失败：" + message);
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.fileE("设置getLatestModuleVerionUserLevel缓存信息超时");
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip("" + message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，获取更新失败！");
            }
        });
    }

    @Override
    public void getClassTeacher() {
        // Cleared first, so the value reflects only this response.
        Constants.teacherType = "";
        new ApiGetClassTeacher().getClassTeacher(CommonDatas.getClassId(), new ApiCallback<ClassTeacherResponse>() {
            @Override
            public void onSuccess(ClassTeacherResponse classTeacherResponse) {
                if (EmptyUtils.isEmpty(classTeacherResponse.getData())) {
                    return;
                }
                if (EmptyUtils.isEmpty(classTeacherResponse.getData().get(0).getClassTeacher())) {
                    return;
                }
                for (int i = 0; i < classTeacherResponse.getData().get(0).getClassTeacher().size(); i++) {
                    // The account id must parse as an int to be compared with accountNo. Each
                    // match appends its type and "、", for example matches "A" and "B" give "A、B、",
                    // and no match leaves "".
                    if (Integer.parseInt(CommonDatas.getAccountId()) == classTeacherResponse.getData().get(0).getClassTeacher().get(i).getAccountNo()) {
                        Constants.teacherType = Constants.teacherType + classTeacherResponse.getData().get(0).getClassTeacher().get(i).getTeacherType() + "、";
                    }
                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void getStudentStatus() {
        // Each tick reloads the roster and syncs the view's online-friend set by entry name:
        // available entries are added once, others removed. The task runs on the Timer's own
        // thread, not the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mView == null) {
                        LogUtils.fileE("mView is null");
                        return;
                    }
                    // A disconnected tick is skipped while the timer keeps running, so polling
                    // resumes once the connection is back.
                    if (!XMPPConnectionUtils.getInstance().isConnection()) {
                        return;
                    }
                    Roster roster = Roster.getInstanceFor(XMPPConnectionUtils.getInstance().getXMPPConnection());
                    roster.reload();
                    for (RosterEntry rosterEntry : roster.getEntries()) {
                        if (roster.getPresence(rosterEntry.getUser()).isAvailable()) {
                            if (!mView.getTeacherOnlineFriends().contains(rosterEntry.getName())) {
                                mView.getTeacherOnlineFriends().add(rosterEntry.getName());
                            }
                        } else {
                            if (EmptyUtils.isNotEmpty(mView.getTeacherOnlineFriends())) {
                                mView.getTeacherOnlineFriends().remove(rosterEntry.getName());
                            }
                        }
                    }

                    mView.onTeacherOnlineFriends();

                    LogUtils.file("定时获取好友信息");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.fileE(e.getMessage());
                }
            }
        };

        // A cancelled Timer cannot be scheduled again, so a new one is made; it runs at once and
        // then every 5000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 0, 5000);
    }

    @Override
    public void classRoomMethods(boolean isClassOver) {
        // A classroom number of 0 means no class is open: attendClassroom stores a real number,
        // and recoverClassroom stores 0 when nothing can be restored.
        if (CommonDatas.getAppClassRoomId() == 0) {
            mView.onClassPrompt();
        } else {
            mView.onClassOverPrompt(isClassOver);
        }
    }

    @Override
    public void attendClassroom() {
        // The account number is passed twice, once in each of the two account parameters the
        // request takes.
        new ApiAttendClassroomLocal().attendClassroomLocal(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getClassId(), CommonDatas.getSubjectType(), CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                // A "{}" value means the server returned no classroom number; otherwise it is
                // parsed, and a missing appClassroomId reads as 0 through optInt.
                if (!"{}".equals(response.getValue())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getValue());
                        int appClassroomId = jsonObject.optInt("appClassroomId");
                        LogUtils.fileI("上课成功，课堂编号为：" + appClassroomId);
                        // The start time is set before the state record is built, so the saved
                        // "date" equals the view's start time.
                        mView.setStartClassRoomDuration(TimeUtils.getNowString());
                        CommonDatas.setAppClassRoomId(appClassroomId);
                        mView.onAttendClassroomSuccess();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("action", "attendClassroom");
                            object.put("teacherId", CommonDatas.getAccountId());
                            object.put("teacherName", CommonDatas.getUserName());
                            object.put("appClassRoomId", appClassroomId);
                            object.put("date", mView.getStartClassRoomDuration());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtils.fileI("上课成功，保存上课状态：" + object.toString());
                        // Writes "attendClassroom" under the same "classRoom" key the closing
                        // calls later set to "noClass".
                        LocalControlUtils.saveClassState("classRoom", object.toString());
                        LocalControlUtils.saveCacheClassroom(CommonDatas.getCourseId());
                        // Code 7007 is posted with no payload, after the state and cached
                        // classroom are saved.
                        EventBus.getDefault().post(new EventBusMsg(7007, null));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mView.onShowTip("上课编号为空");
                    LogUtils.fileE("上课编号为空");
                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * @param isClassOver 传给课堂信息弹窗的标记
     */
    @Override
    public void classOverPrompt(boolean isClassOver) {
        // Same closing request as classRoomOvers, but on success it also resets the layered-task
        // flags, shows the summary dialog and clears the layered course id.
        mView.setEndClassRoomDuration(TimeUtils.getNowString());
        new ApiFinishClassroomLocal().finishClassroomLocal(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getAppClassRoomId(),
                TimeUtils.getDifference(mView.getStartClassRoomDuration(), mView.getEndClassRoomDuration()), mView.getReconnectNum(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Constants.isLayerTaskSize = false;
                        Constants.isLayerTaskStart = false;
                        mView.onFinishClassroom();
                        // The response value is parsed by Gson into the summary passed to the
                        // dialog together with isClassOver.
                        FinishClassroomLocalResponse finishClassroomLocalResponse = new Gson().fromJson(response.getValue(), FinishClassroomLocalResponse.class);
                        mView.onClassRoomInfoDialog(finishClassroomLocalResponse, isClassOver);

                        //保存下课状态
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "noClass");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LocalControlUtils.saveClassState("classRoom", jsonObject.toString());
                        //清空分层测评对应的课堂编号
                        CommonDatas.saveLayerCourseId("");
                    }

                    @Override
                    public void onError(String message) {
                        mView.onShowTip(message);
                        LogUtils.fileE(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("下课超时");
                    }
                });
    }

    @Override
    public void projectionScreen(String type) {
        // The type is passed through unchanged; only "1" gets a success tip, and errors are only
        // logged.
        new LocalApiProjectionScreen().ProjectionScreen(type, CommonDatas.getLocalHostIP(), "", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (type.equals("1")) {
                    mView.onShowTip("投屏成功");
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void cleanCacheInfo() {
        //重置试卷、板书状态
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("action", "nothing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalControlUtils.saveClassState("paper", jsonObject2.toString());
        LocalControlUtils.saveClassState("board", jsonObject2.toString());
        LocalControlUtils.unlockScreen(); // 解除主控机的锁屏
        JSONObject jsonObject = new JSONObject();
        // Overwriting classInfo with "{}" means a later cacheClassInfo finds no operateAccountNo
        // and takes the path that rewrites the record and clears performance info.
        new LocalApiCacheInfo().CacheInfo("classInfo", jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode().equals("0")) {
                    if (StringUtil.isNotEmpty(response.getMessage())) {
                        LogUtils.fileI(" CacheInfo onSuccess "+response.getMessage());
                        LogUtils.fileI("清空课堂数据成功" + response.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void stopPush() {
        //设置接口：保存学生端推屏状态
        studentOpenPlayer("StopScreenSharing");
        //保存课堂推屏状态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "StopScreenSharing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalControlUtils.saveClassState("screen", jsonObject.toString());
        // The view is told right away, without waiting for the student-side request to finish.
        mView.onStopPushSuccess();
        LocalControlUtils.addClassroomDetailInfo("O15", "", "推屏结束");
    }

    @Override
    public void lockScreen() {
        // The lock state "lock" is cached only when the code is "0" and the message is non-empty;
        // that message is shown as a long toast.
        new LocalApiLockScreen().LockScreen(CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode().equals("0")) {
                    if (StringUtil.isNotEmpty(response.getMessage())) {
                        Toast.makeText(Utils.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        //保存锁屏状态
                        saveLockState("lock");
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(Utils.getContext(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(Utils.getContext(), "主控机网络错误，请检查网络！", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void startPush() {
        //设置接口：保存学生端推屏状态
        studentOpenPlayer("StartScreenSharing");
        //设置课堂推屏状态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "StartScreenSharing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalControlUtils.saveClassState("screen", jsonObject.toString());
        // As in stopPush, the view is told before the student-side request answers.
        mView.onStartPush();
        LocalControlUtils.addClassroomDetailInfo("O14", "", "开始推屏");
    }

    @Override
    public void destoryTimer() {
        //取消定时器
        if (timer != null) {
            // The field keeps the cancelled timer; the next getStudentStatus cancels it again and
            // replaces it.
            timer.cancel();
        }
    }

    /**
     * 截取推屏
     */
    @Override
    public void screenShotFromService() {
        //获取当前时间，并格式化时间
        String currentTime = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss");
        // The name is "ScreenShotPush" followed by 14 digits of yyyyMMddHHmmss; type "2" asks the
        // server for a capture under that name.
        String picName = "ScreenShotPush" + currentTime;
        new LocalApiProjectionScreen().ProjectionScreen("2", CommonDatas.getLocalHostIP(), picName, CommonDatas.getAccountId() + "_" + CommonDatas.getUserName(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The returned picUrl is relative to the local host and downloaded through
                // FileNewCallback; a failed download is ignored.
                GetRequest getRequest = OkGo.<File>get(CommonDatas.getLocalHost() + response.getPicUrl()).tag(this);
                getRequest.execute(new FileNewCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        mView.onScreenShotFromServiceSuccess(response);
                    }

                    @Override
                    public void onError(Response<File> response) {
                    }
                });
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLongToast(message);
            }

            @Override
            public void onFailure() {
                ToastUtils.showLongToast("网络错误！");
            }
        });

    }

    @Override
    public void openFireInterface(String type, String content, String definition, String userId, String targets) {
        // General message sender used across this presenter: a type, content, a definition code,
        // the sending account and a targets string such as "[1001, 1002]". Successful responses
        // are ignored whatever their code, and errors are toasted.
        new LocalApiCurrency().Currency(type, content, definition, userId, targets, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode().equals("0")) {
                    return;
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void convertTime(final String message) {
        try {
            // Reads the answering student's userId from the message; the elapsed time is now minus
            // the start stored in CommonDatas, for example start 1000 and now 3500 give 2500 ms.
            final HashMap hashMap = JsonUtil.getResponderTime(message);
            if (hashMap == null || hashMap.size() == 0) {
                return;
            }
            String userId = (String) hashMap.get("userId");
            //当前时间戳
            final String currentTime = System.currentTimeMillis() + "";
            //已保存的起始时间
            String costTime = CommonDatas.getTime();
            // Without a userId nothing is reported.
            if (!StringUtil.isNotEmpty(userId)) {
                return;
            }
            final long currentTimeL = Long.parseLong(currentTime);
            // A stored start that is not a number throws here, and the catch shows "数据有误！".
            final long getTimeL = Long.parseLong(costTime);
            // The view callback runs on a pooled worker thread, not on the caller's thread.
            ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The difference goes through parseInt of its text, so it must fit in an int,
                    // at most 2147483647 ms.
                    LogUtils.file("学生抢答--学生抢答记录： ", (String) hashMap.get("userId") + ":" + Integer.parseInt((currentTimeL - getTimeL) + "") + "毫秒");
                    mView.onConvertTimeSuccess(hashMap, currentTimeL, getTimeL);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.fileE("error,学生抢答(convertTime)" + e.getMessage());
            mView.onShowTip("数据有误！");
        }
    }

    @Override
    public void downloadPic(final String score, final String imgUrl, final String sendType, final String fromName, final String accountId, String teacherId) {
        // Pictures are saved under a whiteBoard folder on external storage and passed to the view
        // with the original fields; a failed download is only logged.
        final String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育云-课堂教师//whiteBoard";
        GetRequest getRequest = OkGo.<File>get(CommonDatas.getLocalHost() + imgUrl).tag(this);
        getRequest.execute(new FileNewCallback(destFileDir) {
            @Override
            public void onSuccess(Response<File> response) {
                mView.onDownloadPicSuccess(fromName, imgUrl, sendType, score, accountId, response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                LogUtils.file("error：学生交白板，更新到答题结果缩略图里面。" + "sendType=" + sendType + "teacherId=" + teacherId + "fromName=" + fromName + "imgUrl=" + imgUrl + "score=" + score + "学生ID" + accountId);
            }
        });
    }

    /**
     * 下载 范例图片
     *
     * @param imgUrl
     * @param fromUserId
     */
    @Override
    public void downloadExample(final String imgUrl, final String fromUserId) {
        final String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育云-课堂教师//whiteBoard";
        GetRequest getRequest = OkGo.<File>get(CommonDatas.getLocalHost() + imgUrl).tag(this);
        getRequest.execute(new FileNewCallback(destFileDir) {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtils.fileI("下载学生范例推送到本地:fromUserId=" + fromUserId);
                // The view gets the path of the saved file rather than the File itself.
                mView.onDownloadExampleSuccess(fromUserId, response.body().getPath());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                LogUtils.fileE("error，下载学生范例推送到本地:fromUserId=" + fromUserId);
            }
        });
    }

    /**
     * Static so it can be called without a presenter instance; it stores the given state under
     * "LockState" and ignores every outcome.
     */
    public static void saveLockState(String lockState) {
        new LocalApiCacheInfo().CacheInfo("LockState", lockState, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void downloadLeaderPic(final String score, final String imgUrl, final String sendType, final String fromName, final String accountId, final String teacherId, final String leaderId) {
        // Same download as downloadPic, with leaderId passed on to the view and the success also
        // logged.
        final String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育云-课堂教师//whiteBoard";
        GetRequest getRequest = OkGo.<File>get(CommonDatas.getLocalHost() + imgUrl).tag(this);
        getRequest.execute(new FileNewCallback(destFileDir) {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtils.file("学生交白板，更新到答题结果缩略图里面。" + "sendType=" + sendType + "teacherId=" + teacherId + "fromName=" + fromName + "imgUrl=" + imgUrl + "score=" + score + "学生ID" + accountId);
                mView.onDownloadLeaderPicSuccess(score, imgUrl, sendType, fromName, accountId, leaderId, response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                LogUtils.file("error：学生交白板，更新到答题结果缩略图里面。" + "sendType=" + sendType + "teacherId=" + teacherId + "fromName=" + fromName + "imgUrl=" + imgUrl + "score=" + score + "学生ID" + accountId);

            }
        });
    }


    /**
     * 退出登录OpenFire
     *
     * @param activity
     */
    @Override
    public void getExit(Activity activity) {
        // Tears down the shared XMPP connection; a failure is logged and not rethrown.
        try {
            XMPPConnectionUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.fileE("error，退出课堂失败：" + e.getMessage());
        }
    }


    /**
     * 课堂恢复
     */
    @Override
    public void recoverClassroom() {
        new LocalApiRecoverClassroom().recover(CommonDatas.getAccountId(), CommonDatas.getClassId(), new ApiCallback<RecoverClassRoomResponse>() {

            @Override
            public void onSuccess(RecoverClassRoomResponse recoverClassroomResponse) {
                // A classroom is restored only when the code is "0", the info is present, both the
                // classroom id and the course id are non-empty and the id is not "0"; each other
                // case stores classroom number 0.
                if ("0".equals(recoverClassroomResponse.getCode()) && EmptyUtils.isNotEmpty(recoverClassroomResponse.getAppClassroomInfo())) {
                    if (StringUtil.isNotEmpty(recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId()) && StringUtil.isNotEmpty(recoverClassroomResponse.getAppClassroomInfo().getTchCourseId())) {
                        if (!recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId().equals("0")) {
                            //保存课堂编号
                            CommonDatas.setAppClassRoomId(Integer.parseInt(recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId()));
                            //保存分层测评课堂编号  通知分层测评更新课堂状态
                            CommonDatas.saveLayerCourseId(recoverClassroomResponse.getAppClassroomInfo().getTchCourseId());
                            // Posted after the layered course id is saved, so receivers can
                            // already read it.
                            EventBusMsg recoverClassroomEvent = new EventBusMsg(Constants.RECOVER_CLASSROOM, null);
                            EventBus.getDefault().post(recoverClassroomEvent);
                            /*
                              再次获取分层测评的课堂状态 和 任务状态
                             */
                            queryLayerTask(Integer.parseInt(recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId()));
                            //保存上课时间
                            if (StringUtil.isNotEmpty(recoverClassroomResponse.getAppClassroomInfo().getUpdateTime())) {
                                // The last update time is preferred as the start, with the
                                // creation time as fallback, so the next reported duration counts
                                // from the last recorded update.
                                mView.setStartClassRoomDuration(recoverClassroomResponse.getAppClassroomInfo().getUpdateTime());
                            } else {
                                mView.setStartClassRoomDuration(recoverClassroomResponse.getAppClassroomInfo().getCreateTime());
                            }
                            // The state record below is built after the view is told, using the
                            // start time just set.
                            mView.onRecoverClassroomSuccess();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("action", "attendClassroom");
                                jsonObject.put("teacherId", CommonDatas.getAccountId());
                                jsonObject.put("teacherName", CommonDatas.getUserName());
                                jsonObject.put("appClassRoomId", recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId());
                                jsonObject.put("date", mView.getStartClassRoomDuration());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LogUtils.fileI("上课成功，保存上课状态：" + jsonObject.toString());
                            LocalControlUtils.saveClassState("classRoom", jsonObject.toString());

                            // Reports a fixed duration value of 1 for the restored classroom; only
                            // an error is logged.
                            new ApiUpdateClassroomDuration().updateClassroomDuration(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), Integer.parseInt(recoverClassroomResponse.getAppClassroomInfo().getAppClassroomId()), 1, new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {

                                }

                                @Override
                                public void onError(String message) {
                                    LogUtils.fileI(message);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });

                        } else {
                            // A classroom id of "0" is treated the same as no classroom.
                            CommonDatas.setAppClassRoomId(0);
                        }
                    } else {
                        CommonDatas.setAppClassRoomId(0);
                    }

                } else {
                    CommonDatas.setAppClassRoomId(0);
                }
            }

            @Override
            public void onError(String message) {
                // On error the event is still posted with classroom number 0, while the non-error
                // failure branches above post nothing.
                LogUtils.error("课堂恢复：" + message);
                CommonDatas.setAppClassRoomId(0);
                EventBusMsg recoverClassroomEvent = new EventBusMsg(Constants.RECOVER_CLASSROOM, null);
                EventBus.getDefault().post(recoverClassroomEvent);
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 分层测评 ---》查询当前课堂对应的任务集合和任务 队列
     */
    private void queryLayerTask(final int appClassRoomId) {
        //获取某节课堂有哪些任务
        new LocalApiGetTaskList().getTaskList(appClassRoomId, CommonDatas.getAccountId(), new ApiCallback<GetTaskListResponse>() {
            @Override
            public void onSuccess(GetTaskListResponse taskListResponse) {
                // With no tasks nothing further is requested.
                if (EmptyUtils.isEmpty(taskListResponse.getTaskList())) {
                    return;
                }
                for (int i = 0; i < taskListResponse.getTaskList().size(); i++) {
                    //获取老师看到的任务列表【含任务和学生信息】数据
                    new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), taskListResponse.getTaskList().get(i).getUuid(), new ApiCallback<GetTaskDetailByTeacherResponse>() {
                        @Override
                        public void onSuccess(GetTaskDetailByTeacherResponse getTaskDetailByTeacherResponse) {
                            if (EmptyUtils.isEmpty(getTaskDetailByTeacherResponse.getStudentTaskList())) {
                                return;
                            }
                            List<Integer> uploadStudentId = new ArrayList<>();
                            for (int j = 0; j < getTaskDetailByTeacherResponse.getStudentTaskList().size(); j++) {
                                // Student account numbers must parse as integers.
                                uploadStudentId.add(Integer.valueOf(getTaskDetailByTeacherResponse.getStudentTaskList().get(j).getAccountNo()));
                            }
                            //对照任务状态，进行老师课堂值设置 任务测评状态和任务的学生集合
                            if (getTaskDetailByTeacherResponse.getTaskInfo().getTaskStatus().equals("S01") || getTaskDetailByTeacherResponse.getTaskInfo().getTaskStatus().equals("S02") || getTaskDetailByTeacherResponse.getTaskInfo().getTaskStatus().equals("S04") || getTaskDetailByTeacherResponse.getTaskInfo().getTaskStatus().equals("S06")) {
                                LocalControlUtils.setLayerTaskCheck(uploadStudentId, getTaskDetailByTeacherResponse.getTaskInfo().getUuid());
                            }
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.fileE(message);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
