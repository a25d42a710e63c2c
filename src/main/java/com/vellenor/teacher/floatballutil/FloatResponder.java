/*
 * Runs the in-class quick-response ("抢答") popup. Each student response is resolved against the
 * class roster, added to a shared list sorted by response time, and shown in a three-column grid.
 * From that grid the teacher can award +2 points to the checked students. startResponder must run
 * first: it binds the adapter, click handler and worker Handler that updateData relies on. A
 * successful award is sent to the server, then written to a local performance cache and a local
 * award record, and shown to the teacher by a name banner that hides itself after two seconds.
 */
package com.vellenor.teacher.floatballutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.ResponderStudent;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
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
import com.wx.goodview.GoodView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 抢答 弹窗
 */
public class FloatResponder {
    /**
     * Used only in the award-success error path, to avoid hiding the banner once the host screen
     * is finishing.
     */
    Activity activity;
    /**
     * Response rows in display order. They are handed to the adapter in startResponder, and
     * updateData, clean and award change them in place before refreshing the adapter.
     */
    List<ResponderStudent> respondeStudentList = new ArrayList<>();
    /**
     * Holds the two-second timer that hides llSingleFeedBack after an award.
     */
    Disposable subscribe;
    BaseQuickAdapter recyclerViewAdapter;
    /**
     * Names of the students being awarded, joined with "、" and ending in one trailing "、".
     * awardStu builds it and its success callback reads it.
     */
    String studentName;
    TextView tvNameText;
    FrameLayout llSingleFeedBack;
    private String type;
    private Context context;
    private Handler handler;
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    /**
     * Formats a response time in seconds to two decimals, e.g. 1500 ms becomes 1.5 and then
     * "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Has no Looper argument, so it is bound to the thread that constructs this object. Every
     * message it gets only refreshes the grid, whatever arg1 holds.
     */
    private Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            recyclerViewAdapter.notifyDataSetChanged();
            return false;
        }
    });
    private TextView tvToastView;

    public FloatResponder() {
        if (subscribe != null) {
            if (!subscribe.isDisposed()) {
                subscribe.dispose(); // 取消订阅
            }
        }
    }

    /**
     * 抢答
     *
     * @param context            Context
     * @param schoolSubGroupStudent 学生数据
     * @param recyclerView       抢答列表
     */
    public void startResponder(Context context, List<StudentDataResponse.DataBean> schoolSubGroupStudent, RecyclerView recyclerView, String type, TextView tvToastView, FrameLayout llSingleFeedBack, TextView tvNameText, Activity activity) {
        // With no Context nothing is bound, so later updateData calls would find handler still
        // null.
        if (context == null) return;
        this.activity = activity;
        this.type = type;
        this.context = context;
        this.schoolSubGroupStudent = schoolSubGroupStudent;

        this.tvToastView = tvToastView;
        this.llSingleFeedBack = llSingleFeedBack;
        this.tvNameText = tvNameText;

        // Both modes use three columns. Only the adapter changes: the group layout also shows the
        // subgroup name.
        GridLayoutManager layoutManager;
        if ("group".equals(type)) {
            layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerViewAdapter = new GroupResponseAdapter(respondeStudentList);
        } else {
            layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerViewAdapter = new AllResponseAdapter(respondeStudentList);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        // Tapping a row's like icon marks that row checked before award runs. award then sends
        // every row that is still checked, including rows checked by earlier taps that did not
        // succeed.
        recyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_zan:
                    try {
                        if (respondeStudentList == null) return;
                        if (respondeStudentList.get(position) == null) return;
                        respondeStudentList.get(position).setCheck(true);
                        award(view);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });

        // Quits the worker looper left by an earlier call, so calling startResponder again does
        // not leave an extra thread running.
        if (handler != null) handler.getLooper().quit();
        HandlerThread mHandlerThread = new HandlerThread("handlerThread");
        mHandlerThread.start();
        // Worker handler: each message it receives is copied as a fresh Message and forwarded to
        // handlerMain. The refresh therefore still lands on handlerMain's thread.
        handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) { // 运行在子线程中
                super.handleMessage(msg);
                Message message = new Message();
                message.arg1 = msg.arg1;
                handlerMain.sendMessage(message);
            }
        };
    }

    /**
     * Shows msg in tvToastView and fades it out. Calls made while a fade is running are dropped,
     * not queued.
     */
    public void showToastView(String msg) {
        if (!isToasting) {
            isToasting = true;
            tvToastView.setVisibility(View.VISIBLE);
            tvToastView.setText(msg);
            // Linear alpha from 1 to 0 over 3000 ms. The eleven steps evenly cover the range, so
            // the fade is uniform.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvToastView, "alpha", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0.0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.start();
            // At the end the view is set to GONE so it no longer takes space, and the guard is
            // released for the next message.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvToastView.setVisibility(View.GONE);
                    isToasting = false;
                }
            });
        }
    }

    /**
     * True from the start of a fade until its end callback, read by showToastView.
     */
    private boolean isToasting = false;

    /**
     * Adds the student whose account number is id, with the given time in milliseconds, then
     * re-sorts the list and triggers a grid refresh.
     */
    public synchronized void updateData(String id, int time) {
        // Calls from another thread are re-posted to handlerMain's thread, so the list is only
        // changed there.
        if (Looper.myLooper() != handlerMain.getLooper()) {
            handlerMain.post(() -> updateData(id, time));
            return;
        }
        // Returns only when both the id and the list are empty. An empty id with rows present
        // still re-sorts and refreshes.
        if (StringUtil.isEmpty(id) && EmptyUtils.isEmpty(respondeStudentList)) {
            return;
        }

        // Appends a row for each roster entry whose account number equals id, with no check for an
        // existing row. A student reported twice therefore appears twice.
        transformData(id, time);
        try {
            // 按抢答用时冒泡排序，交换各字段
            for (int i = 0; i < respondeStudentList.size() - 1; i++) {

                // After pass i, the i largest times sit at the end, so the inner bound shrinks by
                // one each pass. Example: times [1500, 800, 1200] become [800, 1200, 1500] after
                // two passes.
                for (int j = 0; j < respondeStudentList.size() - i - 1; j++) {

                    // Always true inside this loop bound. It keeps get(j + 1) within the list.
                    if (respondeStudentList.size() > j + 1) {
                        if (respondeStudentList.get(j).getTime() > respondeStudentList.get(j + 1).getTime()) {
                            String fName = respondeStudentList.get(j + 1).getName();
                            String fSId = respondeStudentList.get(j + 1).getStuID();
                            String furl = respondeStudentList.get(j + 1).getUrl();
                            int fTime = respondeStudentList.get(j + 1).getTime();
                            String sex = respondeStudentList.get(j + 1).getSex();
                            String identityType = respondeStudentList.get(j + 1).getIdentityType();
                            String cadreType = respondeStudentList.get(j + 1).getCadreType();
                            String fGroupName = respondeStudentList.get(j + 1).getGroupName();
                            boolean fCheck = respondeStudentList.get(j + 1).isCheck();

                            String name = respondeStudentList.get(j).getName();
                            String stuID = respondeStudentList.get(j).getStuID();
                            String url = respondeStudentList.get(j).getUrl();
                            int time1 = respondeStudentList.get(j).getTime();
                            String sex2 = respondeStudentList.get(j).getSex();

                            String cadreType1 = respondeStudentList.get(j).getCadreType();
                            String identityType1 = respondeStudentList.get(j).getIdentityType();
                            String groupName1 = respondeStudentList.get(j).getGroupName();
                            boolean check1 = respondeStudentList.get(j).isCheck();


                            // The swap copies fields rather than moving objects, so each index
                            // keeps the same ResponderStudent instance. Only the nine fields read
                            // above move; any other field stays at its old index.
                            respondeStudentList.get(j + 1).setName(name);
                            respondeStudentList.get(j + 1).setStuID(stuID);
                            respondeStudentList.get(j + 1).setUrl(url);
                            respondeStudentList.get(j + 1).setTime(time1);
                            respondeStudentList.get(j + 1).setSex(sex2);
                            respondeStudentList.get(j + 1).setCadreType(cadreType1);
                            respondeStudentList.get(j + 1).setIdentityType(identityType1);
                            respondeStudentList.get(j + 1).setGroupName(groupName1);
                            respondeStudentList.get(j + 1).setCheck(check1);

                            respondeStudentList.get(j).setName(fName);
                            respondeStudentList.get(j).setStuID(fSId);
                            respondeStudentList.get(j).setUrl(furl);
                            respondeStudentList.get(j).setTime(fTime);
                            respondeStudentList.get(j).setSex(sex);
                            respondeStudentList.get(j).setCadreType(cadreType);
                            respondeStudentList.get(j).setIdentityType(identityType);
                            respondeStudentList.get(j).setGroupName(fGroupName);
                            respondeStudentList.get(j).setCheck(fCheck);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Goes through the worker thread and back to handlerMain, whose callback calls
        // notifyDataSetChanged.
        Message message = new Message();
        message.arg1 = 1;
        handler.sendMessage(message);
    }


    /**
     * Scans every subgroup and every student in it for an account number equal to stuID. Each
     * match becomes a ResponderStudent with the given time, unchecked, labelled with the subgroup
     * name.
     */
    public void transformData(String stuID, int time) {
        if (EmptyUtils.isEmpty(schoolSubGroupStudent)) return;
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            // Subgroups with no student list are skipped. The subgroup wrapper itself is read
            // without a null check.
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                continue;
            }
            for (int k = 0; k < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); k++) {
                if (stuID.equals(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())) {
                    ResponderStudent responderStudent = new ResponderStudent(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getStudentName(), schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo(), schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getIconUrl(), time, false, schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName());
                    responderStudent.setIdentityType(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getIdentityType());
                    // The account number is parsed as an int to look up stored student data. Sex
                    // and cadre type are then taken from that data only when non-empty, otherwise
                    // the row keeps its defaults.
                    if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())))) {
                        if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())).getSex())) {
                            responderStudent.setSex(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())).getSex());
                        }
                        if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())).getCadreType())) {
                            responderStudent.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())).getCadreType());
                        }
                    }
                    // Appended at the end. updateData's sort then moves the row to its place by
                    // time.
                    respondeStudentList.add(responderStudent);
                    LogUtils.file("学生抢答进来，将他放在列表中，准备进行排序" + respondeStudentList);

                }
            }
        }
    }


    /**
     * Empties the list and refreshes the grid. Before startResponder has set the adapter, this
     * does nothing.
     */
    public void clean() {
        if (respondeStudentList == null) return;
        if (recyclerViewAdapter == null) return;
        respondeStudentList.clear();
        recyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Grid cell for group mode: name, avatar or awarded icon, "来自：" plus the subgroup name, and
     * the response time.
     */
    private class GroupResponseAdapter extends BaseQuickAdapter<ResponderStudent, BaseViewHolder> {

        public GroupResponseAdapter(@Nullable List<ResponderStudent> data) {
            super(R.layout.group_responder_student_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResponderStudent item) {
            if (StringUtil.isNotEmpty(item.getName())) {
                helper.setText(R.id.student_name, item.getName());
            }
            // A checked row shows the award_student_selected image in place of the avatar until
            // the award succeeds and the checks are cleared.
            if(item.isCheck()) {
                helper.setImageResource(R.id.iv_student_icon, R.mipmap.award_student_selected);
            }else{
                Utils.setHeadV2((ImageView) helper.getView(R.id.iv_student_icon), item.getSex());
            }

            if (StringUtil.isNotEmpty(item.getGroupName())) {
                helper.setText(R.id.tv_group_name, "来自：" + item.getGroupName());
            } else {
                helper.setText(R.id.tv_group_name, "来自：");
            }
            if (StringUtil.isNotEmpty(item.getTime() + "")) {
                // Time is stored in milliseconds, e.g. 2340 gives "2.34s".
                String second = df.format(Double.parseDouble(item.getTime() + "") / 1000);
                helper.setText(R.id.responder_time, second + "s");
            }
            // The first three positions, the fastest after sorting, get the color_22AD7E resource;
            // later ones get color_a8a8a8.
            if (helper.getAdapterPosition() < 3) {
                helper.setTextColor(R.id.responder_time, context.getResources().getColor(R.color.color_22AD7E));
            } else {
                helper.setTextColor(R.id.responder_time, context.getResources().getColor(R.color.color_a8a8a8));
            }
            // Registers iv_zan so taps reach the item-child listener set in startResponder.
            helper.addOnClickListener(R.id.iv_zan);
        }
    }

    /**
     * Same cell as GroupResponseAdapter, with the all_responder_student_view layout and no
     * group-name line.
     */
    private class AllResponseAdapter extends BaseQuickAdapter<ResponderStudent, BaseViewHolder> {

        public AllResponseAdapter(@Nullable List<ResponderStudent> data) {
            super(R.layout.all_responder_student_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResponderStudent item) {

            if (StringUtil.isNotEmpty(item.getName())) {
                helper.setText(R.id.student_name, item.getName());
            }
            if(item.isCheck()) {
                helper.setImageResource(R.id.iv_student_icon, R.mipmap.award_student_selected);
            }else{
                Utils.setHeadV2((ImageView) helper.getView(R.id.iv_student_icon), item.getSex());
            }
            if (StringUtil.isNotEmpty(item.getTime() + "")) {
                String second = df.format(Double.parseDouble(item.getTime() + "") / 1000);
                helper.setText(R.id.responder_time, second + "s");
            }
            if (helper.getAdapterPosition() < 3) {
                helper.setTextColor(R.id.responder_time, context.getResources().getColor(R.color.color_22AD7E));
            } else {
                helper.setTextColor(R.id.responder_time, context.getResources().getColor(R.color.color_a8a8a8));
            }
            helper.addOnClickListener(R.id.iv_zan);
        }
    }


    /**
     * Records the responders in the local classroom log under "O02". Names are joined with a
     * trailing "、".
     */
    public void getClassRoomInfo() {
        String responder = "";

        if (EmptyUtils.isNotEmpty(respondeStudentList)) {
            // With ten or more rows only the first ten, the fastest, are listed under the "前十名"
            // label. With exactly 10 rows this branch is taken.
            if (respondeStudentList.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    ResponderStudent student = respondeStudentList.get(i);
                    responder = responder + student.getName() + "、";
                }
                LocalControlUtils.addClassroomDetailInfo("O02", "", "抢答前十名学生：" + responder);

            } else if (respondeStudentList.size() <= 10) {

                for (int i = 0; i < respondeStudentList.size(); i++) {
                    ResponderStudent student = respondeStudentList.get(i);
                    responder = responder + student.getName() + "、";
                }
                LocalControlUtils.addClassroomDetailInfo("O02", "", "已抢答的学生：" + responder);
            }
            LogUtils.fileI("已抢答的学生" + responder);
        }


    }

    /**
     * Gathers ids and names of checked rows in list order, so both lists share indices, and passes
     * them to awardStu. If none are checked, or there are no rows, only a toast is shown.
     */
    public void award(View view) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(respondeStudentList)) {

            for (int i = 0; i < respondeStudentList.size(); i++) {
                if (respondeStudentList.get(i).isCheck()) {
                    ids.add(respondeStudentList.get(i).getStuID());
                    names.add(respondeStudentList.get(i).getName());
                }
            }
            if (EmptyUtils.isEmpty(ids)) {
                showToastView("未选择学生，不可奖励");
                return;
            }
            awardStu(ids, names, view);

        } else {
            showToastView("暂无抢答学生，不可奖励");
        }

    }

    /**
     * Builds the server request: one intCounterDetailList entry per student with counterValue 2.
     * It also builds scoreArray, which carries the same students with score 2 for the local cache.
     */
    private void awardStu(ArrayList<String> ids, ArrayList<String> names, View view) {
        studentName = "";
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1;
        JSONArray scoreArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());

            // The "A01", "O03" and "U01" codes are fixed values of this award request.
            jsonObject.put("operateType", "A01");

            JSONArray intCounterDetailList = new JSONArray();

            for (int i = 0; i < ids.size(); i++) {
                jsonObject1 = new JSONObject();
                jsonObject1.put("userId", ids.get(i));
                jsonObject1.put("userName", names.get(i));
                // Example: names ["A", "B"] leave studentName as "A、B、". Later substring calls
                // drop the last character to give "A、B".
                studentName = studentName + names.get(i) + "、";
                jsonObject1.put("score", 2);

                scoreArray.put(jsonObject1);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("accountNo", ids.get(i));
                jsonObject2.put("originType", "O03");
                jsonObject2.put("counterValue", 2);
                jsonObject2.put("counterType", "U01");
                jsonObject2.put("originObjectId", CommonDatas.getAccountId());
                intCounterDetailList.put(jsonObject2);

            }

            jsonObject.put("intCounterDetailList", intCounterDetailList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

                // Clearing every check after success means the next tap starts a fresh selection.
                for (int i = 0; i < respondeStudentList.size(); i++) {
                    respondeStudentList.get(i).setCheck(false);
                }
                recyclerViewAdapter.notifyDataSetChanged();

                // Runs the local cache and record updates and the "+2" animation over the tapped
                // view. The EventBus message then tells listeners to reload award scores.
                LocalAward(scoreArray, view, ids, studentName);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                try {
                    // Shows the awarded names without the trailing separator. The banner is
                    // visible until the timer below fires.
                    tvNameText.setText(studentName.substring(0, studentName.length() - 1));
                    llSingleFeedBack.setVisibility(View.VISIBLE);

                    // After two seconds the banner is hidden on the main thread. The Disposable is
                    // kept in subscribe.
                    subscribe = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()) // 在子线程中运行
                            .observeOn(AndroidSchedulers.mainThread()) // 观察者在主线程中运行
                            .subscribe(aLong -> llSingleFeedBack.setVisibility(View.GONE));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If showing the banner failed, it is hidden, but only while the host screen
                    // is still alive.
                    if (activity != null && !activity.isFinishing()) {
                        llSingleFeedBack.setVisibility(View.GONE);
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
     * 同步本地数据
     */
    final void LocalAward(JSONArray scoreArray, View view, List<String> ids, String studentName) {
        // Runs the performance-cache merge and the local award record side by side. The "+2" view
        // and the "O08" log line appear only when the local award call succeeds.
        getPerformanceInfo(scoreArray);

        // Local award record: type "T01", all ids, score 2, and a message built from the names
        // without the trailing "、".
        AwardBean awardBean = new AwardBean();
        awardBean.setType("T01");
        awardBean.setMessage(studentName.substring(0, studentName.length() - 1) + "被老师奖励+2");
        awardBean.setStudentId(ids);
        awardBean.setScore(2);
        awardBean.setCommon(true);
        new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBean), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

                // Floats a "+2" label in the #FDB63F color from the tapped like icon, so the
                // teacher sees which row triggered the award.
                GoodView goodView = new GoodView(context);
                goodView.setTextInfo("+2", Color.parseColor("#FDB63F"), 10);
                goodView.show(view);
                LocalControlUtils.addClassroomDetailInfo("O08", "", studentName.substring(0, studentName.length() - 1) + "被老师奖励");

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
     * Reads the cached "classPerformanceInfo" JSON. Only a result with code "0" is merged with the
     * new scores. Errors and failures leave the cache unchanged.
     */
    private void getPerformanceInfo(JSONArray scoreArray) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (("0").equals(result.getCode())) {
                    cachePerformanceInfo(scoreArray, result.getValue());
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
     * Appends one classroom-performance entry per awarded student to the cached array and saves it
     * back under the same key.
     */
    private void cachePerformanceInfo(JSONArray scoreArray, String value) {
        if (scoreArray == null || scoreArray.length() == 0) {
            return;
        }
        JSONArray scoreArrayCache = null;
        try {
            // "{}" marks an empty cache and becomes an empty array. Any other value must parse as
            // a JSON array, or nothing is saved.
            if ("{}".equals(value)) {
                scoreArrayCache = new JSONArray();
            } else {
                scoreArrayCache = new JSONArray(value);
            }

            // Each entry has userId, userName and a "课堂表现" board of Type "A04" with the score.
            // optString stores the score as a string, e.g. "2".
            for (int i = 0; i < scoreArray.length(); i++) {
                //写入课堂表现加分记录
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();

                jsonObject.put("userId", scoreArray.getJSONObject(i).optString("userId"));
                jsonObject.put("userName", scoreArray.getJSONObject(i).optString("userName"));
                jsonObject.put("personalInfo", null);

                jsonObject1.put("name", "课堂表现");

                jsonObject2.put("Type", "A04");
                jsonObject2.put("score", scoreArray.getJSONObject(i).optString("score"));
                jsonObject1.put("personalBoardInfo", jsonObject2);

                jsonObject.put("perPerformanceInfo", jsonObject1);
                scoreArrayCache.put(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when parsing the cache failed. A failure partway through the loop still saves
        // the entries added before it.
        if (scoreArrayCache == null) {
            return;
        }
        LocalControlUtils.saveClassInfo("classPerformanceInfo", scoreArrayCache.toString());
    }
}
