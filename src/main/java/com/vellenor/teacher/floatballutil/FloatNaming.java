/*
 * Builds the classroom roll-call panel, lets the teacher pick an online student at random, and
 * lets the teacher award that student. getAwardView must run first, because it flattens the online
 * students into studentList and binds the views. Starting a pick runs a picker thread that sends a
 * random index every 50 ms to a HandlerThread relay. The relay forwards each index to handlerMain,
 * which shows that student on the main thread. Once isRunning turns false, handlerMain settles on
 * the student it is showing through over(). award() then reuses that stuId and stuName for the
 * remote award, the local award and the cached performance list.
 */
package com.vellenor.teacher.floatballutil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCall;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于课堂点名
 **/
public class FloatNaming {

    /**
     * Raw group data from getAwardView, kept for the online count and for the empty check when a
     * pick is started.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    /**
     * Online students flattened by transformData, and the list that random indices point into. It
     * stays null until transformData sees a non-empty group list.
     */
    private List<Student> studentList;
    /**
     * stuName and stuId are filled only by over(), so award() and LocalAward send nulls if no pick
     * has finished yet.
     */
    String stuName;
    private String stuId;
    private int index;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * True from startCall until the teacher ends the pick. While it is true the panel refuses to
     * shrink.
     */
    private boolean isStart = false;
    /**
     * Volatile because the picker thread reads it in its loop while click handlers on the main
     * thread set it to false to stop that loop.
     */
    private volatile boolean isRunning = true;

    /**
     * Built with no Looper, so it uses the looper of the thread that creates this object, and that
     * is what lets it update the bound views.
     */
    private Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            index = msg.arg1;
            // The index always comes from random.nextInt(studentList.size()) in startCall, so it
            // is in range as long as studentList keeps that size.
            String name = studentList.get(index).getName();
            String stuID = studentList.get(index).getStuID();
            tvStudentName.setText(name);

            // Only the exact value "女" selects the female icon. Any other value, including an
            // unset sex, shows the male icon.
            if ("女".equals(studentList.get(index).getSex())) {
                ivStudentImage.setImageResource(R.mipmap.icon_naming_women);
            } else {
                ivStudentImage.setImageResource(R.mipmap.icon_naming_man);
            }

