/*
 * Static helpers that drive classroom actions through local service requests: saving and reading
 * class state, locking and unlocking screens, starting quick-answer rounds, pushing layered papers
 * and exams, uploading compressed images and logs, and turning marking or vote results into chart
 * data. Nearly every method wraps one request object in an ApiCallback, so results come back as
 * toasts, EventBus posts, Constants flags or caller callbacks rather than return values. Three
 * static fields hold shared state: startTime is written when an image compression starts and later
 * copied into leader-correction messages, and the two leader lists are rebuilt by
 * teacherLeaderResponder. The four push methods share one path: they build a JSON task stamped
 * with a fresh uuid and cache it locally, and on success they tag the cached layer students with
 * that uuid. overLayerTask and cleanLayerTask later clear those tags.
 */
package com.vellenor.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellenor.teacher.R;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.entity.ExamSectionBean;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.Persons;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddClassroomDetailInfo;
import com.vellenor.teacher.httprequest.api.ApiGetStudentData;
import com.vellenor.teacher.httprequest.api.ApiGetTestPaperInfo;
import com.vellenor.teacher.httprequest.api.StopListeningInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.vellenor.teacher.httprequest.localapi.ApiUpdateStudentTaskByTeacher;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheClassroom;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheTeacherInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskList;
import com.vellenor.teacher.httprequest.localapi.LocalApiLayerCacheTaskInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiListeningInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiPushPaper;
import com.vellenor.teacher.httprequest.localapi.LocalApiRemind;
import com.vellenor.teacher.httprequest.localapi.LocalApiResponder;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPic;
import com.vellenor.teacher.httprequest.localapi.LocalApiStudentResponder;
import com.vellenor.teacher.httprequest.localapi.LocalApiUnlockScreen;
import com.vellenor.teacher.httprequest.localapi.LocalApiUpdateLayerPager;
import com.vellenor.teacher.httprequest.localapi.LocalApiUpdateTaskCorrect;
import com.vellenor.teacher.httprequest.localapi.LocalApiUpdateTaskInfo;
import com.vellenor.teacher.httprequest.localapi.LocalLeaderApiResponder;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.PaperResultActivity;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.yinghe.whiteboardlib.widget.dialog.WhiteBoardHandleDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Extending HttpCallBack lets nested callback types such as OnCallBack and OnChar be named without
 * qualification; every member here is static, so the class is never instantiated for its
 * behaviour.
 */
