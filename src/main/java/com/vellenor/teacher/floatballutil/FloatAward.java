/*
 * Builds and runs a floating classroom-performance panel. The teacher checks students or whole
 * groups, picks a reward or deduction label, and sends it to the server. getAwardView inflates and
 * binds the view and loads the remaining daily score. setStudentData turns the server's subgroup
 * entries into StudentGroup rows that it shares with the list adapter, and their check flags hold
 * the selection. The award and deduct buttons copy the checked students into students, then load
 * categories and their labels. Tapping a label calls awardStudent; on success it caches local
 * performance data, refreshes the score, posts an AwardNew message and shows single or multi
 * feedback. Scores arriving over EventBus are written back into the same shared Student and
 * StudentGroup objects.
 */
package com.vellenor.teacher.floatballutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.app.BaseApplication;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.PerformanceEvent;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.api.ApiDeployScore;
import com.vellenor.teacher.httprequest.api.ApiRewardCategory;
import com.vellenor.teacher.httprequest.api.ApiRewardLabel;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.SingleGroupScorePresenter;
import com.vellenor.teacher.ui.adapter.AwardMultiListAdapter;
import com.vellenor.teacher.ui.adapter.NewAwardStudentViewAdapter;
import com.vellenor.teacher.ui.adapter.RewardLabelAdapter;
import com.vellenor.teacher.ui.widget.SelectAwardTypePopupWindow;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-panel state in instance fields, while the click throttle is static and shared by every
 * instance; getAwardView must run before any other method, because it binds the views and creates
 * the maps and handlers.
 */