            // A message handled after isRunning is false settles the pick on the student just
            // shown. Quitting the relay thread drops any indices still queued there.
            if (!isRunning) {
                over(stuID, name);
                handlerThread.quit();
            }
            return false;
        }
    });

    /**
     * This and the views below are bound by ButterKnife in getAwardView and stay null before that
     * call.
     */
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_naming_status)
    TextView tvStudentStatus;
    @BindView(R.id.tv_btn_naming)
    TextView tvBtnNaming;
    @BindView(R.id.tv_btn_award)
    TextView tvBtnAward;
    @BindView(R.id.tv_online_count)
    TextView tvOnlineCount;
    @BindView(R.id.btn_rollcall_narrow)
    ImageView btn_rollcall_narrow;
    @BindView(R.id.close_rollcall)
    ImageView close_rollcall;
    @BindView(R.id.tv_text_toast)
    TextView tvToastView;
    @BindView(R.id.ll_single_feedback)
    FrameLayout llSingleAward;
    @BindView(R.id.tv_name_text)
    TextView tvNameText;
    @BindView(R.id.ll_responder_retry)
    LinearLayout ll_responder_retry;

    @BindView(R.id.iv_student_image)
    ImageView ivStudentImage;
    /**
     * Kept for the classroom reminder dialog and for the isFinishing check when the award panel
     * fails to show.
     */
    Activity activity;

    /**
     * Returns null without storing anything if either argument is null. transformData runs before
     * inflation, so studentList is ready before any click. The online count repeats
     * transformData's filter: two groups with 3 and 2 online students display "5". If the group
     * list is null, the count text keeps its layout default.
     */
    public View getAwardView(Context context, Activity activity, List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        if (context == null || activity == null) {
            return null;
        }
        this.activity = activity;
        this.schoolSubGroupStudent = schoolSubGroupStudent;
        transformData();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rollcall_fragment_view, null, false);
        ButterKnife.bind(this, view);
        if (schoolSubGroupStudent != null) {
            int onlineCount = 0;
            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                    continue;
                }
                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline()) {
                        onlineCount++;
                    }
                }
            }
            tvOnlineCount.setText(String.valueOf(onlineCount));
        }
        return view;
    }

    /**
     * While one fade is running, new messages are dropped, not queued.
     */
    private boolean isToasting = false;

    public void showToastView(String toastMsg) {
        if (isToasting)
            return;
        isToasting = true;
        tvToastView.setVisibility(View.VISIBLE);
        tvToastView.setText(toastMsg);
        // Fades alpha from 1 to 0 in ten equal linear steps over 3 seconds, then hides the view
        // and clears isToasting so the next message can show.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvToastView, "alpha", 1, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(3 * 1000);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvToastView.setVisibility(View.GONE);
                isToasting = false;
            }
        });
    }

    @OnClick({R.id.close_rollcall, R.id.btn_rollcall_narrow, R.id.tv_btn_naming, R.id.tv_btn_award, R.id.ll_responder_retry, R.id.tv_naming})
    public void onViewClicked(View view) {
        // tv_naming is listed in @OnClick but its case does nothing.
        switch (view.getId()) {
            case R.id.tv_naming:
                break;
            case R.id.close_rollcall:   // 关闭点名窗口
                // Stopping isRunning ends the picker loop, and clearing handlerMain's queue
                // discards indices already relayed. Without that, a late message could still run
                // over() after the panel closes.
                isRunning = false;
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                handlerMain.removeCallbacksAndMessages(null);
                EventBus.getDefault().post(new EventBusMsg(Constants.CLOSENAMING, null));
                break;
            case R.id.btn_rollcall_narrow:  // 缩小窗口
                // Shrinking is refused while a pick is running, so the picker thread cannot keep
                // going behind a hidden panel.
                if (isStart) {
                    showToastView("请先结束点名！");
                    break;
                }
                if (handlerThread != null) {
                    handlerThread.quit();
                }

                EventBus.getDefault().post(new EventBusMsg(Constants.NAMINGNORROW, null));
                break;
            case R.id.ll_responder_retry:   // 重新获取学生信息
                // The relay thread is quit before the exit event is posted so a pick left running
                // stops forwarding indices.
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                EventBusMsg retry = new EventBusMsg(Constants.CLOSE_NAMING_EXIT, null);
                EventBus.getDefault().post(retry);
                break;
            case R.id.tv_btn_award:     // 点名奖励
                // isClickAllowed returning false means the click came too soon after the previous
                // one, and the award request is skipped.
                if (!Utils.isClickAllowed()) {
                    showToastView("你的操作太快啦！请等待3秒！");
                    return;
                }
                award();
                break;
            case R.id.tv_btn_naming:    // 开始或结束点名
                // Checks run in order. Missing group data shows the retry button. No online
                // students shows a toast. Classroom mode with classroom id 0 shows the reminder
                // dialog. Only after all three pass does the button start or stop a pick.
                if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
                    ll_responder_retry.setVisibility(View.VISIBLE);
                    LogUtils.fileE("没有获取到班级学生信息");
                    break;
                }
                ll_responder_retry.setVisibility(View.GONE);
                if (studentList == null || studentList.size() == 0) {
                    showToastView("无学生在线");
                    return;
                }
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(activity);
                    return;
                }
                // Stopping only clears isRunning. The loop ends, and the next index handlerMain
                // receives becomes the chosen student through over().
                if (isStart) {
                    tvStudentStatus.setText("请ta回答问题");
                    tvStudentStatus.setVisibility(View.VISIBLE);
                    tvBtnAward.setVisibility(View.VISIBLE);
                    tvBtnNaming.setText("重新点名");
                    isRunning = false;
                    isStart = false;
                } else {
                    tvStudentStatus.setText("点名中...");
                    tvStudentStatus.setVisibility(View.VISIBLE);
                    tvBtnNaming.setText("结束点名");
                    tvBtnAward.setVisibility(View.GONE);
                    tvStudentName.setText("未点名");
                    // isRunning must be true before startCall, or the picker loop would exit at
                    // once.
                    isRunning = true;
                    startCall();
                }
                break;
        }
    }


    /**
     * Holds the 2-second timer that hides the award panel.
     */
    Disposable subscribe;

    /**
     * Builds the remote request with one counter entry worth 2 points for stuId. It also builds a
     * parallel localArray entry (userId, userName, score 2) that is used only if the server call
     * succeeds. A JSONException is only logged, and the request is still sent with whatever fields
     * were added before it.
     */
    private void award() {
        JSONObject jsonObject = new JSONObject();
        JSONArray localArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("operateType", "A01");
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("userId", stuId);
            object.put("userName", stuName);
            object.put("score", 2);
            localArray.put(object);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("accountNo", stuId);
            jsonObject2.put("originType", "O03");
            jsonObject2.put("counterValue", 2);
            jsonObject2.put("counterType", "U01");
            jsonObject2.put("originObjectId", CommonDatas.getAccountId());
            jsonArray.put(jsonObject2);
            jsonObject.put("intCounterDetailList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // On success, the local award and the performance cache are updated first, then
                // the score-update event is posted and the panel is shown.
                LocalAward(localArray);

                // 显示奖励视图
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                try {
                    tvNameText.setText(stuName);
                    llSingleAward.setVisibility(View.VISIBLE);
                    // The timer fires on an io thread and is observed on the main thread, so
                    // hiding the panel after 2 seconds touches the view on the UI thread.
                    subscribe = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> llSingleAward.setVisibility(View.GONE));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the panel is hidden only while the activity is still alive.
                    if (activity != null && !activity.isFinishing()) {
                        llSingleAward.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showToastView(msg);
            }

            @Override
            public void onFailure() {
                showToastView("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * Calls getPerformanceInfo with the entries built by award(), then posts an "AwardNew" message
     * for stuId with score 2. The classroom log line is added only if the local API reports
     * success. Errors are ignored.
     */
    final void LocalAward(JSONArray jsonArray) {
        getPerformanceInfo(jsonArray);

        List<String> studentId = new ArrayList<>();
        studentId.add(stuId);
        AwardBean awardBean = new AwardBean();
        awardBean.setType("T01");
        awardBean.setMessage(stuName + "被老师奖励+2");
        awardBean.setStudentId(studentId);
        awardBean.setScore(2);
        awardBean.setCommon(true);
        new LocalApiCurrency().Currency("AwardNew",
                new Gson().toJson(awardBean), "M03", CommonDatas.getAccountId(), "",
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        LocalControlUtils.addClassroomDetailInfo("O08", "", stuName + "被老师奖励");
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
     * Reads the cached class performance list. The award entries are merged only when the cache
     * call succeeds with code "0". Every other outcome leaves the cache unchanged.
     */
    private void getPerformanceInfo(JSONArray jsonArray) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if ("0".equals(data.getCode())) {
                    cachePerformanceInfo(jsonArray, data.getValue());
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
     * An empty or null award array leaves the cache untouched. A cached value of "{}" is not a
     * JSON array, so it is replaced with a new empty array. For example, a cache of "[]" plus one
     * award becomes one entry whose personalBoardInfo holds Type A04 and score "2", because
     * optString turns the int into a string.
     */
    private void cachePerformanceInfo(JSONArray jsonArray, String classMessage) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        JSONArray cacheArray = null;
        try {
            if ("{}".equals(classMessage)) {
                cacheArray = new JSONArray();
            } else {
                cacheArray = new JSONArray(classMessage);
            }

            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject object = new JSONObject();
                JSONObject object1 = new JSONObject();
                JSONObject object2 = new JSONObject();

                object.put("userId", jsonArray.getJSONObject(x).optString("userId"));
                object.put("userName", jsonArray.getJSONObject(x).optString("userName"));
                // org.json's put with a null value removes the key, so personalInfo never appears
                // in the saved entry.
                object.put("personalInfo", null);
                object1.put("name", "课堂表现");
                object2.put("Type", "A04");
                object2.put("score", jsonArray.getJSONObject(x).optString("score"));
                object1.put("personalBoardInfo", object2);
                object.put("perPerformanceInfo", object1);

                cacheArray.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the cached text was not a valid array, cacheArray stays null and nothing is saved. If
        // the failure happens partway through the loop, the entries already appended are still
        // saved.
        if (cacheArray == null) {
            return;
        }

        LocalControlUtils.saveClassInfo("classPerformanceInfo", cacheArray.toString());
    }

    /**
     * 点名结束,网络请求显示到点，返回结果提示
     *
     * @param stuID 点名学生id
     * @param name  点名学生姓名
     */
    private void over(String stuID, String name) {
        // These two lines store the pick for award(). The classroom log line is added right away,
        // without waiting for the RollCall result, and only an error reply produces a toast.
        stuId = stuID;
        stuName = name;
        new LocalApiCall().RollCall(stuID, "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }

            @Override
            public void onError(String msg) {
                showToastView(msg);
            }

            @Override
            public void onFailure() {
            }
        });
        LocalControlUtils.addClassroomDetailInfo("O01", "", name + "被老师点名");
    }

    /**
     * Does nothing when there are no online students. Each call creates a new relay HandlerThread
     * and picker thread. nameCount is captured when the picker starts, so indices match the list
     * size at that moment.
     */
    public void startCall() {
        if (studentList == null || studentList.size() == 0) {
            return;
        }
        isStart = true;
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A new Message is built because the one being handled still belongs to the relay
                // looper and cannot be sent again.
                Message m = new Message();
                m.arg1 = msg.arg1;
                handlerMain.sendMessage(m);
            }
        };

        new Thread(new Runnable() {

            int ranNumber;
            Random random = new Random();
            int nameCount = studentList.size();

            @Override
            public void run() {

                // The loop checks isRunning only at the top, so after a stop the current pass
                // still sleeps 50 ms and sends one last index.
                while (isRunning) {
                    ranNumber = random.nextInt(nameCount);
                    Message msg = new Message();
                    msg.arg1 = ranNumber;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * Leaves studentList as it was (null on the first call) when there is no group data. Otherwise
     * it rebuilds the list from online students only and skips groups whose student list is null.
     * Sex and cadre type are copied from the stored student bean only when that bean exists and
     * the field is non-empty. The account number goes through Integer.parseInt, so a non-numeric
     * value throws.
     */
    public void transformData() {
        if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) {
            LogUtils.fileE("没有获取到班级学生信息");
            return;
        }
        studentList = new ArrayList<>();
        for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
            if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                continue;
            }
            for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline()) {
                    Student student = new Student(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName(),
                            schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo());
                    student.setIdentityType(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIdentityType());
                    if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo())))) {
                        if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo())).getSex())) {
                            student.setSex(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo())).getSex());
                        }
                        if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo())).getCadreType())) {
                            student.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo())).getCadreType());
                        }
                    }
                    studentList.add(student);
                }
            }
        }
    }
}