public class LocalControlUtils extends HttpCallBack {
    /**
     * Millisecond timestamp set in compressAndUploadFile's onStart and read back to log
     * compression time; sendLeaderCorrect also sends it as startTime, so it holds the start of the
     * latest compression, or 0 if none has run in this process.
     */
    private static long startTime;
    /**
     * Replaced by teacherLeaderResponder on each roster fetch that finds online students; holds
     * the account number of every subgroup student whose identity type is I02, one entry per
     * occurrence.
     */
    private static ArrayList<String> groupLeaderIds;
    /**
     * The part of groupLeaderIds that also appears in MainActivity's online list, in that list's
     * order; its toString text is what the group quick-answer request sends.
     */
    private static ArrayList<String> onlineLeader;
    //保存课堂状态utils
    public static void saveClassInfo(String name, String value) {
        // Stores value under name exactly as given, unlike saveClassState, which adds the
        // ClassState_ prefix. Only success is acted on, by posting EVENT_CLASS_PERFORMANCE so
        // listeners can refresh; errors and failures are dropped without notice.
        new LocalApiCacheInfo().CacheInfo(name, value, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_CLASS_PERFORMANCE));
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /*获取课堂状态*/
    public static void getClassState(String name, HttpCallBack.ClassStateCallBack classStateCallBack) {
        // Reads the key that saveClassState writes, so both must keep the ClassState_ prefix in
        // step. The callback fires only when the code is 0 and the callback is non-null; on any
        // other code, on error or on failure the caller hears nothing and must not wait for an
        // answer.
        new LocalApiGetCache().GetCache("ClassState_" + name, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The literal is compared first, so a response without a code is treated as a miss
                // instead of throwing.
                if ("0".equals(baseResponse.getCode())) {
                    if (classStateCallBack != null) {
                        classStateCallBack.onClassStateCallBack(baseResponse.getValue());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /*保存课堂状态*/
    public static void saveClassState(String name, String value) {
        // Writes under ClassState_ plus name, the same key getClassState reads and leaderCorrect
        // uses with the name correct. Only errors reach the log file; success and failure are
        // silent.
        new LocalApiCacheInfo().CacheInfo("ClassState_" + name, value, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils.fileE("课堂状态存储错误:" + errorMsg);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //保存班级
    public static void saveCacheClassroom(String tchCourseId) {
        // On success it records the course id currently held in CommonDatas as the layer course
        // id, not the tchCourseId argument, so the two match only when the caller passes the
        // current course.
        new LocalApiCacheClassroom().CacheClassroom(tchCourseId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                CommonDatas.saveLayerCourseId(CommonDatas.getCourseId());
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    /*解锁屏幕工具类*/
    public static void unlockScreen() {
        // The unlock is sent for the teacher's own account id. The local lock state becomes unlock
        // only when the response code is 0 and it carries a message, so a 0 code with an empty
        // message changes nothing locally and shows no toast.
        new LocalApiUnlockScreen().UnlockScreen(CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                    ToastUtils.showShortToast(bean.getMessage());
                    saveLockState("unlock");
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络错误，请检查网络！");
            }
        });
    }


    /*保存或清除锁屏状态*/
    public static void saveLockState(String value) {
        // Stored under the fixed key LockState; unlockScreen passes unlock. Every outcome of the
        // write is ignored, so callers get no confirmation that it was stored.
        new LocalApiCacheInfo().CacheInfo("LockState", value, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /*统一保存信息并发送给URL*/
    public static void openFireInterface(String action, String data, String level, String operateAccountNo, String acountId) {
        // Generic relay: action, data payload, level, sender and receiver account ids go to one
        // local endpoint. A 0 code triggers nothing more and only an error message is shown as a
        // toast. sendLeaderCorrect uses it with level M01 to deliver each leader's marking list.
        new LocalApiCurrency().Currency(action, data, level, operateAccountNo, acountId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0")) {
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /*保存旁听信息*/
    public static void listenerInfo(String type) {
        // Builds one record holding the current account number, user name and current time as a
        // string; type is passed unchanged to the listening request under the key listenerList,
        // and the outcome is ignored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountNo", CommonDatas.getAccountId());
            jsonObject.put("accountName", CommonDatas.getUserName());
            jsonObject.put("loginTime", TimeUtils.getNowString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new LocalApiListeningInfo().CacheInfo("listenerList", jsonObject.toString(), type, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /*保存操作记录*/
    public static void addClassroomDetailInfo(String type, String schoolId, String detail) {
        // The teacher, school and classroom ids come from CommonDatas and lead the request; the
        // schoolId argument is a separate field sent after type, so the two school values are
        // independent. Errors go to the log file only.
        new ApiAddClassroomDetailInfo().addClassroomDetailInfoLocal(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAppClassRoomId(), type, schoolId, detail, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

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

    /*强制下线*/
    public static void getForceOffline(String action, final String forceFromUserId, final HttpCallBack.CallBack callBack) {
        // Parses the request, then checks its age on a worker thread: the request's date is
        // compared with the Date header of a time server, and only a request less than 10 seconds
        // old is accepted. On acceptance forceOfflineSucc is reported back to forceFromUserId and,
        // after 3 seconds, callBack.onSuccessCallBack runs. Bad JSON, a failed connection or an
        // unparsable date ends with only a stack trace and no callback.
        try {
            JSONObject jsonObject = new JSONObject(action);
            // optString never throws for a missing key; a request without a usable date is instead
            // rejected when it is parsed below, so it gets no reply.
            final String requestTeacherName = jsonObject.optString("requestTeacherName");
            final String myDateString = jsonObject.optString("date");

            // The thread is started and not joined, so this method returns before the check ends
            // and the caller learns the outcome only through callBack.
            new Thread(new Runnable() {//不能在主线程中请求HTTP请求
                @Override
                public void run () {
                    URL url= null;
                    try {
                        // the time source is the setting "time_url", by default the address below
                        url = new URL(Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE)
                                .getString("time_url", "http://www.time-source.example"));
                        URLConnection urlConnetion=url.openConnection();//打开连接
                        urlConnetion.connect();

                        // getDate reads the response's Date header in epoch milliseconds; the
                        // connection is opened only for this header and closed straight after.
                        long ld=urlConnetion.getDate();//取得网站日期时间
                        if (urlConnetion instanceof HttpURLConnection) {
                            ((HttpURLConnection) urlConnetion).disconnect();
                        }
                        // Formatting the server time with this pattern drops its milliseconds, so
                        // both dates are compared at whole-second precision in the device's
                        // default time zone.
                        DateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        Calendar calendar=Calendar.getInstance();
                        calendar.setTimeInMillis(ld);
                        String serverDateTime=format.format(calendar.getTime());


                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date1 = sf.parse(myDateString);
                            Date date2 = sf.parse(serverDateTime);
                            // Example: request date 10:00:00 and server time 10:00:07 give 7000 ms
                            // and 7 seconds, which is accepted; a server time of 10:00:12 gives 12
                            // and the request is ignored. A request dated after the server time
                            // gives a negative value and is also accepted.
                            long diff = date2.getTime() - date1.getTime() ;//这样得到的差值是毫秒级别
                            long seconds = diff / 1000;

                            LogUtils.info("时间差",date1.getTime(),date2.getTime());
                            //小于10秒就触发的强制退出功能
                            if(seconds < 10){

                                JSONObject jsonObject1 = new JSONObject();

                                jsonObject1.put("responseTeacherName", CommonDatas.getUserName());

                                new LocalApiCurrency().Currency("forceOfflineSucc", jsonObject1.toString(), "M01", CommonDatas.getAccountId(), forceFromUserId, new ApiCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse bean) {
                                        if (bean.getCode().equals("0")) {
                                            LogUtils.fileI(requestTeacherName + "正在强制登录课堂，3秒过后自动退出！");
                                            ToastUtils.showShortToastSafe(requestTeacherName + "正在强制登录课堂，3秒过后自动退出！");

                                            // The no-argument Handler uses the Looper of the
                                            // thread that delivers this callback, so that thread
                                            // needs one; the 3000 ms delay matches the three
                                            // seconds announced in the toast before callBack lets
                                            // the caller leave.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.onSuccessCallBack();
                                                }
                                            }, 3000);
                                        }

                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        // Only errors reach the caller; a failure leaves callBack
                                        // without any call.
                                        callBack.onErrorCallBack(errorMsg);
                                        LogUtils.fileE(errorMsg);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /*未上课提醒dialog*/
    public static void showRemindDialog(Activity activity) {
        // A null or finishing activity returns before the dialog is built, since a dialog cannot
        // be shown on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WhiteBoardHandleDialog whiteBoardHandleDialog = new WhiteBoardHandleDialog(activity, "您还没有上课，不能执行此操作！", "取消", "立即上课", R.drawable.icon_notify_image);
        // Confirm only posts LAYER_ATTEND_CLASS; whichever listener receives it starts the class,
        // not this dialog.
        whiteBoardHandleDialog.setOnConfirmClickListener(() -> {
            EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_ATTEND_CLASS));
        });
        whiteBoardHandleDialog.show();

    }


    /*提醒某人互动*/
    public static void remindStudent(String acountId, String name) {
        // The toast names the student by name when one is given and falls back to the account id
        // otherwise; like the other requests here it needs code 0 and a non-empty message, though
        // the message itself is not shown.
        new LocalApiRemind().Remind(acountId, name, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                    ToastUtils.showNotifyToast("已提醒【" + (StringUtil.isNotEmpty(name) ? name : acountId) + "】同学", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络错误，请检查网络！");
            }
        });
    }

    /*发起抢答，并保存类型，获取回答类型*/
    public static void teacherResponder(Activity activity) {
        // The cast requires callers to pass MainActivity; with no online students it shows a toast
        // and sends nothing.
        if (EmptyUtils.isEmpty(((MainActivity) activity).getOnlineStudentInServer())) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        LocalApiResponder localApiResponder = new LocalApiResponder();
        // The current time in milliseconds is stored through CommonDatas.setTime before the
        // request goes out, whether or not the request succeeds; the text of a number is never
        // empty, so the check always passes.
        String date = System.currentTimeMillis() + "";
        if (StringUtil.isNotEmpty(date)) {
            CommonDatas.setTime(date);
        }
        localApiResponder.Responder(CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                    ToastUtils.showShortToast(bean.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //小组抢答
    public static void teacherLeaderResponder(Activity activity) {
        // Fetches the class roster first, then narrows it to online leaders: students with
        // identity type I02 in any subgroup, kept only if MainActivity also lists them as online.
        // The static leader lists are replaced on each pass that gets this far, so a second call
        // overwrites the first call's lists.
        new ApiGetStudentData().getData(CommonDatas.getAccountId(),
                CommonDatas.getBelongSchoolId(),
                CommonDatas.getAccountId(),
                CommonDatas.getClassId(),
                CommonDatas.getSubjectType(),
                new ApiCallback<StudentDataResponse>() {
                    @Override
                    public void onSuccess(StudentDataResponse response) {
                        if (response.getData() == null || response.getData().size() == 0) {
                            ToastUtils.showShortToast("没有查询到相应的学生信息！");
                        } else {
                            /*获取在线学生*/
                            List<String> onlineStudentInServer = ((MainActivity) activity).getOnlineStudentInServer();
                            if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                                ToastUtils.showShortToast("暂无在线学生");
                                return;
                            }


                            /*初始化*/
                            groupLeaderIds = new ArrayList<>();
                            /*在线组长*/
                           onlineLeader = new ArrayList<>();
                            /*获取所有小组组长ID*/
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Subgroups without a student list are skipped;
                                // getTchClassSubGroupStudent itself must not be null for any
                                // roster entry.
                                if(response.getData().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null){
                                     continue;
                                }
                                for (int j = 0; j < response.getData().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                    if (response.getData().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                                        groupLeaderIds.add(response.getData().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                    }
                                }
                            }

                            /*获取在线学生里面的小组组长*/
                            if (groupLeaderIds != null) {
                                // Walking the online list keeps its order and its duplicates.
                                // Example: leaders [11, 12, 13] and online [13, 20, 11] give
                                // onlineLeader [13, 11].
                                for (String onlineStuId : onlineStudentInServer) {
                                    if (groupLeaderIds.contains(onlineStuId)) {
                                        onlineLeader.add(onlineStuId);
                                    }
                                }
                            }

                            /*判断是否有小组长在线*/
                            if (onlineLeader.size() == 0) {
                                ToastUtils.showShortToast("暂无小组长在线！");
                                return;
                            }

                            LocalLeaderApiResponder localLeaderApiResponder = new LocalLeaderApiResponder();
                            // As in teacherResponder, the send time is stored before the request,
                            // independent of its outcome.
                            String leaderdate = System.currentTimeMillis() + "";
                            if (StringUtil.isNotEmpty(leaderdate)) {
                                CommonDatas.setTime(leaderdate);
                            }


                            LogUtils.file("--小组抢答： ", "在线组长人数 ：" + onlineLeader.size() + "--在线组长ID名单 ：" + onlineLeader.toString());
                            // The leader ids travel as List.toString text, for example [13, 11],
                            // so the receiver has to parse bracketed, comma-and-space separated
                            // ids.
                            localLeaderApiResponder.Responder(onlineLeader.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse bean) {
                                    if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                                        ToastUtils.showShortToast(bean.getMessage());
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                }

                                @Override
                                public void onFailure() {
                                }
                            });

                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });

    }


    /*分层通知*/
    public static void pushPaper(String taskId, String type, String duration, String paperId, String courseId, String taskName, TestPaperInfoResponse response, List<SubgroupDtoListBean> subgroupDtoListBean, String sendMode, String sendRange, List<Integer> layerPageOutLineList) {
        // Caches the whole paper under HC_getTestPaper_ plus paperId so getTestPaperInfo can serve
        // it locally; that write runs on its own and is not awaited before the task is built.
        setTestPaper(response, paperId);
        /*生成唯一标识*/
        String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
        // The uuid built above, current milliseconds plus five random characters, tags this push:
        // it goes into the cached task, the LAYER_PASH_PAGAER event and each tagged student's
        // checkTask, and overLayerTask later clears tags by it.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArr;
        // Integer ids gathered while the JSON is built and read later in the asynchronous success
        // callback for logging and setLayerTaskCheck.
        List<Integer> studentIds = new ArrayList<>();
        try {
            jsonArr = new JSONArray();
            jsonObject.put("action", "layerPager");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("taskId", taskId);
            // For a paper push both examId and testPaperId are set to paperId; the exam pushes
            // send the two separately.
            jsonObject.put("examId", paperId);
            jsonObject.put("tchCourseId", courseId);
            jsonObject.put("taskType", type);
            jsonObject.put("layerTaskType", "testPaper");
            // The cached task name is the name, two spaces, then sendMode; the success log below
            // keeps the bare name.
            jsonObject.put("taskName", taskName + "  " + sendMode);
            jsonObject.put("testPaperId", paperId);
            jsonObject.put("uuid", uuid);
            jsonObject.put("sendRange", sendRange);

            // A subgroup is added only if it has at least one student. If none do, the
            // subgroupDtoList key is never written. studentIds collects every student id in order,
            // keeping duplicates when a student is in several groups.
            for (int i = 0; i < subgroupDtoListBean.size(); i++) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                object.put("subGroupId", subgroupDtoListBean.get(i).getSubGroupId());
                object.put("subGroupName", subgroupDtoListBean.get(i).getSubGroupName());

                for (int j = 0; j < subgroupDtoListBean.get(i).getStudentDtoList().size(); j++) {
                    JSONObject studentObject = new JSONObject();
                    studentIds.add(subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                    /*查询学生的在线状态*/
                    if (queryLayerOffline(subgroupDtoListBean.get(i).getStudentDtoList().get(j), sendMode, layerPageOutLineList, subgroupDtoListBean.get(i).getStudentDtoList().get(j))) {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", true);
                    } else {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", false);
                    }
                    jsonArray.put(studentObject);
                }

                if (EmptyUtils.isNotEmpty(jsonArray)) {
                    object.put("studentDtoList", jsonArray);
                    jsonArr.put(object);
                    // Putting the key again after each non-empty group changes nothing; it keeps
                    // pointing at the one shared array that grows with each group.
                    jsonObject.put("subgroupDtoList", jsonArr);
                }
            }
            LogUtils.fileI("分层信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Caching runs asynchronously: everything in onSuccess happens later, while the events at
        // the end of this method are posted at once, before the cache result is known.
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShortToast("试卷发送成功！");
                // Sets the shared flag that updateTaskInfo, updateTaskCorrect and
                // updateLayerPagerShowAnswer later recompute from the stored task list.
                Constants.isLayerTaskStart = true;
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_PAGAER, uuid));
                try {
                    JSONObject object = new JSONObject();
                    // This object only feeds the log line below; it is not sent or stored.
                    object.put("taskId", taskId);
                    object.put("taskType", type);
                    object.put("duration", duration);
                    object.put("paperId", paperId);
                    object.put("courseId", courseId);
                    object.put("taskName", taskName);
                    object.put("uuid", uuid);
                    LogUtils.fileI("通知学生接收分层试卷任务:" + studentIds.toString() + ", 任务内容：" + object.toString());
                    addClassroomDetailInfo("O32", "", "分层推送试卷任务，学生名单：" + studentIds.toString());
                    // In the two paper pushes the tagging runs after the O32 record; the two exam
                    // pushes tag first. Either way it only changes the local layer cache.
                    setLayerTaskCheck(studentIds, uuid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                LogUtils.fileE("分层任务信息缓存失败,err_msg:" + errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });

        // Only this variant posts WBCLOSE; pushLayerPaper only switches to the white paper view.
        EventBus.getDefault().post(new EventBusMsg(Constants.WBCLOSE, ""));
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_WHITE_PAPER));

    }

    /*分层通知*/
    public static void pushLayerPaper(String taskId, String type, String duration, String paperId, String courseId, String taskName, TestPaperInfoResponse response, List<SubgroupDtoListBean> subgroupDtoListBean, String sendMode, String sendRange) {
        // Same flow as pushPaper, with two differences: online status comes from the one-argument
        // queryLayerOffline, which consults only the cached layer groups, so no outline list is
        // taken, and WBCLOSE is not posted.
        setTestPaper(response, paperId);
        /*生成唯一标识*/
        String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArr;
        List<Integer> studentIds = new ArrayList<>();
        try {
            jsonArr = new JSONArray();
            jsonObject.put("action", "layerPager");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("taskId", taskId);
            jsonObject.put("examId", paperId);
            jsonObject.put("tchCourseId", courseId);
            jsonObject.put("taskType", type);
            jsonObject.put("layerTaskType", "testPaper");
            jsonObject.put("taskName", taskName + "  " + sendMode);
            jsonObject.put("testPaperId", paperId);
            jsonObject.put("uuid", uuid);
            jsonObject.put("sendRange", sendRange);

            for (int i = 0; i < subgroupDtoListBean.size(); i++) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                object.put("subGroupId", subgroupDtoListBean.get(i).getSubGroupId());
                object.put("subGroupName", subgroupDtoListBean.get(i).getSubGroupName());

                for (int j = 0; j < subgroupDtoListBean.get(i).getStudentDtoList().size(); j++) {
                    studentIds.add(subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                    JSONObject studentObject = new JSONObject();
                    // A student missing from the layer cache, or any student when that cache is
                    // empty, is marked offline here.
                    if (queryLayerOffline(subgroupDtoListBean.get(i).getStudentDtoList().get(j))) {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", true);
                    } else {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", false);
                    }
                    jsonArray.put(studentObject);
                }
                if (EmptyUtils.isNotEmpty(jsonArray)) {
                    object.put("studentDtoList", jsonArray);
                    jsonArr.put(object);
                    jsonObject.put("subgroupDtoList", jsonArr);
                }
            }
            LogUtils.fileI("分层信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShortToast("试卷发送成功！");
                Constants.isLayerTaskStart = true;
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_PAGAER, uuid));
                try {
                    JSONObject object = new JSONObject();
                    object.put("taskId", taskId);
                    object.put("taskType", type);
                    object.put("duration", duration);
                    object.put("paperId", paperId);
                    object.put("courseId", courseId);
                    object.put("taskName", taskName);
                    object.put("uuid", uuid);
                    LogUtils.fileI("通知学生接收分层试卷任务:" + studentIds.toString() + ", 任务内容：" + object.toString());
                    addClassroomDetailInfo("O32", "", "分层推送试卷任务，学生名单：" + studentIds.toString());
                    setLayerTaskCheck(studentIds, uuid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                LogUtils.fileE("分层任务信息缓存失败,err_msg:" + errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });

        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_WHITE_PAPER));

    }



    /*检查学生以前是不是在线*/
    public static boolean queryLayerOffline(Integer accountNo, String sendMode, List<Integer> layerPageOutLineList, Integer studentId) {
        // Two sources of truth: in whole-class mode (全班) the answer is whether studentId is in
        // layerPageOutLineList; in any other mode it is the cached online flag of the first
        // layer-group student matching accountNo.
        HashMap<Integer, Integer> studentMap = new HashMap<>();
        if (sendMode.equals("全班")) {
            for (int i = 0; i < layerPageOutLineList.size(); i++) {
                // The map only turns the list into a lookup; key and value are the same id, so get
                // returns the id when present and null when studentId is not in the list, and null
                // gives false.
                studentMap.put(layerPageOutLineList.get(i), layerPageOutLineList.get(i));
            }
            if (EmptyUtils.isNotEmpty(studentMap.get(studentId))) {
                return true;
            } else {
                return false;
            }
        } else {
            // Outside whole-class mode, an empty or missing layer cache makes every student count
            // as online, while a non-empty cache without the student gives false at the end.
            List<LayerGroupInfoListCache> layerGroupStudentLists = StoredDatas.getLayerGroupInfoCaches();
            if (EmptyUtils.isNotEmpty(layerGroupStudentLists)) {
                for (int i = 0; i < layerGroupStudentLists.size(); i++) {
                    for (int j = 0; j < layerGroupStudentLists.get(i).getLayerGroupStudentList().size(); j++) {
                        if (accountNo == layerGroupStudentLists.get(i).getLayerGroupStudentList().get(j).getAccountNo()) {
                            boolean online = layerGroupStudentLists.get(i).getLayerGroupStudentList().get(j).isOnline();
                            if (online) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            } else {
                return true;
            }

        }
        return false;
    }

    /*检查学生以前是不是在线是否在线*/
    public static boolean queryLayerOffline(Integer accountNo) {
        // Unlike the four-argument form, an empty cache returns false here, so with no cached
        // layer groups every student in a layer push is marked offline.
        List<LayerGroupInfoListCache> layerGroupStudentLists = StoredDatas.getLayerGroupInfoCaches();
            if (EmptyUtils.isNotEmpty(layerGroupStudentLists)) {
                for (int i = 0; i < layerGroupStudentLists.size(); i++) {
                    for (int j = 0; j < layerGroupStudentLists.get(i).getLayerGroupStudentList().size(); j++) {
                        if (accountNo == layerGroupStudentLists.get(i).getLayerGroupStudentList().get(j).getAccountNo()) {
                            boolean online = layerGroupStudentLists.get(i).getLayerGroupStudentList().get(j).isOnline();
                            if (online) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }


        }
        return false;
    }


    /*分层通知*/
    public static void pushLayerExam(String taskId, String type, String duration, String tchCourseId, String examId, String testPaperId, List<SubgroupDtoListBean> subgroupDtoListBean, String taskName, String sendRange) {
        /*生成唯一标识*/
        String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
        // Exam counterpart of pushLayerPaper: action layerExam, layerTaskType exam, no paper
        // caching beforehand, and examId and testPaperId kept separate; online status again comes
        // only from the layer cache.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArr;
        List<Integer> studentIds = new ArrayList<>();
        try {
            jsonArr = new JSONArray();
            jsonObject.put("action", "layerExam");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("taskId", taskId);
            jsonObject.put("examId", examId);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("taskType", type);
            jsonObject.put("layerTaskType", "exam");
            jsonObject.put("testPaperId", testPaperId);
            // The task name is sent unchanged, without the send-mode suffix that the paper pushes
            // add.
            jsonObject.put("taskName", taskName);
            jsonObject.put("uuid", uuid);
            jsonObject.put("sendRange", sendRange);

            for (int i = 0; i < subgroupDtoListBean.size(); i++) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                object.put("subGroupId", subgroupDtoListBean.get(i).getSubGroupId());
                object.put("subGroupName", subgroupDtoListBean.get(i).getSubGroupName());

                for (int j = 0; j < subgroupDtoListBean.get(i).getStudentDtoList().size(); j++) {
                    studentIds.add(subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                    JSONObject studentObject = new JSONObject();
                    if (queryLayerOffline(subgroupDtoListBean.get(i).getStudentDtoList().get(j))) {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", true);
                    } else {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", false);
                    }
                    jsonArray.put(studentObject);
                }

                if (EmptyUtils.isNotEmpty(jsonArray)) {
                    object.put("studentDtoList", jsonArray);
                    jsonArr.put(object);
                    jsonObject.put("subgroupDtoList", jsonArr);
                }
            }
            LogUtils.fileI("分层信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Constants.isLayerTaskStart = true;
                ToastUtils.showShortToast("试题发送成功！");
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_PAGAER, uuid));
                try {
                    JSONObject object = new JSONObject();
                    object.put("taskId", taskId);
                    object.put("taskType", type);
                    object.put("duration", duration);
                    // Unlike the paper pushes, this log object carries examId and paperId but no
                    // taskName.
                    object.put("examId", examId);
                    object.put("paperId", testPaperId);
                    object.put("courseId", tchCourseId);
                    object.put("uuid", uuid);
                    LogUtils.fileI("通知学生接收分层试题任务:" + studentIds.toString() + ", 任务内容：" + object.toString());
                    setLayerTaskCheck(studentIds, uuid);
                    addClassroomDetailInfo("O32", "", "分层推送试题任务，学生名单：" + studentIds.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                LogUtils.fileE("分层任务信息缓存失败,err_msg:" + errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });

        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_WHITE_PAPER));

    }



    /*全班通知*/
    public static void pushExam(String taskId, String type, String duration, String tchCourseId, String examId, String testPaperId, List<SubgroupDtoListBean> subgroupDtoListBean, String taskName, String sendRange, List<Integer> layerPageOutLineList) {
        /*生成唯一标识*/
        String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
        // Whole-class exam push: the payload matches pushLayerExam, including action layerExam,
        // but each student's online flag comes from layerPageOutLineList through the whole-class
        // branch of queryLayerOffline.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArr;
        List<Integer> studentIds = new ArrayList<>();
        try {
            jsonArr = new JSONArray();
            jsonObject.put("action", "layerExam");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("taskId", taskId);
            jsonObject.put("examId", examId);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("taskType", type);
            jsonObject.put("layerTaskType", "exam");
            jsonObject.put("testPaperId", testPaperId);
            jsonObject.put("taskName", taskName);
            jsonObject.put("uuid", uuid);
            jsonObject.put("sendRange", sendRange);

            for (int i = 0; i < subgroupDtoListBean.size(); i++) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                object.put("subGroupId", subgroupDtoListBean.get(i).getSubGroupId());
                object.put("subGroupName", subgroupDtoListBean.get(i).getSubGroupName());

                for (int j = 0; j < subgroupDtoListBean.get(i).getStudentDtoList().size(); j++) {
                    JSONObject studentObject = new JSONObject();
                    studentIds.add(subgroupDtoListBean.get(i).getStudentDtoList().get(j));

                    //查询学生的在线状态
                    if (queryLayerOffline(subgroupDtoListBean.get(i).getStudentDtoList().get(j), "全班", layerPageOutLineList, subgroupDtoListBean.get(i).getStudentDtoList().get(j))) {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", true);
                    } else {
                        studentObject.put("accountNo", subgroupDtoListBean.get(i).getStudentDtoList().get(j));
                        studentObject.put("online", false);
                    }
                    jsonArray.put(studentObject);
                }

                if (EmptyUtils.isNotEmpty(jsonArray)) {
                    object.put("studentDtoList", jsonArray);
                    jsonArr.put(object);
                    jsonObject.put("subgroupDtoList", jsonArr);
                }
            }
            LogUtils.fileI("分层信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Constants.isLayerTaskStart = true;
                ToastUtils.showShortToast("试题发送成功！");
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_PAGAER, uuid));
                try {
                    JSONObject object = new JSONObject();
                    object.put("taskId", taskId);
                    object.put("taskType", type);
                    object.put("duration", duration);
                    object.put("examId", examId);
                    object.put("paperId", testPaperId);
                    object.put("courseId", tchCourseId);
                    object.put("uuid", uuid);
                    LogUtils.fileI("通知学生接收全班试题任务:" + studentIds.toString() + ", 任务内容：" + object.toString());
                    setLayerTaskCheck(studentIds, uuid);
                    addClassroomDetailInfo("O32", "", "全班推送试题任务，学生名单：" + studentIds.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                LogUtils.fileE("全班任务信息缓存失败,err_msg:" + errorMsg);
            }

            @Override
            public void onFailure() {
            }
        });

        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_WHITE_PAPER));
    }


    /*设置当前任务唯一标识*/
    public static void setLayerTaskCheck(List<Integer> stuId, String uuid) {
        // A null or empty id list leaves every tag as it was.
        if (stuId == null || stuId.isEmpty()) {
            return;
        }
        // checkTask is set directly on the student objects StoredDatas returns; this method writes
        // nothing back itself.
        List<LayerGroupInfoListCache> layerGroupInfoCaches = StoredDatas.getLayerGroupInfoCaches();
        if(EmptyUtils.isEmpty(layerGroupInfoCaches)){
            return;
        }
        // Every cached student whose account number matches any id gets the uuid, replacing an
        // earlier tag; a student listed in several layer groups is tagged in each. Work grows as
        // groups times students times ids.
        for (int i = 0; i < layerGroupInfoCaches.size(); i++) {
            for (int j = 0; j < layerGroupInfoCaches.get(i).getLayerGroupStudentList().size(); j++) {
                for (int z = 0; z < stuId.size(); z++) {
                    if (layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).getAccountNo() == stuId.get(z)) {
                        layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).setCheckTask(uuid);
                    }
                }
            }
        }
    }

    /*缓存试卷信息*/
    private static void setTestPaper(TestPaperInfoResponse response, String examId) {
        // The whole response is serialized with Gson and cached under HC_getTestPaper_ plus
        // examId, the same key getTestPaperInfo reads, so a later push of the same paper replaces
        // it. Outcomes are only logged.
        new LocalApiCacheTeacherInfo().CacheInfo("HC_getTestPaper_" + examId, new Gson().toJson(response), 3600, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getCode().equals("0")) {
                    LogUtils.fileI("设置HC_getTestPaper缓存信息成功：" + new Gson().toJson(response));
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils.fileE("设置HC_getTestPaper缓存信息失败：" + errorMsg);
            }

            @Override
            public void onFailure() {
                LogUtils.fileE("设置HC_getTestPaper缓存信息超时");
            }
        });
    }

    //保存课堂状态
    public static void saveClassState(final Activity activity, String name, String value, final String taskId, final String taskType, final String duration, final String paperId, final String courseId, ArrayList<ExamSectionBean> examSection) {
        // Chains two requests: the class state is saved first and the paper is pushed only if that
        // save succeeds; a failed save pushes nothing and shows a toast instead.
        new LocalApiCacheInfo().CacheInfo("ClassState_" + name, value, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                // The inner success handler runs for any code: it always logs and clears
                // TEACHER_CURENT_PUSH_EXAMPLE_STATE, but the toast, the IS_PUSH_EXAMPLE_FROM_PAPER
                // flag and opening the result screen need code 0 and a message.
                new LocalApiPushPaper().PushPaper(taskId, taskType, duration, paperId, courseId, CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        LogUtils.file("pushPaper--推试卷--" + "任务推送给学生成功： ", "");
                        Constants.TEACHER_CURENT_PUSH_EXAMPLE_STATE = false;
                        if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                            ToastUtils.showShortToast(bean.getMessage());

                            Constants.IS_PUSH_EXAMPLE_FROM_PAPER = true;
                            //跳转到试卷结果界面
                            PaperResultActivity.newIntent(activity, taskId + "", courseId, true, paperId);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShortToast(message);
                        LogUtils.file(message + "-" + taskId + "-" + taskType + "-" + duration + "-" + paperId + "-" + courseId);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShortToast("网络错误！");
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast("发生错误：" + errorMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showLongToast("缓存失败");
            }
        });

    }




    /*上传图片*/
    public static void uploadFile(File file, String filename, String action, String courseId, final HttpCallBack.OnCallBack onCallBack) {
        //判断文件目录是否存在，不存在先创建目录
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "whiteBoard";
        // Compressed output is written into this external-storage directory, so it is created
        // before compression starts.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Parameters are built from the original file; compressAndUploadFile later swaps in the
        // compressed file and its size.
        final Map<String, Object> param = getUploadFileParamMap(file, filename, action, courseId);
        compressAndUploadFile(file, filename, dirPath, param, onCallBack);
    }

    /*获取上传文件相关参数*/
    private static Map<String, Object> getUploadFileParamMap(File file, String fileName, String action, String courseId) {
        // A null file leaves out file, fileName and fileSize, so the request then carries only
        // type, courseId and userId. fileSize is a Long, and userId joins account id and user name
        // with an underscore, as in 1001_name.
        Map<String, Object> param = new HashMap<>();
        if (file != null) {
            param.put("file", file);
            param.put("fileName", fileName);
            param.put("fileSize", file.length());
        }
        param.put("type", action);
        param.put("courseId", courseId);
        param.put("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName());
        return param;
    }

    /*内部上传文件方法*/
    private static void internalUploadFile(Map<String, Object> param, final HttpCallBack.OnCallBack onCallBack) {
        // Each upload gets its own client: 3 seconds to connect but 60 seconds each for reading
        // and writing, leaving time for large multipart bodies. Tagging the request with the
        // application context lets OkGo cancel it by that tag.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);
        // Posts multipart to the local host plus upload; the reply string goes straight to
        // onSuccessCallBack without its content being checked.
        PostRequest<String> request = OkGo.<String>post(CommonDatas.getLocalHost() + "upload")
                .client(builder.build())
                .tag(Utils.getContext())
                .isMultipart(true)
                .params(getHttpParam(param));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                onCallBack.onSuccessCallBack(response);
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only onSuccessCallBack and onErrorCallBack are called from here;
                // onFailureCallBack never is, so callers must treat the error callback as the
                // failure path.
                onCallBack.onErrorCallBack(response.getException().getMessage());
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });

    }

    /**
     * Copies only File, String, Integer and Long values into the multipart params. Values of any other
     * type, and nulls, are skipped without notice. A null or empty map gives empty params.
     */
    private static HttpParams getHttpParam(Map<String, Object> param) {
        HttpParams httpParams = new HttpParams();
        if (param != null && !param.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = param.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> item = iterator.next();
                Object value = item.getValue();
                // fileSize arrives as a Long and takes that branch; an int-valued entry would take
                // the Integer branch instead.
                if (value instanceof File) {
                    httpParams.put(item.getKey(), (File) item.getValue());
                } else if (value instanceof String) {
                    httpParams.put(item.getKey(), (String) item.getValue());
                } else if (value instanceof Integer) {
                    httpParams.put(item.getKey(), (Integer) item.getValue());
                } else if (value instanceof Long) {
                    httpParams.put(item.getKey(), (Long) item.getValue());
                }
            }

        }
        return httpParams;
    }

    /*上传图片*/
    public static void uploadLayerFile(File file, String fileName, String type, String courseId, String sectionId, String num, final HttpCallBack.OnCallBack onCallBack) {
        //判断文件目录是否存在，不存在先创建目录
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "whiteBoard";
        // expand is a JSON string with layerType set to num and layerInfo set to sectionId, both
        // sent as the strings given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("layerType", num);
            jsonObject.put("layerInfo", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Apart from the extra expand field this follows uploadFile exactly, including the
        // compression step.
        final Map<String, Object> param = getLayerParamMap(file, fileName, type, courseId, jsonObject.toString());
        compressAndUploadFile(file, fileName, dirPath, param, onCallBack);
    }


    /*获取上传文件相关参数*/
    private static Map<String, Object> getLayerParamMap(File file, String fileName, String type, String courseId, String expand) {
        // Same keys as getUploadFileParamMap plus expand; a change to the shared keys must be made
        // in both builders.
        Map<String, Object> param = new HashMap<>();
        if (file != null) {
            param.put("file", file);
            param.put("fileName", fileName);
            param.put("fileSize", file.length());
        }
        param.put("type", type);
        param.put("courseId", courseId);
        param.put("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName());
        param.put("expand", expand);
        return param;
    }

    /**
     * 压缩上传文件
     */
    private static void compressAndUploadFile(final File file, final String rename, String targetDir,
                                              final Map<String, Object> paramMap, final HttpCallBack.OnCallBack onCallBack) {
        // Luban compresses the file into targetDir and, in onSuccess, the compressed file and its
        // size are put into the parameters before the upload starts, so the upload never begins
        // before compression reports back. ignoreBy(100) sets Luban's size threshold below which
        // it does not compress.
        Luban.with(Utils.getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(targetDir)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // An empty rename keeps the file name Luban chose; otherwise the output
                        // takes the caller's name inside targetDir.
                        return !EmptyUtils.isEmpty(rename) ? rename : filePath;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and any path ending in .gif, in any letter case, are
                        // excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        onCallBack.loadingUI();
                        LogUtils.fileI("图片压缩前大小=" + file.length() + "文件名：" + file.getName());
                        // Stored in the shared static field, which onSuccess reads for the
                        // elapsed-time log and sendLeaderCorrect sends as startTime.
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(File file) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime;
                        LogUtils.fileI("图片压缩后大小=" + file.length() + "  文件名：" + file.getName() + "   图片压缩耗时：" + loadTime + "(毫秒)");
                        // Replacing file and fileSize here makes the upload carry the compressed
                        // file; fileName stays as the caller gave it.
                        paramMap.put("file", file);
                        paramMap.put("fileSize", file.length());
                        internalUploadFile(paramMap, onCallBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                        LogUtils.fileE("图片压缩出错！文件名：" + file.getName() + "老师账号：" + CommonDatas.getAccountId() + "  老师姓名：" + CommonDatas.getUserName() + "  err_msg:" + e.getMessage());
                        // A compression error shows a toast, logs the file and teacher, and
                        // reports through onErrorCallBack; no upload is tried.
                        onCallBack.onErrorCallBack(e.getMessage());
                    }
                }).launch();
    }



    /*发送图片*/
    public static void sendPicture(String name, String operateType, String imgUrl, String fromName, String content, HttpCallBack.ClassStudentCallBack classStudentCallBack) {
        // onSuccessCallBack fires only for code 0 with a message, so a 0 code with an empty
        // message produces no callback at all; errors and failures each reach their own callback.
        new LocalApiSendPic().SendPic(operateType, imgUrl, CommonDatas.getAccountId(), fromName, name, content, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                    classStudentCallBack.onSuccessCallBack();
                    Log.e("code", bean.getCode());
                    // The operate type only selects the log wording; any other type is still sent
                    // and reported, just without these log lines.
                    if (operateType.equals("example")) {
                        LogUtils.fileI("范例推送名单" + name + "老师Id" + CommonDatas.getAccountId());
                        LogUtils.fileI("推送全班范例图片" + "  sendType:" + operateType + ",imgUrl:" + imgUrl + ",fromName:" + fromName + "\r\n");
                        LogUtils.fileI("推送全班范例图片" + bean.getMessage() + ",getMsg:" + bean.getMsg() + ",getCode:" + bean.getCode() + ",getValue:" + bean.getValue() + "\r\n");
                    } else if (operateType.equals("teacherPush")) {
                        LogUtils.fileI("白板推送名单" + name + "老师Id" + CommonDatas.getAccountId());
                        LogUtils.fileI("推送全班白板图片" + "  sendType:" + operateType + ",imgUrl:" + imgUrl + ",fromName:" + fromName + "\r\n");
                        LogUtils.fileI("推送全班白板图片" + bean.getMessage() + ",getMsg:" + bean.getMsg() + ",getCode:" + bean.getCode() + ",getValue:" + bean.getValue() + "\r\n");
                    } else if (operateType.equals("teacherLeaderPush")) {
                        LogUtils.fileI("小组白板推送名单" + name + "老师Id" + CommonDatas.getAccountId());
                        LogUtils.fileI("推送小组白板图片" + "  sendType:" + operateType + ",imgUrl:" + imgUrl + ",fromName:" + fromName + "\r\n");
                        LogUtils.fileI("推送小组白板图片" + bean.getMessage() + ",getMsg:" + bean.getMsg() + ",getCode:" + bean.getCode() + ",getValue:" + bean.getValue() + "\r\n");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                classStudentCallBack.onErrorCallBack(errorMsg);
                if (operateType.equals("example")) {
                    LogUtils.fileE("error,范例推送失败:" + errorMsg);
                } else if (operateType.equals("teacherPush")) {
                    LogUtils.fileE("error,全班白板推送失败:" + errorMsg);
                } else if (operateType.equals("teacherLeaderPush")) {
                    LogUtils.fileE("error,小组白板推送失败:" + errorMsg);
                }
            }

            @Override
            public void onFailure() {
                classStudentCallBack.onFailureCallBack();
            }
        });
    }


    /*统计各分数的人数，生成饼图数据*/
    public static void chartCorrect(List<WhiteBoardResult> datas, final HttpCallBack.OnChar onChar) {
        // Counts scores 0 to 16, one bucket each; scores outside that range are not counted. Only
        // buckets with at least one student become slices, in ascending score order, labelled with
        // the count and the score, and 16 is labelled as not yet marked. Example: scores [3, 3,
        // 16] give a slice of 2 for score 3 and 1 for 16.
        ArrayList<Integer> codeList = new ArrayList<>();
        ArrayList<PieEntry> codeListCount = new ArrayList<PieEntry>();
        int num_0 = 0;
        int num_1 = 0;
        int num_2 = 0;
        int num_3 = 0;
        int num_4 = 0;
        int num_5 = 0;
        int num_6 = 0;
        int num_7 = 0;
        int num_8 = 0;
        int num_9 = 0;
        int num_10 = 0;
        int num_11 = 0;
        int num_12 = 0;
        int num_13 = 0;
        int num_14 = 0;
        int num_15 = 0;
        int num_16 = 0;
        for (int i = 0; i < datas.size(); i++) {
            codeList.add(datas.get(i).getScore());
        }
        for (Integer score : codeList) {
            if (score == 0) {
                num_0 = num_0 + 1;
            }
            if (score == 1) {
                num_1 = num_1 + 1;
            }
            if (score == 2) {
                num_2 = num_2 + 1;
            }
            if (score == 3) {
                num_3 = num_3 + 1;
            }
            if (score == 4) {
                num_4 = num_4 + 1;
            }
            if (score == 5) {
                num_5 = num_5 + 1;
            }
            if (score == 6) {
                num_6 = num_6 + 1;
            }
            if (score == 7) {
                num_7 = num_7 + 1;
            }
            if (score == 8) {
                num_8 = num_8 + 1;
            }
            if (score == 9) {
                num_9 = num_9 + 1;
            }
            if (score == 10) {
                num_10 = num_10 + 1;
            }
            if (score == 11) {
                num_11 = num_11 + 1;
            }
            if (score == 12) {
                num_12 = num_12 + 1;
            }
            if (score == 13) {
                num_13 = num_13 + 1;
            }
            if (score == 14) {
                num_14 = num_14 + 1;
            }
            if (score == 15) {
                num_15 = num_15 + 1;
            }
            if (score == 16) {
                num_16 = num_16 + 1;
            }

        }
        if (num_0 != 0) {
            codeListCount.add(new PieEntry(num_0, num_0 + "人" + " " + "0分"));
        }
        if (num_1 != 0) {
            codeListCount.add(new PieEntry(num_1, num_1 + "人" + " " + "1分"));
        }
        if (num_2 != 0) {
            codeListCount.add(new PieEntry(num_2, num_2 + "人" + " " + "2分"));
        }
        if (num_3 != 0) {
            codeListCount.add(new PieEntry(num_3, num_3 + "人" + " " + "3分"));
        }
        if (num_4 != 0) {
            codeListCount.add(new PieEntry(num_4, num_4 + "人" + " " + "4分"));
        }
        if (num_5 != 0) {
            codeListCount.add(new PieEntry(num_5, num_5 + "人" + " " + "5分"));
        }
        if (num_6 != 0) {
            codeListCount.add(new PieEntry(num_6, num_6 + "人" + " " + "6分"));
        }
        if (num_7 != 0) {
            codeListCount.add(new PieEntry(num_7, num_7 + "人" + " " + "7分"));
        }
        if (num_8 != 0) {
            codeListCount.add(new PieEntry(num_8, num_8 + "人" + " " + "8分"));
        }
        if (num_9 != 0) {
            codeListCount.add(new PieEntry(num_9, num_9 + "人" + " " + "9分"));
        }
        if (num_10 != 0) {
            codeListCount.add(new PieEntry(num_10, num_10 + "人" + " " + "10分"));
        }
        if (num_11 != 0) {
            codeListCount.add(new PieEntry(num_11, num_11 + "人" + " " + "11分"));
        }
        if (num_12 != 0) {
            codeListCount.add(new PieEntry(num_12, num_12 + "人" + " " + "12分"));
        }
        if (num_13 != 0) {
            codeListCount.add(new PieEntry(num_13, num_13 + "人" + " " + "13分"));
        }
        if (num_14 != 0) {
            codeListCount.add(new PieEntry(num_14, num_14 + "人" + " " + "14分"));
        }
        if (num_15 != 0) {
            codeListCount.add(new PieEntry(num_15, num_15 + "人" + " " + "15分"));
        }
        if (num_16 != 0) {
            codeListCount.add(new PieEntry(num_16, num_16 + "人" + " " + "未批"));
        }

        // The callback runs synchronously on the caller's thread and may receive an empty list.
        onChar.onSuccessCallBack(codeListCount);


    }


    /*按分数分组统计学生，并按分数从高到低排序*/
    public static void chartCorrectList(List<WhiteBoardResult> results, final HttpCallBack.OnLayerCharCorrect onChar) {
        // Groups student ids by score. For each result setCorrectData rescans the whole list, so a
        // score seen n times is rebuilt n times with the same outcome, and the work grows with the
        // square of the result count.
        HashMap<Integer, List<Integer>> integerListHashMap = new HashMap<>();

        // Example: results (id 1, score 5), (id 2, score 3), (id 3, score 5) give 5 to [1, 3] and
        // 3 to [2]. A result with an empty stuId adds no id but still creates its score key.
        for (int i = 0; i < results.size(); i++) {
            integerListHashMap.put(results.get(i).getScore(), setCorrectData(results, results.get(i).getScore()));
            LogUtils.fileI("添加分数数据：" + results.get(i).getScore());
        }

        StringBuilder stringBuilder = new StringBuilder();
        // HashMap order is arbitrary, so the log line and the list follow no set order until
        // MapComparator puts the highest score first.
        List<CorrectScoreBean> correctScoreBean = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> entry : integerListHashMap.entrySet()) {
            stringBuilder.append("分数：" + entry.getKey() + "  学生：" + entry.getValue().toString());
            CorrectScoreBean scoreBean = new CorrectScoreBean();
            scoreBean.setScore(entry.getKey());
            scoreBean.setCheck(false);
            scoreBean.setStuIds(entry.getValue());
            correctScoreBean.add(scoreBean);
        }
        LogUtils.fileI("批改分数统计:" + stringBuilder.substring(0, stringBuilder.length()));
        //排序
        Collections.sort(correctScoreBean, new MapComparator());
        onChar.onSuccessCallBack(correctScoreBean);
    }


    /*清理分层任务状态*/
    public static void cleanLayerTask() {
        // Clears checkTask for every cached student whatever uuid it holds; overLayerTask clears
        // only the tags of one task.
        List<LayerGroupInfoListCache> layerGroupInfoCaches = StoredDatas.getLayerGroupInfoCaches();
        if(EmptyUtils.isEmpty(layerGroupInfoCaches)){
            return;
        }
        for (int i = 0; i < layerGroupInfoCaches.size(); i++) {
            for (int j = 0; j < layerGroupInfoCaches.get(i).getLayerGroupStudentList().size(); j++) {
                layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).setCheckTask("");
            }
        }
    }

    /**
     * Orders CorrectScoreBean by score from high to low by comparing the second score with the
     * first; for example 10, 5, 8 sort to 10, 8, 5. A null score throws.
     */
    public static class MapComparator implements Comparator<CorrectScoreBean> {
        @Override
        public int compare(CorrectScoreBean o1, CorrectScoreBean o2) {
            Integer key1 = o1.getScore();
            Integer key2 = o2.getScore();
            return key2.compareTo(key1);
        }
    }


    /*将得分相同的学生ID灌入为一个集合*/
    private static List<Integer> setCorrectData(List<WhiteBoardResult> results, int score) {
        // Collects the ids of every result with exactly this score, parsing stuId as an int; empty
        // ids are skipped, and a non-numeric id throws NumberFormatException out to
        // chartCorrectList.
        List<Integer> listData = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getScore() == score) {
                if (StringUtil.isNotEmpty(results.get(i).getStuId())) {
                    listData.add(Integer.parseInt(results.get(i).getStuId()));
                }
            }
        }
        return listData;
    }


    /**
     * Splits marking among online group leaders, meaning roster students with identity I02 who are
     * online and have a result. Their own results are set aside; the rest are dealt round-robin by
     * allotOfAverage, and the leaders' own results are rotated by one so each leader gets another
     * leader's work. Each leader is sent a list, the start is saved as class state, and the lists
     * go back through onSuccess.
     */
    public static void leaderCorrect(List<WhiteBoardResult> results, List<StudentDataResponse.DataBean> data, HttpCallBack.LeaderCorrcet leaderCorrect) {
        // A working copy, so removing leaders' results below leaves the caller's list intact.
        List<WhiteBoardResult> dataList = new ArrayList<>();
        dataList.addAll(results);

        // addAll above would already throw on a null list, so only an empty list reaches this
        // error.
        if (EmptyUtils.isEmpty(results)) {
            leaderCorrect.onError("组长批改发送失败");
            return;
        }

        List<String> onlineLeaderId = new ArrayList<>();
        List<String> onlineLeaderName = new ArrayList<>();

        List<WhiteBoardResult> selectWhiteBoardResult = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null){
                 continue;
            }
            for (int j = 0; j < data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                /*如果是组长，并且是在线状态*/
                if (data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                    boolean online = data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();
                    String accountNo = data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                    String studentName = data.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                    // A leader with several results is added once per result, so onlineLeaderId
                    // can hold the same id more than once, while an online leader without any
                    // result is not added at all.
                    for (int k = 0; k < dataList.size(); k++) {
                        if (dataList.get(k).getStuId().equals(accountNo) && online == true) {
                            selectWhiteBoardResult.add(dataList.get(k));
                            onlineLeaderId.add(accountNo);
                            onlineLeaderName.add(studentName);
                        }
                    }

                    // Removing through the iterator avoids ConcurrentModificationException;
                    // afterwards dataList holds only the work of students who are not online
                    // leaders.
                    for (Iterator<WhiteBoardResult> it = dataList.iterator(); it.hasNext(); ) {
                        WhiteBoardResult value = it.next();
                        if (value.getStuId().equals(accountNo) && online == true) {
                            it.remove();
                        }
                    }
                }

            }
        }

        if (EmptyUtils.isEmpty(onlineLeaderId)) {
            leaderCorrect.onError("暂无在线组长！");
            return;
        }

        // At least two entries are required, since with one the rotation below would hand that
        // leader their own work and the pair would be skipped.
        if (onlineLeaderId.size() < 2) {
            leaderCorrect.onError("当前在线组长人数<2,不能发起组长批改！");
            return;
        }


        if (EmptyUtils.isEmpty(selectWhiteBoardResult)) {
            return;
        }

        HashMap<String, ArrayList<CorrectInfo>> sendInfoMap = new HashMap<>();
        // Only work left in dataList, from students who are not online leaders, is shared out
        // here; result is a ConcurrentHashMap keyed by leader id.
        Map<String, List<Persons>> result = LocalControlUtils.allotOfAverage(onlineLeaderId, dataList, onlineLeaderName);

        /*对待批改名单队列进行错位重新排列,组长只能批改别人,防止自己批改别人人就不能批改自己的情况*/
        List<WhiteBoardResult> sortWhiteBoardResultData = new ArrayList<>();
        // Rotation by one: for leaders' results A, B, C the shifted list is C, A, B, so A marks C,
        // B marks A and C marks B.
        sortWhiteBoardResultData.add(selectWhiteBoardResult.get(selectWhiteBoardResult.size() - 1));
        for (int i = 0; i < selectWhiteBoardResult.size() - 1; i++) {
            sortWhiteBoardResultData.add(selectWhiteBoardResult.get(i));
        }

        for (int i = 0; i < selectWhiteBoardResult.size(); i++) {
            // A pair whose rotated entry is the same student is skipped; this happens when the
            // same leader has two adjacent results.
            if (!sortWhiteBoardResultData.get(i).getStuId().equals(selectWhiteBoardResult.get(i).getStuId())) {
                if (result.containsKey(selectWhiteBoardResult.get(i).getStuId())) {
                    List<Persons> persons = result.get(selectWhiteBoardResult.get(i).getStuId());
                    // Arguments follow the order allotOfAverage uses: marked student id, leader
                    // id, leader name, marked student name, image url, then false.
                    persons.add(new Persons(sortWhiteBoardResultData.get(i).getStuId(), selectWhiteBoardResult.get(i).getStuId(), selectWhiteBoardResult.get(i).getName(), sortWhiteBoardResultData.get(i).getName(), sortWhiteBoardResultData.get(i).getNetUrl(), false));
                    result.put(selectWhiteBoardResult.get(i).getStuId(), persons);
                } else {
                    List<Persons> persons = new ArrayList<>();
                    persons.add(new Persons(sortWhiteBoardResultData.get(i).getStuId(), selectWhiteBoardResult.get(i).getStuId(), selectWhiteBoardResult.get(i).getName(), sortWhiteBoardResultData.get(i).getName(), sortWhiteBoardResultData.get(i).getNetUrl(), false));
                    result.put(selectWhiteBoardResult.get(i).getStuId(), persons);
                }
            }
        }

        // One message per leader. Each leader's list is in sendInfoMap before onSuccess hands the
        // map on; the messages are sent asynchronously.
        for (Map.Entry<String, List<Persons>> entry : result.entrySet()) {
            List<Persons> value = entry.getValue();
            sendLeaderCorrect(entry.getKey(), value, sendInfoMap);
        }

        try {
            String nowString = TimeUtils.getNowString();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("action", "leaderCorrect");
            jsonObject1.put("teacherId", CommonDatas.getAccountId());
            jsonObject1.put("teacherName", CommonDatas.getUserName());
            jsonObject1.put("startTime", nowString);
            jsonObject1.put("toUserIds", onlineLeaderId.toString());
            // Saved through saveClassState under ClassState_correct, so getClassState with the
            // name correct can read it back.
            saveClassState("correct", jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs on this thread right after the sends are queued, so the map is complete but
        // delivery may still be pending; the id list goes as List.toString text.
        leaderCorrect.onSuccess(sendInfoMap, onlineLeaderId.toString());
    }


    /*发送本组学生名单*/
    private static void sendLeaderCorrect(String toUserIds, List<Persons> persons, HashMap<String, ArrayList<CorrectInfo>> sendInfoMap) {
        // Runs on the caller's thread, so no other thread writes sendInfoMap while it is read. The
        // message itself is sent asynchronously.
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            ArrayList<CorrectInfo> myCorrectList = new ArrayList<>();
            // One array entry is built per assigned student, and sendInfoMap gets the same list
            // object on each pass, so after the loop it holds the leader's full list. The message
            // goes out only on the last pass, so an empty persons list sends nothing and adds no
            // map entry.
            for (int i = 0; i < persons.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("stuId", persons.get(i).getStuId());
                object.put("stuName", persons.get(i).getStuName());
                object.put("imgUrl", persons.get(i).getImgUrl());
                myCorrectList.add(new CorrectInfo(persons.get(i).getStuId(), persons.get(i).getStuName(), persons.get(i).getFromName(), toUserIds, false));
                sendInfoMap.put(toUserIds, myCorrectList);
                jsonArray.put(object);
                if (i == persons.size() - 1) {
                    jsonObject.put("tchCourseId", CommonDatas.getCourseId());
                    // This is the static field from the most recent image compression start, not
                    // the time saved by leaderCorrect.
                    jsonObject.put("startTime", startTime);
                    jsonObject.put("data", jsonArray);
                    LogUtils.fileI("组长批改：发送人：" + toUserIds +  jsonObject.toString());
                    // Delivered through openFireInterface with action leaderCorrect and level M01,
                    // addressed to this leader's id.
                    LocalControlUtils.openFireInterface("leaderCorrect", jsonObject.toString(), "M01", CommonDatas.getAccountId(), toUserIds);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //组长将学生分组list(平均分)

    /**
     * @param list       :组长学生名单
     * @param onDonelist :已经完成的学生名单
     * @param name       :组长姓名名单
     * @return Map<String, List<Persons>>: onDonelist 均匀的分给 list
     */
    public static Map<String, List<Persons>> allotOfAverage(List<String> list, List<WhiteBoardResult> onDonelist, List<String> name) {
        Map<String, List<Persons>> map = new ConcurrentHashMap<String, List<Persons>>();
        // Any null or empty input gives an empty map; leaderCorrect then assigns only the rotated
        // leaders' results.
        if (null == list || list.size() <= 0 || null == onDonelist || onDonelist.size() <= 0) {
            return map;
        }
        for (int i = 0; i < onDonelist.size(); i++) {
            // Result i goes to leader i mod n. Example with leaders [L1, L2] and results r0, r1,
            // r2: r0 and r2 go to L1, r1 to L2. A result whose student id equals its leader's id
            // is dropped, not passed on, and a leader who receives nothing gets no key. name must
            // be at least as long as list.
            int index = (i) % list.size();
            if(!list.get(index).equals(onDonelist.get(i).getStuId())) {
                if (map.containsKey(list.get(index))) {
                    List<Persons> list2 = map.get(list.get(index));
                    list2.add(new Persons(onDonelist.get(i).getStuId(), list.get(index), name.get(index), onDonelist.get(i).getName(), onDonelist.get(i).getNetUrl(), false));
                    map.put(list.get(index), list2);
                } else {
                    List<Persons> list2 = new ArrayList<>();
                    list2.add(new Persons(onDonelist.get(i).getStuId(), list.get(index), name.get(index), onDonelist.get(i).getName(), onDonelist.get(i).getNetUrl(), false));
                    map.put(list.get(index), list2);
                }
            }
        }
        return map;
    }


    /*获取老师提问统计*/
    public static void charVote(ArrayList<VoteInfo> list, OnChar onChar) {
        ArrayList<String> itemString = new ArrayList<String>();
        ArrayList<PieEntry> codeListCount = new ArrayList<PieEntry>();
        int A = 0;
        int B = 0;
        int C = 0;
        int D = 0;
        int E = 0;
        int F = 0;
        int G = 0;
        int H = 0;
        int I = 0;
        for (int i = 0; i < list.size(); i++) {
            itemString.add(list.get(i).getAnswer());
        }
        for (String string : itemString) {
            if (string.equals("A")) {
                A = A + 1;
            }
            if (string.equals("B")) {
                B = B + 1;
            }
            if (string.equals("C")) {
                C = C + 1;
            }
            if (string.equals("D")) {
                D = D + 1;
            }
            if (string.equals("E")) {
                E = E + 1;
            }
            if (string.equals("F")) {
                F = F + 1;
            }
            if (string.equals("G")) {
                G = G + 1;
            }
            if (string.equals("H")) {
                H = H + 1;
            }
            if (string.equals("I")) {
                I = I + 1;
            }
        }
        if (A != 0) {
            codeListCount.add(new PieEntry(A, A + "人" + " " + "A"));
        }
        if (B != 0) {
            codeListCount.add(new PieEntry(B, B + "人" + " " + "B"));
        }
        if (C != 0) {
            codeListCount.add(new PieEntry(C, C + "人" + " " + "C"));
        }
        if (D != 0) {
            codeListCount.add(new PieEntry(D, D + "人" + " " + "D"));
        }
        if (E != 0) {
            codeListCount.add(new PieEntry(E, E + "人" + " " + "E"));
        }
        if (F != 0) {
            codeListCount.add(new PieEntry(F, F + "人" + " " + "F"));
        }
        if (G != 0) {
            codeListCount.add(new PieEntry(G, G + "人" + " " + "G"));
        }
        if (H != 0) {
            codeListCount.add(new PieEntry(H, H + "人" + " " + "H"));
        }
        if (I != 0) {
            codeListCount.add(new PieEntry(I, I + "人" + " " + "I"));
        }
        onChar.onSuccessCallBack(codeListCount);

    }

    /**
     * Sends the teacher's account and school ids with type; only an error message reaches the
     * user, as a toast.
     */
    public static void StopListeningInfo(int type) {
        new StopListeningInfo().stopListeningInfo(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), type, new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Prepares one log file and uploads it. If today's file for this class and user exists,
     * today's app log is merged into it; otherwise today's app log is renamed to that name. The
     * file goes up under a name stamped to the second, and fileCallBack.onSuccessCallBack runs on
     * success and on error alike, so callers cannot tell the two apart.
     */
    public static void uploadLog(final HttpCallBack.FileCallBack fileCallBack) {
        String type = "app_log_listener";
        // Joins subject type, class name, account id and user name with underscores and ends in
        // 旁听.txt; the yyyyMMdd prefix gives one file per day, and the yyyyMMddHHmmss prefix makes
        // each upload name unique to the second.
        String fileNamePath = CommonDatas.getSubjectType() + "_" + CommonDatas.getClassName() + "_" + CommonDatas.getAccountId() + "_" + CommonDatas.getUserName() + "旁听.txt";
        File file;
        String today = TimeUtils.getNowString("yyyyMMdd");
        String timeDate = TimeUtils.getNowString("yyyyMMddHHmmss");

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "Log/";
        String path_mk = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "Log/" + "app-log_" + today + ".txt";
        String toPath = today + "_" + fileNamePath;
        String newPath = timeDate + "_" + fileNamePath;
        if (FileUtils.isFileExists(path + toPath)) {
            LogUtils.fileI("进行日志文件合并 !" + newPath);
            List<File> files = new ArrayList<>();
            files.add(new File(path_mk));
            files.add(new File(path + toPath));
            // mergeFiles1 receives only the bare name toPath, not the directory; the merged file
            // is then read from path plus toPath.
            FileUtils.mergeFiles1(files, toPath);
            file = new File(path + toPath);
        } else {
            File oldFile = new File(path_mk);
            file = new File(path + toPath);
            // Moves today's app log to the per-day name, so later calls on the same day take the
            // merge branch.
            oldFile.renameTo(file);
            LogUtils.fileI("文件重命名成功,新的文件名：" + path + toPath);
        }
        // Emptiness of the File object is judged by EmptyUtils; when it reports empty, success is
        // reported without any upload.
        if (EmptyUtils.isEmpty(file)) {
            fileCallBack.onSuccessCallBack();
        } else {
            Map<String, Object> param = new HashMap<>();
            // Logs carry no courseId or userId, only the file, its stamped name, its size and the
            // type app_log_listener.
            param.put("file", file);
            param.put("fileName", newPath);
            param.put("fileSize", file.length());
            param.put("type", type);
            internalUploadFile(param, new OnCallBack() {
                @Override
                public void onSuccessCallBack(Response<String> response) {
                    fileCallBack.onSuccessCallBack();
                }

                @Override
                public void onErrorCallBack(String errorMsg) {
                    fileCallBack.onSuccessCallBack();
                }

                @Override
                public void onFailureCallBack() {

                }

                @Override
                public void loadingUI() {

                }

            });
        }
    }


    /*学生抢答发送模式*/
    public static void studentResponder(String sendtype, String name, String operateAccountNo) {
        // Passes send type, name and operating account straight through; the toast needs code 0
        // and a message, and a network failure shows its own toast.
        new LocalApiStudentResponder().Responder(sendtype, name, operateAccountNo, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.getCode().equals("0") && StringUtil.isNotEmpty(bean.getMessage())) {
                    ToastUtils.showShortToast(bean.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络错误！");
            }
        });
    }

    /*获取试卷信息*/
    public static void getTestPaperInfo(final String paperId, final HttpCallBack.TestPaperInfoCallBack testPaperInfoCallBack) {

        // Cache first, platform second: the cached value is used only when the code is 0 and the
        // value is not the literal {}. Any other code, an error or a failure falls back to
        // getTestPagerPlatform, so the caller's callback comes from exactly one of the two
        // sources.
        new LocalApiGetCache().GetCache("HC_getTestPaper_" + paperId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if ("0".equals(baseResponse.getCode()) && !("{}".equals(baseResponse.getValue()))) {
                    LogUtils.fileI("获取getTestPaperInfo缓存数据成功：" + baseResponse.getValue());
                    // The cached JSON is what setTestPaper wrote with Gson, so
                    // TestPaperInfoResponse has to stay Gson-compatible in both directions.
                    TestPaperInfoResponse response = new Gson().fromJson(baseResponse.getValue(), TestPaperInfoResponse.class);
                    testPaperInfoCallBack.onSuccessCallBack(response);
                } else {
                    LogUtils.fileE("获取getTestPaperInfo缓存数据失败:读取云平台数据");
                    getTestPagerPlatform(paperId, testPaperInfoCallBack);
                }
            }

            @Override
            public void onError(String errorMsg) {
                getTestPagerPlatform(paperId, testPaperInfoCallBack);
            }

            @Override
            public void onFailure() {
                getTestPagerPlatform(paperId, testPaperInfoCallBack);
            }
        });
    }

    //获取试卷详情
    private static void getTestPagerPlatform(String paperId, final HttpCallBack.TestPaperInfoCallBack testPaperInfoCallBack) {
        // Passes each outcome straight to the caller and caches nothing, so later calls for the
        // same paper reach the platform again until a paper push caches it.
        new ApiGetTestPaperInfo().getTestPaperInfo(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), paperId, new ApiCallback<TestPaperInfoResponse>() {
            @Override
            public void onSuccess(TestPaperInfoResponse response) {
                testPaperInfoCallBack.onSuccessCallBack(response);
            }

            @Override
            public void onError(String errorMsg) {
                testPaperInfoCallBack.onErrorCallBack(errorMsg);
            }

            @Override
            public void onFailure() {
                testPaperInfoCallBack.onFailureCallBack();
            }
        });
    }

    /*推送本地任务信息*/
    public static void updateTaskInfo(String uuid, String taskStatus) {
        // Updates one task's status, then re-reads the classroom's task list to recompute
        // isLayerTaskStart. An empty list clears the flag with no event. Otherwise, if isEqual
        // finds a task outside S03, S05 and S07, the flag is set and that task is posted with spid
        // S02; if not, the flag is cleared and S01 with an empty name is posted.
        new LocalApiUpdateTaskInfo().update(uuid, taskStatus, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                /*本地获取任务后缓存*/
                new LocalApiGetTaskList().getTaskList(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), new ApiCallback<GetTaskListResponse>() {
                    @Override
                    public void onSuccess(GetTaskListResponse response) {
                        if (EmptyUtils.isEmpty(response.getTaskList())) {
                            Constants.isLayerTaskStart = false;
                        } else {
                            /*判断只有是完成状态我才进行关闭*/
                            EqualBean equal = isEqual(response.getTaskList());
                            if(equal == null){
                                Constants.isLayerTaskStart = false;
                                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_IS_TASK_START, new EqualBean("S01", "")));
                            }else {
                                Constants.isLayerTaskStart = true;
                                // The task's own status in the returned bean is replaced by S02
                                // before posting, so listeners see S02 rather than the stored
                                // status.
                                equal.spid = "S02";
                                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_IS_TASK_START, equal));
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /*更新成绩批改更新任务*/
    public static void updateTaskCorrect(String uuid, JSONObject approvalMap) {
        // Same list refresh as updateTaskInfo, but no LAYER_IS_TASK_START event is posted; only
        // the flag changes.
        new LocalApiUpdateTaskCorrect().update(uuid, approvalMap, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                /*本地获取任务后缓存*/
                new LocalApiGetTaskList().getTaskList(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), new ApiCallback<GetTaskListResponse>() {
                    @Override
                    public void onSuccess(GetTaskListResponse response) {
                        if (EmptyUtils.isEmpty(response.getTaskList())) {
                            Constants.isLayerTaskStart = false;
                        } else {
                            EqualBean equal = isEqual(response.getTaskList());
                            if(equal == null){
                                Constants.isLayerTaskStart = false;
                            }else {
                                Constants.isLayerTaskStart = true;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Returns the first task whose status is not S03, S05 or S07; a null or empty status is read
     * as an empty string and so is returned too. Returns null when every task has one of those
     * three. Example: statuses S03, S01, S05 return the S01 task.
     */
    private static EqualBean isEqual(List<GetTaskListResponse.TaskListBean> data) {
            String spid = "";
            List<EqualBean> equalBeans = new ArrayList<>();
        for (GetTaskListResponse.TaskListBean taskListBean : data) {
            if(StringUtil.isNotEmpty(taskListBean.getTaskStatus())){
                spid = taskListBean.getTaskStatus();
            }else {
                spid = "";
            }
            equalBeans.add(new EqualBean(spid,taskListBean.getTaskName()));
            LogUtils.info("spid："+spid);
        }
        boolean isEqual = false;
            for (EqualBean equalBean : equalBeans) {
                isEqual = equalBean.spid.equals("S03") || equalBean.spid.equals("S05") || equalBean.spid.equals("S07");
                if(isEqual){
                    continue;
                }else {
                    return equalBean;
                }
            }
        return null;
    }

    /**
     * Clears checkTask only for cached students tagged with this uuid, leaving other tasks' tags
     * in place; the non-empty check keeps equals from running on a missing tag.
     */
    public static void overLayerTask(String uuid) {
        List<LayerGroupInfoListCache> layerGroupInfoCaches = StoredDatas.getLayerGroupInfoCaches();
        if(EmptyUtils.isEmpty(layerGroupInfoCaches)){
            return;
        }
        for (int i = 0; i < layerGroupInfoCaches.size(); i++) {
            for (int j = 0; j < layerGroupInfoCaches.get(i).getLayerGroupStudentList().size(); j++) {
                if (StringUtil.isNotEmpty(layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).getCheckTask()) && layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).getCheckTask().equals(uuid)) {
                    layerGroupInfoCaches.get(i).getLayerGroupStudentList().get(j).setCheckTask("");
                }
            }
        }

    }


    /*老师更新学生任务*/
    public static void updateStudentTaskByTeacher(String taskId, List<Integer> stuIds) {
        // Every outcome is ignored, so callers get no signal that the update failed.
        new ApiUpdateStudentTaskByTeacher().updateStudentTaskByTeacher(taskId, stuIds, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure() {

            }
        });

    }

    /*更新分层试卷*/
    public static void updateLayerPagerShowAnswer(String taskId, String showAnswer) {
        // After the paper's show-answer setting is updated, the task list is read again; unlike
        // updateTaskInfo, an empty list leaves isLayerTaskStart unchanged, and no event is posted.
        new LocalApiUpdateLayerPager().update(taskId, showAnswer, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                /*更新评讲状态*/
                new LocalApiGetTaskList().getTaskList(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), new ApiCallback<GetTaskListResponse>() {
                    @Override
                    public void onSuccess(GetTaskListResponse response) {
                        if (EmptyUtils.isEmpty(response.getTaskList())) {
                        }else {
                            EqualBean equal = isEqual(response.getTaskList());
                            if(equal == null){
                                Constants.isLayerTaskStart = false;
                            }else {
                                Constants.isLayerTaskStart = true;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure() {

            }
        });

    }


}