public class FloatAward {
    private static final String TAG = "FloatAward";
    @BindView(R.id.btn_award_narrow)
    ImageView btnAwardNarrow;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_available_score)
    TextView tvAvailableScore;
    @BindView(R.id.iv_action_award)
    RoundTextView ivActionAward;
    @BindView(R.id.iv_action_subtraction)
    RoundTextView ivActionSubtraction;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.textview_message)
    TextView textview_message;
    @BindView(R.id.ll_dialog)
    FrameLayout llDialog;
    @BindView(R.id.ll_progress_bg)
    LinearLayout llProgressBg;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.fl_head_bg)
    FrameLayout flHeadBg;
    @BindView(R.id.ll_single_feedback)
    FrameLayout llSingleFeedback;
    @BindView(R.id.ll_multi_feedback)
    FrameLayout llMultiFeedback;
    @BindView(R.id.tv_less_score)
    TextView tvLessScore;
    @BindView(R.id.tv_multi_award_score)
    TextView tvMultiAwardScore;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_btn_improve)
    RoundTextView tvBtnImprove;
    @BindView(R.id.tv_btn_award)
    RoundTextView tvBtnAward;
    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_image_award_bg_1)
    ImageView ivImageAwardBg_1;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    @BindView(R.id.tv_award_text)
    TextView tvAwardText;
    @BindView(R.id.iv_multi_award_image)
    ImageView ivMultiAwardImage;
    @BindView(R.id.iv_award_image)
    ImageView ivAwardImage;
    @BindView(R.id.iv_multi_head)
    ImageView ivMultiHead;
    @BindView(R.id.iv_action_close)
    ImageView ivActionClose;
    @BindView(R.id.tv_multi_award_text)
    TextView tvMultiAwardText;
    @BindView(R.id.tv_text_toast)
    TextView tvToastView;
    @BindView(R.id.imageview_success)
    ImageView imageview_success;
    @BindView(R.id.imageview_failure)
    ImageView imageview_failure;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.ll_category_type)
    LinearLayout llCategoryType;
    @BindView(R.id.tv_category_text)
    TextView tvCategoryText;
    @BindView(R.id.rv_label_list)
    RecyclerView rvLabelList;

    private Context context;
    private Activity activity;
    private NewAwardStudentViewAdapter awardStudentViewAdapter;
    /**
     * Length of the throttle window in milliseconds, used by isClickAllowed; the same window is
     * quoted to the user as "3秒" in the too-fast toast.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Static, so one time stamp is shared across all FloatAward instances and across both
     * throttled actions: label taps and the continue button.
     */
    private static long lastClickTime;

    /**
     * Raw server entries as last passed to setStudentData; splitStudentGroup reads them, and they
     * are handed unchanged to SingleGroupScorePresenter when scores are refreshed.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    /**
     * Keyed by accountNo, so a reload reuses the same Student object and keeps its check flag and
     * score; getAwardView recreates this map, so nothing carries over to a new view.
     */
    private HashMap<String, Student> studentMap;
    /**
     * Keyed by group id, so every entry that splitStudentGroup marks as "-10001" resolves to one
     * shared StudentGroup object.
     */
    private HashMap<String, StudentGroup> groupMap;

    /**
     * The same list instance is passed to NewAwardStudentViewAdapter, so splitStudentGroup clears
     * and refills it in place, and check changes made here show up in the adapter's data.
     */
    private List<StudentGroup> groupStudentList = new ArrayList<>();
    /**
     * Flat list of students who can be checked on their own; getAwardStudent and isHaveChoose
     * treat each checked entry as a personal pick, and message 1002 toggles an entry by index.
     */
    private List<Student> studentList = new ArrayList<>();

    /**
     * Handler on a background HandlerThread created in getAwardView; it only forwards each message
     * to handlerMain, and the looper is quit when the panel is closed.
     */
    private Handler handler;
    /**
     * Set only by getAwardView's companion getAwardStudent and read by handleCategoryType, so
     * these two flags are stale unless getAwardStudent has just run.
     */
    private boolean isHasGroupCheck;
    private boolean isHasPersonCheck;
    /**
     * Snapshot of the current selection, built as new Student copies by getAwardStudent;
     * awardStudent sends it, and showAwardSuccessView uses its size to choose single or multi
     * feedback.
     */
    private List<Student> students;
    /**
     * Built by awardStudent as names, each followed by "、"; LocalAward cuts off the final
     * character, so "A、B、" becomes "A、B".
     */
    private String studentName;
    /**
     * True while the fade-out toast is running; a toast requested during that time is dropped, not
     * queued.
     */
    private boolean isToasting = false;

    private RewardLabelAdapter awardTipListAdapter;
    /**
     * Category whose labels are shown; it is set from the first category the server returns, or
     * from the popup choice.
     */
    private int categoryId;
    private List<RewardCategoryBean.DataBean> rewardCategoryList = new ArrayList<>();
    /**
     * "T01" for reward or "T02" for deduction; stored by getCategory and read when a label tap
     * calls awardStudent.
     */
    private String labelType;

    /**
     * Endless rotation on the multi-feedback head; cancel, continue and a deduction result all
     * cancel it.
     */
    ObjectAnimator objectAnimator;

    /**
     * Pending 500 ms timer that starts objectAnimator; it is kept so the cancel buttons can
     * dispose of it before it fires.
     */
    Disposable subscribe;

    /**
     * Every call stores the current time, allowed or not, so rapid taps keep extending the
     * lockout. For example, taps at 0, 2000 and 4000 ms: 0 passes, 2000 fails (2000 < 3000), and
     * 4000 also fails because it is compared with 2000, not 0.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }


    /*************************** UI控制 Start **********************************/
    /**
     * 课堂表现view
     *
     * @param context  context
     * @param activity activity
     * @return view
     */
    public View getAwardView(Context context, Activity activity) {
        // With a missing context or activity nothing is inflated or bound and null is returned, so
        // the caller must check for it.
        if (context == null || activity == null) {
            return null;
        }
        this.context = context;
        this.activity = activity;
        // Fresh maps per view, so Student and StudentGroup objects cached by an earlier view are
        // not reused.
        studentMap = new HashMap<>();
        groupMap = new HashMap<>();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // A throwaway FrameLayout parent with attachToRoot false lets the root's layout parameters
        // be resolved without attaching the view anywhere; the caller adds it.
        final View view = inflater.inflate(R.layout.award_float, new FrameLayout(activity), false);
        ButterKnife.bind(this, view);

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ivActionClose.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(CommonDatas.getUserName())) {
            tvTeacherName.setText("您好，" + CommonDatas.getUserName() + "老师！");
        } else {
            tvTeacherName.setText("您好！");
        }
        //获取老师今日剩余可奖励的积分
        getApiDeployScore();

        // Must follow ButterKnife.bind, because it configures rvLabelList.
        initAwardAdapter();

        // A new thread is started on each call; iv_action_close quits its looper.
        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The incoming Message is still in use by its looper while handleMessage runs, so
                // what and arg1 are copied into a new Message before it is sent to the main
                // handler.
                Message message = new Message();
                message.what = msg.what;
                message.arg1 = msg.arg1;
                handlerMain.sendMessage(message);
            }
        };
        return view;
    }

    /**
     * Built when the field is initialized with the callback-only constructor, so it uses the
     * looper of the thread that constructs FloatAward. 1001 redraws the list, and 1002 toggles
     * studentList at index arg1 and redraws. Returning false lets Handler's own handleMessage run
     * after the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                awardStudentViewAdapter.notifyDataSetChanged();
            }

            if (msg.what == 1002) {
                int position = msg.arg1;
                if (studentList.get(position).isCheck()) {
                    studentList.get(position).setCheck(false);
                } else {
                    studentList.get(position).setCheck(true);
                }
                awardStudentViewAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    /**
     * toast提示框
     *
     * @param text text
     */
    public void showToastView(String text) {

        // A request made while a toast is fading is ignored, so only the first of several quick
        // messages is seen.
        if (!isToasting) {
            isToasting = true;
            tvToastView.setVisibility(View.VISIBLE);
            tvToastView.setText(text);
            // Alpha steps from 1 down to 0 in tenths; with the linear interpolator over 3000 ms,
            // each step takes about 0.3 s.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tvToastView, "alpha", 1, 0.9F, 0.8F, 0.7F, 0.6F, 0.5F, 0.4F, 0.3F, 0.2F, 0.1F, 0);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(3000);
            alphaAnimator.start();
            // The listener is attached right after start() on the same thread, before the end
            // event can fire, so hiding the view and clearing isToasting still happen.
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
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
     * @param view 下面是UI按钮包含 1.最小化按钮，2.奖励按钮，3.扣分按钮
     *             奖励选中完成之后，进行更新数据
     */
    @OnClick({R.id.btn_award_narrow, R.id.iv_cancel, R.id.ll_category_type, R.id.iv_action_award, R.id.iv_action_subtraction, R.id.iv_action_close, R.id.iv_multi_cancel, R.id.tv_btn_improve, R.id.tv_btn_award, 2131296996, 2131297098, 2131297041})
    public void onViewClicked(View view) {
        // The award and deduct buttons both open the label dialog, the dialog tabs switch between
        // reward and deduction, the cancel buttons clear the selection and stop the feedback
        // animation, and close shuts the background looper.
        switch (view.getId()) {
            case R.id.btn_award_narrow:
                //将主界面切换成小球
                EventBus.getDefault().post(new EventBusMsg(Constants.AWARDNORROW, null));
                break;
            case R.id.iv_action_award:
                // In classroom mode, a class-room id of 0 means no class is running, so a reminder
                // dialog is shown and nothing is opened.
                if (Constants.isClassroom) {
                    if (CommonDatas.getAppClassRoomId() == 0) {//起始课堂状态，但是当前没有课堂时，进行提示
                        LocalControlUtils.showRemindDialog(activity);
                        return;
                    }
                }
                if (!isHaveChoose()) {
                    showToastView("请选择奖励同学！");
                    return;
                }
                llDialog.setVisibility(View.VISIBLE);
                // The old category list and labels are cleared before the new request, so stale
                // labels are not shown while it is in flight.
                resetData();
                getCategory("T01");
                break;
            case R.id.iv_action_subtraction:
                if (Constants.isClassroom) {
                    if (CommonDatas.getAppClassRoomId() == 0) {//起始课堂状态，但是当前没有课堂时，进行提示
                        LocalControlUtils.showRemindDialog(activity);
                        return;
                    }
                }
                if (!isHaveChoose()) {
                    showToastView("请选择扣分同学！");
                    return;
                }
                llDialog.setVisibility(View.VISIBLE);
                resetData();
                getCategory("T02");
                break;
            // Besides clearing every check, it disposes of the pending start timer and cancels the
            // rotation, so the animation cannot start after the dialog has gone.
            case R.id.iv_cancel:
                cancelAllStudentCheck();
                llDialog.setVisibility(View.GONE);
                if (subscribe != null && !subscribe.isDisposed()) {
                    subscribe.dispose();
                }
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
                break;
            case R.id.iv_multi_cancel:
                cancelAllStudentCheck();
                llMultiFeedback.setVisibility(View.GONE);
                if (subscribe != null && !subscribe.isDisposed()) {
                    subscribe.dispose();
                }
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
                break;
            case R.id.iv_action_close:
                // After quit the background handler drops any further messages; a new getAwardView
                // is needed to get a working relay again.
                handler.getLooper().quit();
                EventBus.getDefault().post(new EventBusMsg(Constants.AWARDCLOSE, null));
                break;
            // The in-dialog tabs run getCategory again, which also takes a fresh selection
            // snapshot and recomputes the category scope.
            case R.id.tv_btn_award:
                resetData();
                getCategory("T01");
                break;
            case R.id.tv_btn_improve:
                resetData();
                getCategory("T02");
                break;
            case R.id.ll_category_type:
                // The popup lists the categories last loaded; picking one clears the labels at
                // once, then asks for that category's labels of the current labelType.
                SelectAwardTypePopupWindow awardTypePopupWindow = new SelectAwardTypePopupWindow(context,rewardCategoryList);
                awardTypePopupWindow.setRewardCategoryItemListener(bean -> {
                    tvCategoryText.setText(bean.getCategoryName());
                    categoryId = bean.getCategoryId();
                    if (awardTipListAdapter != null){
                        awardTipListAdapter.setNewData(new ArrayList<>());
                    }
                    getRewardLabelList(categoryId, labelType);
                });
                awardTypePopupWindow.showAsDropDown(llCategoryType);
                break;
        }
    }

    /**
     * Empties the category list in place (the popup holds the same list) and shows the label
     * grid's empty view.
     */
    private void resetData() {
        if (rewardCategoryList != null){
            rewardCategoryList.clear();
        }
        if (awardTipListAdapter != null){
            awardTipListAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * 获取奖励或者扣分
     * @param labelType T01奖励，T02扣分
     */
    private void getCategory(String labelType){
        // getAwardStudent must run first, because it sets the flags that handleCategoryType turns
        // into the scope sent to the server.
        getAwardStudent();
        this.labelType = labelType;
        changeBtnStyle(this.labelType);
        getRewardCategory(
                handleCategoryType(),labelType);
    }

    /**
     * 切换按钮样式
     */
    private void changeBtnStyle(String type) {
        // Highlights the active tab in green and resets the other to white; any value other than
        // "T01" or "T02" leaves both styles unchanged.
        if (type.equals("T01")) {
            tvBtnAward.getDelegate().setBackgroundColor(Color.parseColor("#22ad7e"));
            tvBtnAward.setTextColor(Color.parseColor("#ffffff"));
            tvBtnImprove.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            tvBtnImprove.setTextColor(Color.parseColor("#1b1b1b"));
        } else if (type.equals("T02")) {
            tvBtnImprove.getDelegate().setBackgroundColor(Color.parseColor("#22ad7e"));
            tvBtnImprove.setTextColor(Color.parseColor("#ffffff"));
            tvBtnAward.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            tvBtnAward.setTextColor(Color.parseColor("#1b1b1b"));
        }
    }


    /**
     * categoryScope comes from handleCategoryType and is "" when nothing is checked. pageSize 1000
     * together with noPage 1 asks for all categories in one reply. A JSONException is only
     * printed, and the request is still sent with whatever fields were added.
     */
    private void getRewardCategory(String categoryScope,String labelType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "YOUR_INTER_USER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("scopeId", CommonDatas.getAccountId());
            jsonObject.put("categoryScope", categoryScope);
            jsonObject.put("currentPage", 1);
            jsonObject.put("pageSize", 1000);
            jsonObject.put("noPage",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.fileI(jsonObject.toString());
        new ApiRewardCategory().findRewardCategory(jsonObject.toString(), new ApiCallback<RewardCategoryBean>() {
            @Override
            public void onSuccess(RewardCategoryBean rewardCategoryBean) {
                // The first category is auto-selected and its labels requested; a null or empty
                // reply leaves the previous category text, categoryId and list as they were, and
                // sends no label request.
                if (rewardCategoryBean != null){
                    if (rewardCategoryBean.getData() != null && !rewardCategoryBean.getData().isEmpty()) {
                        tvCategoryText.setText(rewardCategoryBean.getData().get(0).getCategoryName());
                        categoryId = rewardCategoryBean.getData().get(0).getCategoryId();
                        rewardCategoryList.clear();
                        rewardCategoryList.addAll(rewardCategoryBean.getData());
                        getRewardLabelList(categoryId,labelType);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("奖励类别查询失败");
            }
        });
    }


    /**
     * Keeps only labels whose labelType matches the request. For example, a reply with labels
     * typed T01, T02 and T01 shows two labels for "T01". Any empty reply or failure empties the
     * grid, so its empty view appears.
     */
    private void getRewardLabelList(int categoryId,String labelType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "YOUR_INTER_USER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("labelType", labelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.fileI(jsonObject.toString());
        new ApiRewardLabel().findRewardLabel(jsonObject.toString(), new ApiCallback<RewardLabelBean>() {

            @Override
            public void onSuccess(RewardLabelBean rewardLabelBean) {
                if (rewardLabelBean == null || rewardLabelBean.getData() == null || rewardLabelBean.getData().getRewardLabelVoList() == null || rewardLabelBean.getData().getRewardLabelVoList().size() <= 0) {
                    if (awardTipListAdapter != null){
                        awardTipListAdapter.setNewData(new ArrayList<>());
                    }
                    return;
                }
                if (awardTipListAdapter != null){
                    List<RewardLabelBean.DataDTO.RewardLabelVoListDTO> list = new ArrayList<>();
                    for (int i = 0;i < rewardLabelBean.getData().getRewardLabelVoList().size(); i++) {
                        RewardLabelBean.DataDTO.RewardLabelVoListDTO labelBean = rewardLabelBean.getData().getRewardLabelVoList().get(i);
                        if (labelBean.getLabelType().equals(labelType)){
                            list.add(labelBean);
                        }
                    }
                    awardTipListAdapter.setNewData(list);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);
                if (awardTipListAdapter != null){
                    awardTipListAdapter.setNewData(new ArrayList<>());
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("获取标签失败");
                if (awardTipListAdapter != null){
                    awardTipListAdapter.setNewData(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Five-column grid with an empty view for categories without labels. A label tap is throttled,
     * and it hides the dialog before sending so a second tap on the same label cannot land.
     */
    private void initAwardAdapter() {
        awardTipListAdapter = new RewardLabelAdapter(context);
        rvLabelList.setLayoutManager(new GridLayoutManager(context,5));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.reward_label_empty_view,rvLabelList,false);
        awardTipListAdapter.setEmptyView(emptyView);
        rvLabelList.setAdapter(awardTipListAdapter);
        awardTipListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FloatAward.isClickAllowed()) {
                llDialog.setVisibility(View.GONE);
                // Uses the labelType field as set by the latest getCategory or tab switch,
                // together with the label at the tapped position.
                awardStudent(labelType,awardTipListAdapter.getItem(position));
            } else {
                showToastView("你的操作太快啦！请等待3秒！");
            }
        });
    }

    /**
     * 告诉服务器选中的是个人、分组还是两者都有。
     * T01表示个人与分组都有，T02表示个人，T03表示分组
     * @return typeStr
     */
    private String handleCategoryType() {
        // Maps the flags to a scope: group and person gives "T01", group only "T03", person only
        // "T02", and neither gives "".
        String typeStr = "";
        if (isHasGroupCheck && isHasPersonCheck) {
            //个人与组都有的情况下
            typeStr = "T01";
        } else if (isHasGroupCheck) {
            typeStr = "T03";
        } else if (isHasPersonCheck) {
            typeStr = "T02";
        }
        return typeStr;
    }

    /*************************** UI控制 End **********************************/


    /**
     * 设置学生数据填充到列表中
     *
     * @param aSubStudentBean 组成员列表
     */
    public void setStudentData(List<StudentDataResponse.DataBean> aSubStudentBean, String currentGroupNo) {
        // A null or empty list returns early, keeping the previous adapter and rows. Otherwise
        // rows are rebuilt, a new adapter wraps the same groupStudentList, and scores are
        // requested at once by calling handleScore directly.
        schoolSubGroupStudent = aSubStudentBean;
        if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) return;
        splitStudentGroup();
        awardStudentViewAdapter = new NewAwardStudentViewAdapter(R.layout.item_student_award_layout, groupStudentList);
        awardStudentViewAdapter.setShowPerson(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(awardStudentViewAdapter);
        awardStudentViewAdapter.setOnAwardStudentClickListener(new NewAwardStudentViewAdapter.OnAwardStudentClickListener() {
            @Override
            public void onClick(int groupPosition, int studentPosition) {
                // A negative studentPosition from the adapter means the tap did not hit a student,
                // so it is ignored here.
                if (studentPosition >= 0) {
                    changeCheck(groupPosition, studentPosition);
                }
            }
        });
        handleScore(new EventBusMsg(Constants.EVENT_CLASS_PERFORMANCE));
        awardStudentViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_check) {
                    // Rows with id "-10001" toggle their whole member list through
                    // changeNoGroupCheck; every other row, or an out-of-range position, goes to
                    // changeCheck(position), which checks its own bounds.
                    if (position < awardStudentViewAdapter.getData().size()) {
                        if ("-10001".equals(awardStudentViewAdapter.getData().get(position).getGroupId())) {//未分组
                            changeNoGroupCheck(position);
                            return;
                        }
                    }
                    changeCheck(position);
                }
            }
        });
    }


    //请求刷新积分
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScore(EventBusMsg msg) {
        if (msg.what == Constants.EVENT_CLASS_PERFORMANCE) {
            SingleGroupScorePresenter.getInstance().handleScore(schoolSubGroupStudent);
        }
    }

    //组积分奖励刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformanceScore(PerformanceEvent event) {
        if (event.isSuccess()) {
            if (event.isPerson()) { //个人
                Map<String, IntegralData> personList = event.getPersonList();
                if (EmptyUtils.isNotEmpty(groupStudentList)) {
                    for (StudentGroup studentGroup : groupStudentList) {
                        addStudentScore(personList, studentGroup.getStudentList());
                    }
                }
                awardStudentViewAdapter.notifyDataSetChanged();
            } else { //分组
                Map<String, GroupIntegralData> groupList = event.getGroupList();
                if (EmptyUtils.isNotEmpty(groupStudentList)) {
                    for (StudentGroup studentGroup : groupStudentList) {
                        if (groupList.containsKey(studentGroup.getGroupId())) {
                            studentGroup.setGroupScore(groupList.get(studentGroup.getGroupId()).getScore() + "");
                        }
                    }
                    awardStudentViewAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * The shown score is personal plus group total as a string; for example, personTotalScore 12
     * and groupTotalScore 5 give "17". Students not in the map are left unchanged.
     */
    private void addStudentScore(Map<String, IntegralData> personList, List<Student> studentList) {
        if (EmptyUtils.isNotEmpty(studentList)) {
            for (Student student : studentList) {
                if (personList.containsKey(student.getStuID())) {
                    student.setPersonScore((personList.get(student.getStuID()).getPersonTotalScore() + personList.get(student.getStuID()).getGroupTotalScore()) + "");
                }
            }
        }
    }

    /**
     * 将学生分组
     */
    private void splitStudentGroup() {
        // An entry named "未分组", or with more than 10 members (for example a group of 12), is
        // marked with id "-10001" and keeps its name. Such rows are picked only as individuals,
        // never as a group award. Entries without a subgroup are skipped.
        if (groupStudentList != null) {
            groupStudentList.clear();
        }
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            StudentGroup studentGroup = new StudentGroup();
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup() != null && schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null
                    && ("未分组".equals(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName())
                    || schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size() > 10)) {
                //未分组或人数过多的组
                studentGroup.setGroupName(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName());
                studentGroup.setGroupId("-10001");
            } else {
                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup() == null) {
                    continue;
                }
                studentGroup.setGroupName(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName());
                studentGroup.setGroupId(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupId());
            }

            // Entries with no group are skipped above; entries with an empty member list are
            // skipped after the name and id are read. They add nothing to groupStudentList.
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup() == null || EmptyUtils.isEmpty(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent())) {
                continue;
            }

            // A local list that shadows the field studentList; it holds only this group's members.
            List<Student> studentList = new ArrayList<>();

            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                String accountNo = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                Student student;
                // Reusing the cached Student keeps its check flag and score across reloads; only
                // the avatar, online state, identity, sex and cadre type are refreshed.
                if (studentMap.containsKey(accountNo)) {
                    student = studentMap.get(accountNo);
                } else {
                    student = new Student(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName(), schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                    studentMap.put(accountNo, student);
                }
                student.setUrl(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIconUrl());
                student.setOnline(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline());
                student.setIdentityType(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType());

                // accountNo must be a decimal integer string, since it is parsed with
                // Integer.parseInt. Stored sex and cadre type overwrite the Student only when they
                // are non-empty.
                if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo())))) {
                    if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo())).getSex())) {
                        student.setSex(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo())).getSex());
                    }

                    if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo())).getCadreType())) {
                        student.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo())).getCadreType());
                    }
                }

                studentList.add(student);
            }
            // An existing StudentGroup with the same id is reused, keeping its group check and
            // score, and then its member list is replaced.
            if (groupMap.containsKey(studentGroup.getGroupId())) {
                studentGroup = groupMap.get(studentGroup.getGroupId());
            } else {
                groupMap.put(studentGroup.getGroupId(), studentGroup);
            }
            studentGroup.setStudentList(studentList);
            groupStudentList.add(studentGroup);
        }
    }


    /**
     * 学生奖励
     *
     * @param type 奖励类型
     */
    private void awardStudent(String type,RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean) {
        // students must already hold the snapshot from getAwardStudent; an empty snapshot or a
        // missing context shows an error toast and sends nothing.
        if (students == null || students.size() == 0 || context == null) {
            showToastView("数据有误，奖励失败！");
            return;
        }

        ArrayList<String> studentId = new ArrayList<>();
        loadingIndicatorView.setVisibility(View.VISIBLE);
        imageview_failure.setVisibility(View.GONE);
        imageview_success.setVisibility(View.GONE);
        // The progress overlay stays visible until one of the three request callbacks hides it.
        textview_message.setText(type.equals("T01") ? "正在奖励中..." : "正在扣分中...");
        llProgressBg.setVisibility(View.VISIBLE);

        studentName = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "YOUR_INTER_USER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("operateType", "A01");
            JSONObject jsonObjectOne;
            JSONArray jsonArrays = new JSONArray();
            // Each student yields two objects. intCounterDetailList carries the score record that
            // is sent, while jsonArray is never sent and is handed to LocalAward to build the
            // local performance cache.
            for (int i = 0; i < students.size(); i++) {
                jsonObjectOne = new JSONObject();
                JSONObject jsonDetailById = new JSONObject();
                jsonObjectOne.put("userId", students.get(i).getStuID());
                jsonObjectOne.put("userName", students.get(i).getName());
                studentId.add(students.get(i).getStuID());

                studentName = studentName + students.get(i).getName() + "、";
                jsonObjectOne.put("score", awardListBean.getScore());
                // Students copied from a fully checked real group are tagged O60 with their group
                // id and name; every other pick is tagged O03.
                if (students.get(i).isGroupCheck()) {
                    jsonObjectOne.put("type", "O60");
                    jsonObjectOne.put("groupId", students.get(i).getGroupId());
                    jsonObjectOne.put("groupName", students.get(i).getGroupName());
                } else {
                    jsonObjectOne.put("type", "O03");
                }

                jsonArray.put(jsonObjectOne);

                //积分值
                jsonDetailById.put("accountNo", students.get(i).getStuID());
                if (students.get(i).isGroupCheck()) {
                    jsonDetailById.put("originType", "O60");
                } else {
                    jsonDetailById.put("originType", "O03");
                }
                jsonDetailById.put("counterValue", awardListBean.getScore());
                jsonDetailById.put("counterType", "U01");

                jsonDetailById.put("labelId",awardListBean.getLabelId());

                // Group picks name their group as the source object; personal picks name the
                // current class id.
                if (students.get(i).isGroupCheck()) {
                    jsonDetailById.put("originObjectId", students.get(i).getGroupId());
                } else {
                    jsonDetailById.put("originObjectId", CommonDatas.getClassId());
                }

                jsonArrays.put(jsonDetailById);
            }

            jsonObject.put("intCounterDetailList", jsonArrays);

            //组奖励
            if (EmptyUtils.isNotEmpty(groupStudentList)) {
                Map<String, Object> map = new HashMap<>();
                for (StudentGroup studentGroup : groupStudentList) {
                    if (studentGroup.isGroupCheck()) {
                        map.put(studentGroup.getGroupId() + "|" + awardListBean.getLabelId(), awardListBean.getScore());
                    }
                }
                if (EmptyUtils.isNotEmpty(map)) {
                    jsonObject.put("groupScoreMap", new JSONObject(map));
                }
            }

            jsonObject.put("taskType", "T10");
            jsonObject.put("taskId",-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.file("奖励学生列表" + jsonObject.toString());
        ApiAwardStudent apiAwardStudent = new ApiAwardStudent();
        // Every outcome hides the progress overlay. Only success posts EVENT_UPDATE_AWARD_SCORE
        // and goes on to LocalAward; errors show a toast instead.
        apiAwardStudent.AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                llProgressBg.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalAward(jsonArray, type, awardListBean, studentId);
            }

            @Override
            public void onError(String msg) {
                llProgressBg.setVisibility(View.GONE);
                showToastView(msg);
                LogUtils.file("奖励失败！" + msg);
            }

            @Override
            public void onFailure() {
                llProgressBg.setVisibility(View.GONE);
                showToastView("网络错误，请稍候重试！");
            }
        });
    }


    /**
     * 获取可奖励的分数
     */
    private void getApiDeployScore() {

        // Remaining points are the first record's deployScore minus useScore; for example, 100 -
        // 35 shows 65. tvLessScore gets the same text when it is bound.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "YOUR_INTER_USER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("accountNo", CommonDatas.getAccountId());
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("scoreUseType", "T01");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiDeployScore apiDeployScore = new ApiDeployScore();
        apiDeployScore.getDeployScore(jsonObject.toString(), new ApiCallback<DeployScoreResponse>() {
            @Override
            public void onSuccess(DeployScoreResponse bean) {
                int deployScore = (bean.getData().get(0).getDeployScore()) - (bean.getData().get(0).getUseScore());
                tvAvailableScore.setText("今日剩余可奖励积分：" + deployScore + "分");
                if (tvLessScore != null) {
                    tvLessScore.setText("今日剩余可奖励积分：" + deployScore + "分");
                }
            }

            @Override
            public void onError(String msg) {
                showToastView(msg);
            }

            // A network failure leaves the previously shown score unchanged, with no message.
            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Runs only after the server accepted the award. It caches local performance data and
     * refreshes the remaining score, then posts an AwardNew message of type M03. Only when that
     * post succeeds are the feedback view and the classroom log entry (O08 for reward, O09 for
     * deduction) shown.
     */
    private void LocalAward(JSONArray fromObject, String type, RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean, ArrayList<String> studentId) {
        if (context == null) {
            return;
        }
        //缓存课堂表现数据
        getPerformanceInfo(fromObject);
        //获取可奖励的分数
        getApiDeployScore();
        if(type.equals("T01")){
            AwardBean awardBeans = new AwardBean();
            awardBeans.setType("T01");
            // studentName always ends with "、" here, because students was non-empty, so the
            // substring only removes that last separator.
            awardBeans.setMessage(studentName.substring(0, studentName.length() - 1) + "被老师奖励+" + awardListBean.getScore());
            awardBeans.setStudentId(studentId);
            awardBeans.setScore(awardListBean.getScore());
            awardBeans.setIconUrl(awardListBean.getIconUrl());
            awardBeans.setLabelName(awardListBean.getLabelName());
            new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBeans), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse res) {
                    showAwardSuccessView(type,awardListBean);
                    LocalControlUtils.addClassroomDetailInfo("O08", "", studentName.substring(0, studentName.length() - 1) + "被老师奖励");
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFailure() {

                }
            });
        }else{
            AwardBean awardBeans = new AwardBean();
            awardBeans.setType("T02");
            // The deduction message adds the score as it is, without the "+" that the reward
            // message inserts.
            awardBeans.setMessage(studentName.substring(0, studentName.length() - 1) + "被老师减分" + awardListBean.getScore());
            awardBeans.setStudentId(studentId);
            awardBeans.setScore(awardListBean.getScore());
            awardBeans.setIconUrl(awardListBean.getIconUrl());
            awardBeans.setLabelName(awardListBean.getLabelName());
            new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBeans), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse res) {
                    showAwardSuccessView(type,awardListBean);
                    LocalControlUtils.addClassroomDetailInfo("O09", "", studentName.substring(0, studentName.length() - 1) + "被老师减分");
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

    /**
     * 奖励成功后展示view
     */
    private void showAwardSuccessView(String type, RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean){
        // Exactly one student gives the single-card feedback; more than one gives the multi list,
        // and an empty or null snapshot shows nothing.
        if (students != null && students.size() == 1) {
            llSingleFeedback.setVisibility(View.VISIBLE);
            flBg.setBackgroundResource(type.equals("T01") ? R.mipmap.icon_award_image_bg : R.mipmap.icon_improve_image_bg);
            flHeadBg.setBackgroundResource(type.equals("T01") ? R.mipmap.icon_award_head_bg : R.mipmap.icon_award_head_bg_1);
            tvStudentName.setText(StoredDatas.getStudentName(Integer.parseInt(students.get(0).getStuID())));
            tvStudentName.setTextColor(Color.parseColor(type.equals("T01") ? "#68292B" : "#FFFFFF"));
            Glide.with(BaseApplication.getContext().getApplicationContext()).load(awardListBean.getIconUrl()).into(ivAwardImage);
            tvAwardText.setText(awardListBean.getLabelName());
            // A reward prefixes "+", and a deduction shows the score exactly as the label gives
            // it.
            tvAwardScore.setText(type.equals("T01") ? "+" + awardListBean.getScore() : String.valueOf(awardListBean.getScore()));
            if (StoredDatas.getStudentSex(Integer.parseInt(students.get(0).getStuID())).equals("男")) {
                ivHead.setImageResource(R.mipmap.icon_award_head_man);
            } else {
                ivHead.setImageResource(R.mipmap.icon_award_head_woman);
            }

            // After 2000 ms the card hides and every check is cleared, so the next award starts
            // with no selection.
            Handler handler = new Handler();
            handler.postDelayed(() -> activity.runOnUiThread(() -> {
                cancelAllStudentCheck();
                llSingleFeedback.setVisibility(View.GONE);
            }),2000);
        } else if (students != null && students.size() > 1) {
            llMultiFeedback.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getContext().getApplicationContext()).load(awardListBean.getIconUrl()).into(ivMultiAwardImage);
            tvMultiAwardText.setText(awardListBean.getLabelName());
            // The multi card's colours, button and spinner choice follow the sign of the score
            // text, not type. For example, a score of -2 gives "-2", which starts with "-", so the
            // deduction style is used.
            if(String.valueOf(awardListBean.getScore()).startsWith("-")){
                tvMultiAwardScore.setTextColor(Color.parseColor("#FC5433"));
                tvCount.setBackgroundResource(R.mipmap.icon_improve_btn);
                tvCount.setText("继续待改进 " + students.size() + "人");
                tvMultiAwardScore.setText(awardListBean.getScore() + "");
                tvLessScore.setVisibility(View.INVISIBLE);
                ivImageAwardBg_1.setImageResource(R.mipmap.icon_award_bg_2);
                ivMultiHead.setVisibility(View.INVISIBLE);
            }else{
                tvMultiAwardScore.setTextColor(Color.parseColor("#FDB63F"));
                tvCount.setBackgroundResource(R.mipmap.icon_award_btn);
                tvCount.setText("继续奖励 " + students.size() + "人");
                tvMultiAwardScore.setText("+" + awardListBean.getScore());
                tvLessScore.setVisibility(View.VISIBLE);
                ivImageAwardBg_1.setImageResource(R.mipmap.icon_award_bg_1);
                ivHead.setImageResource(R.mipmap.icon_improve_award_head);
                ivMultiHead.setVisibility(View.VISIBLE);
                ivMultiHead.setImageResource(R.mipmap.icon_award_head);
            }


            ivBg.setImageResource(type.equals("T01") ? R.mipmap.icon_award_bg : R.mipmap.icon_improve_award_bg);
            AwardMultiListAdapter adapter = new AwardMultiListAdapter(students);

            rvStudentList.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
            rvStudentList.setAdapter(adapter);

            try {
                // Continue reads the checks again (they are still set while this card is shown)
                // and resends the same label and type, subject to the shared 3 s throttle.
                tvCount.setOnClickListener(v -> {
                    if (FloatAward.isClickAllowed()) {
                        llMultiFeedback.setVisibility(View.GONE);
                        if (objectAnimator != null) {
                            objectAnimator.cancel();
                        }
                        getAwardStudent();
                        awardStudent(type,awardListBean);
                    } else {
                        showToastView("你的操作太快啦！请等待3秒！");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only rewards spin the head: one 0–359° turn every 5 s, repeated forever. The start
            // waits for the next layout pass and then a 500 ms timer on the main thread, and that
            // timer is kept so cancel can dispose of it.
            if (type.equals("T01")) {
                objectAnimator = ObjectAnimator.ofFloat(ivMultiHead, "rotation", 0f, 359f);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.setDuration(5000);
                try {
                    ivMultiHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener at once makes only the first layout pass
                            // schedule the start.
                            ivMultiHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> objectAnimator.start());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
            }

        }
    }

    /**
     * Builds new Student copies, so the snapshot does not share objects with the adapter. For
     * example, a fully checked real group of 3 adds 3 group-tagged entries and sets
     * isHasGroupCheck; one checked member of another group adds one personal entry. Checked
     * members of "-10001" rows always count as personal.
     */
    private void getAwardStudent() {
        students = new ArrayList<>();
        isHasGroupCheck = false;
        isHasPersonCheck = false;
        if (EmptyUtils.isNotEmpty(groupStudentList)) {
            for (int i = 0; i < groupStudentList.size(); i++) {
                if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                    StudentGroup studentGroup = groupStudentList.get(i);
                    for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                        if (groupStudentList.get(i).getStudentList().get(j).isCheck()) {
                            if (groupStudentList.get(i).isGroupCheck() && !"-10001".equals(studentGroup.getGroupId())) {//个人与集体分数共享
                                isHasGroupCheck = true;
                                students.add(new Student(groupStudentList.get(i).getStudentList().get(j).getName(),
                                        groupStudentList.get(i).getStudentList().get(j).getStuID(),
                                        groupStudentList.get(i).isGroupCheck(), groupStudentList.get(i).getGroupId(), groupStudentList.get(i).getGroupName()));
                            } else {
                                isHasPersonCheck = true;
                                students.add(new Student(groupStudentList.get(i).getStudentList().get(j).getName(),
                                        groupStudentList.get(i).getStudentList().get(j).getStuID()));
                            }
                        }
                    }
                }
            }
        }

        // Checked entries of studentList are always added as personal picks, after all group
        // members.
        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).isCheck()) {
                    isHasPersonCheck = true;
                    students.add(new Student(studentList.get(i).getName(), studentList.get(i).getStuID()));
                }
            }
        }

    }

    /**
     * True when any group member or any studentList entry is checked. The break only leaves the
     * inner loop, which does not change the result.
     */
    private boolean isHaveChoose() {
        boolean isHave = false;
        boolean isGroup = false;
        boolean isSingle = false;
        if (EmptyUtils.isNotEmpty(groupStudentList)) {
            for (int i = 0; i < groupStudentList.size(); i++) {
                if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                    for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                        if (groupStudentList.get(i).getStudentList().get(j).isCheck()) {
                            isGroup = true;
                            break;
                        }
                    }
                }
            }
        }

        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).isCheck()) {
                    isSingle = true;
                    break;
                }
            }
        }

        if (isSingle || isGroup) {
            isHave = true;
        }
        return isHave;
    }


    /**
     * Reads the cached classPerformanceInfo asynchronously and appends the new entries only when
     * the read returns code "0"; errors and failures leave the cache untouched.
     */
    private void getPerformanceInfo(final JSONArray fromObject) {
        if (context == null) {
            return;
        }
        final LocalApiGetCache getCache = new LocalApiGetCache();
        getCache.GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                if ("0".equals(res.getCode())) {
                    cachePerformanceInfo(fromObject, res.getValue());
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
     * A cached value of "{}" starts a new array, and any other value must parse as a JSON array. A
     * parse failure leaves jsonArray null, so nothing is saved. An exception later in the loop
     * keeps the entries already appended, and those are still saved.
     */
    private void cachePerformanceInfo(final JSONArray fromObject, final String value) {
        if (fromObject == null || fromObject.length() == 0) {
            return;
        }
        if (context == null) {
            return;
        }

        JSONArray jsonArray = null;
        try {
            if ("{}".equals(value)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(value);
            }

            for (int i = 0; i < fromObject.length(); i++) {
                JSONObject jsonStudent = new JSONObject();
                JSONObject jObjectPerFormance = new JSONObject();
                JSONObject jObjectPerBoardInfo = new JSONObject();
                jsonStudent.put("userId", fromObject.getJSONObject(i).optString("userId"));
                jsonStudent.put("userName", fromObject.getJSONObject(i).optString("userName"));
                jsonStudent.put("personalInfo", null);
                jObjectPerFormance.put("name", "课堂表现");
                jObjectPerBoardInfo.put("Type", "A04");
                jObjectPerBoardInfo.put("score", fromObject.getJSONObject(i).optString("score"));
                // Group entries go under groupPerformanceInfo with the group name and id; personal
                // ones go under perPerformanceInfo. Both use board Type A04 and the sent score.
                if ("O60".equals(fromObject.getJSONObject(i).optString("type"))) {//分组
                    jObjectPerBoardInfo.put("name", fromObject.getJSONObject(i).optString("groupName"));
                    jObjectPerBoardInfo.put("id", fromObject.getJSONObject(i).optInt("groupId"));
                    jObjectPerFormance.put("groupBoardInfo", jObjectPerBoardInfo);
                    jsonStudent.put("groupPerformanceInfo", jObjectPerFormance);
                } else {//个人
                    jObjectPerFormance.put("personalBoardInfo", jObjectPerBoardInfo);
                    jsonStudent.put("perPerformanceInfo", jObjectPerFormance);
                }
                jsonArray.put(jsonStudent);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray == null) {
            return;
        }

        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray.toString());
    }

    /**
     * 选择每一个人
     *
     * @param groupPosition   组索引
     * @param studentPosition 组内学生索引
     */
    public void changeCheck(int groupPosition, int studentPosition) {
        if (groupPosition < 0 || studentPosition < 0) {
            Log.d(TAG, "changeCheck: group position:" + groupPosition + " student position:" + studentPosition);
            return;
        }
        if (groupPosition >= groupStudentList.size() || studentPosition >= groupStudentList.get(groupPosition).getStudentList().size()) {
            Log.d(TAG, "changeCheck: group position:" + groupPosition + " student position:" + studentPosition);
            return;
        }

        if (!groupStudentList.get(groupPosition).getStudentList().get(studentPosition).isCheck()) {
            groupStudentList.get(groupPosition).getStudentList().get(studentPosition).setCheck(true);
            boolean isAllCheck = true;
            for (int i = 0; i < groupStudentList.get(groupPosition).getStudentList().size(); i++) {
                if (!groupStudentList.get(groupPosition).getStudentList().get(i).isCheck()) {
                    isAllCheck = false;
                    break;
                }
            }
            groupStudentList.get(groupPosition).setGroupCheck(isAllCheck);

        } else {
            groupStudentList.get(groupPosition).getStudentList().get(studentPosition).setCheck(false);
            if (groupStudentList.get(groupPosition).isGroupCheck()) {
                groupStudentList.get(groupPosition).setGroupCheck(false);
            }
        }
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(groupPosition), groupPosition);
    }

    /**
     * 选择每一个组
     *
     * @param groupPosition 组索引
     */
    public void changeCheck(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groupStudentList.size()) {
            Log.d(TAG, "changeCheck: group position:" + groupPosition);
            return;
        }
        boolean isAllCheck = groupStudentList.get(groupPosition).isGroupCheck();
        if (isAllCheck) {
            groupStudentList.get(groupPosition).setGroupCheck(false);
            for (int i = 0; i < groupStudentList.get(groupPosition).getStudentList().size(); i++) {
                groupStudentList.get(groupPosition).getStudentList().get(i).setCheck(false);
            }
        } else {
            groupStudentList.get(groupPosition).setGroupCheck(true);
            for (int i = 0; i < groupStudentList.get(groupPosition).getStudentList().size(); i++) {
                groupStudentList.get(groupPosition).getStudentList().get(i).setCheck(true);
            }
        }
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(groupPosition), groupPosition);
    }

    /**
     * Toggles the row's group flag and sets every member to the new value; it is used for "-10001"
     * rows, whose group flag getAwardStudent does not treat as a group award.
     */
    public void changeNoGroupCheck(int position) {
        if (position < 0 || position >= groupStudentList.size()) {
            return;
        }
        StudentGroup studentGroup = groupStudentList.get(position);
        boolean isChecked = !studentGroup.isGroupCheck();
        studentGroup.setGroupCheck(isChecked);
        if (EmptyUtils.isNotEmpty(studentGroup)) {
            for (Student student : studentGroup.getStudentList()) {
                student.setCheck(isChecked);
            }
        }
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(position), position);
    }

    /**
     * Clears group and student checks across every row of the adapter's data, which is
     * groupStudentList; it needs setStudentData to have created the adapter, and it leaves
     * studentList unchanged.
     */
    public void cancelAllStudentCheck() {
        if (EmptyUtils.isNotEmpty(awardStudentViewAdapter.getData())) {
            for (StudentGroup studentGroup : awardStudentViewAdapter.getData()) {
                studentGroup.setGroupCheck(false);
                if (EmptyUtils.isNotEmpty(studentGroup.getStudentList())) {
                    for (Student student : studentGroup.getStudentList()) {
                        student.setCheck(false);
                    }
                }
            }
            awardStudentViewAdapter.notifyDataSetChanged();
        }
    }
}
