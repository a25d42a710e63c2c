/*
 * Shows a teacher's class as group rows with per-student checkboxes and lets the teacher reward or
 * deduct points for the chosen groups and students. Student data arrives through setStudentData,
 * which calls the presenter's splitStudentGroup and binds groupStudentList to the adapter;
 * EventBus events then fill in group and person scores. Pressing award or deduct checks that
 * something is selected, gathers the selection into students, and asks the presenter for reward
 * categories; the category dialog then calls presenter.awardStudent, and awardStudentFinish shows
 * a result dialog that clears the checks. A task runs every two seconds and posts a redraw to the
 * main-thread handler whenever the shared static queue has entries. The remaining daily award
 * score is fetched at start, after a multi-student award, and on an update event.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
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
import com.vellenor.teacher.httprequest.api.ApiDeployScore;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.IAwardPresenter;
import com.vellenor.teacher.presenter.SingleGroupScorePresenter;
import com.vellenor.teacher.presenter.contract.IAwardContract;
import com.vellenor.teacher.ui.adapter.NewAwardStudentViewAdapter;
import com.vellenor.teacher.ui.widget.dialog.AwardListSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardTipDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励扣分 fragment
 */
public class NewAwardFragment extends BaseFragment<IAwardPresenter> implements IAwardContract.View {


    private static final String TAG = "NewAwardFragment";
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_available_score)
    TextView tvAvailableScore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewAwardStudentViewAdapter awardStudentViewAdapter;
    private List<Student> students;
    /**
     * Group id of the row that holds students with no group; clicking that row's checkbox goes
     * through changeNoGroupCheck, and getAwardStudent compares the same literal so those students
     * count as individuals.
     */
    public final static String NO_GROUP_ID = "-10001";
    /**
     * Set to true by any checkbox child click and back to false just before an award request;
     * while it is true, setStudentData drops incoming data, so the teacher's current selection is
     * not replaced.
     */
    private boolean isAward = false;
    /**
     * Raw student response, kept so onHandleScore can pass it to
     * SingleGroupScorePresenter.handleScore.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;

    /**
     * Backing list handed to the adapter when it is created, so check flags changed here are
     * redrawn by the notify calls that follow.
     */
    private List<StudentGroup> groupStudentList = new ArrayList<>();
    /**
     * Students outside the group rows; replaced through setStudentList, toggled by index on
     * handler message 1002, and read by isHaveChoose and getAwardStudent.
     */
    private List<Student> studentList = new ArrayList<>();
    /**
     * Kept in a field so getApiDeployScore can update its score text while it is showing.
     */
    private AwardListSuccessDialog awardListSuccessDialog;
    /**
     * True between onResume and onPause; message 1001 redraws the list only while this is set.
     */
    private boolean isReception = true;
    /**
     * Both flags are reset and recomputed by getAwardStudent and then read by handleCategoryType,
     * so getAwardStudent must run first.
     */
    private boolean isHasGroupCheck;
    private boolean isHasPersonCheck;

    @Override
    protected IAwardPresenter createPresenter() {
        return new IAwardPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.award_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterEventBus in onDestroy, so the subscribers below receive events for
        // the fragment's whole lifetime.
        registerEventBus(this);
    }

    @Override
    public void initView(View view) {
        if (StringUtil.isNotEmpty(CommonDatas.getUserName())) {
            tvTeacherName.setText("您好，" + CommonDatas.getUserName() + "老师！");
        } else {
            tvTeacherName.setText("您好！");
        }
        // Requests the remaining award score first; its callback writes only to tvAvailableScore,
        // which is already bound here.
        getApiDeployScore();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Polls the queue with no initial delay and a two-second period on a single scheduled
        // thread; the runnable never touches views and only posts to the handler.
        refreshTask = ThreadManager.getInstance().getSingleThreadScheduledExecutor().scheduleAtFixedRate(runnable, 0
                , 2, TimeUnit.SECONDS);
    }

    private ScheduledFuture<?> refreshTask;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(false) lets a run that is in progress finish but stops all later runs.
        refreshTask.cancel(false);
    }

    private void getApiDeployScore() {
        // Request body for the deploy-score call; a JSONException is only printed, and whatever
        // was put before it is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("accountNo", CommonDatas.getAccountId());
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("scoreUseType", "T01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiDeployScore().getDeployScore(jsonObject.toString(), new ApiCallback<DeployScoreResponse>() {
            @Override
            public void onSuccess(DeployScoreResponse data) {
                // Remaining score is deployScore minus useScore of the first entry only; for
                // example, 100 deployed and 35 used shows 65.
                int deployScore = data.getData().get(0).getDeployScore() - data.getData().get(0).getUseScore();
                tvAvailableScore.setText("今日剩余可奖励积分：" + deployScore + "分");
                // Mirrors the new value into the list dialog so it stays current after a repeat
                // award.
                if (awardListSuccessDialog != null && awardListSuccessDialog.isShowing()) {
                    awardListSuccessDialog.updateAwardScore("今日剩余可奖励积分：" + deployScore + "分");
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        });
    }

    /**
     * The Handler is built without a Looper argument, so it uses the looper of the thread that
     * constructs the fragment. Message 1001 redraws the list and message 1002 toggles a student's
     * check.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: " + msg.what);
            // The redraw is skipped while the fragment is paused or before the adapter exists; the
            // queue has already been emptied, so that tick is lost.
            if (msg.what == 1001 && isReception && awardStudentViewAdapter != null) {
                awardStudentViewAdapter.notifyDataSetChanged();
            }
            if (msg.what == 1002) {
                // arg1 is an index into studentList, not into groupStudentList, and must be in
                // range.
                int key = msg.arg1;
                if (studentList.get(key).isCheck()) {
                    studentList.get(key).setCheck(false);
                } else {
                    studentList.get(key).setCheck(true);
                }
                if (awardStudentViewAdapter != null)
                    awardStudentViewAdapter.notifyDataSetChanged();
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    // 队列中有数据时通知界面刷新，并清空队列
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An empty queue posts nothing; otherwise one 1001 message is posted, however many
            // entries were queued.
            synchronized (queue) {
                if (getQueue().size() == 0) return;
                Message message = new Message();
                message.what = 1001;
                handler.sendMessage(message);
                // Empties the queue by swapping in a new list rather than clearing the old one.
                setQueue(new LinkedList<>());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
    }

    // 获得小组-学生名单后
    public void setStudentData(List<StudentDataResponse.DataBean> dataBeans) {
        Log.d(TAG, "setStudentData: ");
        // Data is ignored when the fragment is detached or while a selection is in progress
        // (isAward).
        if (!isAdded()) return;
        if (isAward) return;

        schoolSubGroupStudent = dataBeans;
        // A null or empty response stops here, so the adapter is never created from empty data.
        if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) return;
        mPresenter.splitStudentGroup();
        // The first non-empty call creates the adapter and triggers a score fetch; later calls
        // only redraw the data that splitStudentGroup rebuilt.
        if (awardStudentViewAdapter != null) {
            awardStudentViewAdapter.notifyDataSetChanged();
        } else {
            awardStudentViewAdapter = new NewAwardStudentViewAdapter(R.layout.item_student_award_layout, groupStudentList);
            awardStudentViewAdapter.setShowPerson(true);
            recyclerView.setAdapter(awardStudentViewAdapter);
            awardStudentViewAdapter.setOnAwardStudentClickListener(new NewAwardStudentViewAdapter.OnAwardStudentClickListener() {
                @Override
                public void onClick(int groupPosition, int studentPosition) {
                    // A negative studentPosition means the click was not on a student, so it is
                    // ignored.
                    if (studentPosition >= 0)
                        changeCheck(groupPosition, studentPosition);
                }
            });
            // Requests scores once, when the adapter is first created; the result comes back
            // through onPerformanceScore.
            onHandleScore(new EventBusMsg(Constants.EVENT_CLASS_PERFORMANCE));
        }

        // Reattached on every call, so the newest listener replaces the previous one.
        awardStudentViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                isAward = true;
                if (view.getId() == R.id.cb_check) {
                    // Only a position inside the adapter data can be the no-group row; any other
                    // position falls through to changeCheck, which checks its own bounds.
                    if (position < awardStudentViewAdapter.getData().size()) {
                        // 点击无组多选框
                        if (NO_GROUP_ID.equals(awardStudentViewAdapter.getData().get(position).getGroupId())) {
                            changeNoGroupCheck(position);
                            return;
                        }
                    }

                    changeCheck(position);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleScore(EventBusMsg msg) {
        if (msg.what == Constants.EVENT_CLASS_PERFORMANCE) {
            // Handled on the main thread; passes the current raw response, which may still be null
            // if no data has arrived.
            SingleGroupScorePresenter.getInstance().handleScore(schoolSubGroupStudent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformanceScore(PerformanceEvent event) {
        // Events that report failure are ignored; person events update student scores, and other
        // events update group scores.
        if (event.isSuccess()) {
            if (event.isPerson()) {
                Map<String, IntegralData> personList = event.getPersonList();
                if (EmptyUtils.isNotEmpty(groupStudentList)) {
                    for (StudentGroup item : groupStudentList) {
                        addStudentScore(personList, item.getStudentList());
                    }
                }
                // The person branch redraws even when there are no groups; the group branch
                // redraws only when groups exist.
                awardStudentViewAdapter.notifyDataSetChanged();
            } else {
                Map<String, GroupIntegralData> groupList = event.getGroupList();
                if (EmptyUtils.isNotEmpty(groupStudentList)) {
                    for (int i = 0; i < groupStudentList.size(); i++) {
                        StudentGroup item = groupStudentList.get(i);
                        // Groups missing from the map keep the score they already had.
                        if (groupList.containsKey(item.getGroupId())) {
                            item.setGroupScore(groupList.get(item.getGroupId()).getScore() + "");
                        }
                    }
                    awardStudentViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 接收到反馈
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(EventBusMsg msg) {
        // Other EventBusMsg types are ignored here; EVENT_CLASS_PERFORMANCE is handled by
        // onHandleScore.
        if (msg.what == Constants.EVENT_UPDATE_AWARD_SCORE) {
            //刷新可奖励分值
            getApiDeployScore();
        }
    }

    /**
     * Sets a student's shown score from both the person and group totals in the map; students with
     * no entry keep their old score.
     */
    private void addStudentScore(Map<String, IntegralData> personMap, List<Student> studentList) {
        if (EmptyUtils.isNotEmpty(studentList)) {
            for (Student item : studentList) {
                if (personMap.containsKey(item.getStuID())) {
                    item.setPersonScore(personMap.get(item.getStuID()).getPersonTotalScore()
                            + personMap.get(item.getStuID()).getGroupTotalScore() + "");
                }
            }
        }
    }

    /**
     * 进行小组多选框的切换
     *
     * @param groupPosition 小组下标
     */
    public void changeNoGroupCheck(int groupPosition) {
        // Out-of-range positions are ignored. The group flag is flipped, and the new value is
        // copied to every student in that group.
        if (groupPosition < 0 || groupPosition >= groupStudentList.size()) return;

        StudentGroup studentGroup = groupStudentList.get(groupPosition);
        boolean isGroupCheck = !studentGroup.isGroupCheck();
        studentGroup.setGroupCheck(isGroupCheck);
        // 如果小组是选中的，则全选；如果没选，则全不选
        if (EmptyUtils.isNotEmpty(studentGroup)) {
            for (Student item : studentGroup.getStudentList()) {
                item.setCheck(isGroupCheck);
            }
        }
        // Redraws only this group's row, not the whole list.
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(groupPosition), groupPosition);
    }


    /**
     * 进行多选框的切换
     *
     * @param groupPosition 小组下标
     */
    public void changeCheck(int groupPosition) {
        // Same toggle as changeNoGroupCheck for any group row, except that out-of-range positions
        // are logged.
        if (groupPosition < 0 || groupPosition >= groupStudentList.size()) {
            Log.d(TAG, "changeCheck: group position:" + groupPosition);
            return;
        }
        if (groupStudentList.get(groupPosition).isGroupCheck()) {
            groupStudentList.get(groupPosition).setGroupCheck(false);
            for (int x = 0; x < groupStudentList.get(groupPosition).getStudentList().size(); x++) {
                groupStudentList.get(groupPosition).getStudentList().get(x).setCheck(false);
            }
        } else {
            groupStudentList.get(groupPosition).setGroupCheck(true);
            for (int x = 0; x < groupStudentList.get(groupPosition).getStudentList().size(); x++) {
                groupStudentList.get(groupPosition).getStudentList().get(x).setCheck(true);
            }
        }
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(groupPosition), groupPosition);
    }


    /**
     * Toggles one student and keeps the group flag meaning "all checked". For example, in a group
     * of 3 with 2 checked, checking the third sets the group flag; unchecking any student clears
     * it.
     */
    public void changeCheck(int groupPosition, int studentPosition) {
        if (groupPosition < 0 || studentPosition < 0
                || groupPosition >= groupStudentList.size()
                || studentPosition >= groupStudentList.get(groupPosition).getStudentList().size()) {
            Log.d(TAG, "changeCheck: group position:" + groupPosition + " student position:" + studentPosition);
            return;
        }


        if (!groupStudentList.get(groupPosition).getStudentList().get(studentPosition).isCheck()) {
            groupStudentList.get(groupPosition).getStudentList().get(studentPosition).setCheck(true);

            // 将是否全选置为 computedGroupEvent
            boolean computedGroupEvent = true;
            for (int i = 0; i < groupStudentList.get(groupPosition).getStudentList().size(); i++) {
                if (!groupStudentList.get(groupPosition).getStudentList().get(i).isCheck()) {
                    computedGroupEvent = false;
                    break;
                }
            }
            groupStudentList.get(groupPosition).setGroupCheck(computedGroupEvent);
        } else {
            groupStudentList.get(groupPosition).getStudentList().get(studentPosition).setCheck(false);

            if (groupStudentList.get(groupPosition).isGroupCheck()) {
                groupStudentList.get(groupPosition).setGroupCheck(false);
            }
        }
        awardStudentViewAdapter.notifyItemChange(awardStudentViewAdapter.getItem(groupPosition), groupPosition);
    }

    /**
     * Both buttons share the same guards. In classroom mode with room id 0, only the reminder
     * dialog is shown. With nothing checked, only a toast appears. Otherwise the selection is
     * gathered and categories are requested with T02 for deduct or T01 for award.
     */
    @OnClick({R.id.iv_action_subtraction, R.id.iv_action_award})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_action_subtraction:  //扣分
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(getActivity());
                    return;
                }
                if (!isHaveChoose()) {
                    ToastUtils.showShortToast("请选择扣分同学！");
                    return;
                }
                // Must run before handleCategoryType, which reads the flags this call sets.
                getAwardStudent();
                mPresenter.findRewardCategoryPage(handleCategoryType(), "T02");
                break;
            case R.id.iv_action_award:   //奖励
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(getActivity());
                    return;
                }
                if (!isHaveChoose()) {
                    ToastUtils.showShortToast("请选择奖励同学！");
                    return;
                }
                getAwardStudent();
                mPresenter.findRewardCategoryPage(handleCategoryType(), "T01");
                break;
        }
    }

    @NotNull
    private String handleCategoryType() {
        String categoryType = "";
        if (isHasGroupCheck && isHasPersonCheck) { //即选中小组又选中个人

            categoryType = "T01";
        } else if (isHasGroupCheck) {
            categoryType = "T03";
        } else if (isHasPersonCheck) {
            categoryType = "T02";
        }
        return categoryType;
    }

    private void getAwardStudent() {
        // Builds a new list on each call; the presenter reads it through getStudents.
        students = new ArrayList<>();
        //获取选中的小组的学生
        isHasGroupCheck = false;
        isHasPersonCheck = false;

        if (EmptyUtils.isNotEmpty(groupStudentList)) {
            for (int j = 0; j < groupStudentList.size(); j++) {
                StudentGroup studentGroup = groupStudentList.get(j);
                if (EmptyUtils.isNotEmpty(studentGroup.getStudentList())) {
                    for (int k = 0; k < studentGroup.getStudentList().size(); k++) {
                        Student student = studentGroup.getStudentList().get(k);
                        if (student.isCheck()) {
                            // A checked student in a fully checked real group is recorded with its
                            // group data. For example, group A with all 3 checked and group B with
                            // 1 of 3 checked gives 3 group entries and 1 individual entry, and
                            // both flags set, so the code is T01.
                            if (studentGroup.isGroupCheck() && !"-10001".equals(studentGroup.getGroupId())) {
                                isHasGroupCheck = true;
                                students.add(new Student(student.getName(), student.getStuID(), studentGroup.isGroupCheck(), studentGroup.getGroupId(), studentGroup.getGroupName()));
                            } else {
                                isHasPersonCheck = true;
                                students.add(new Student(student.getName(), student.getStuID()));
                            }
                        }
                    }
                }
            }
        }
        //获取未分组中的学生
        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int j = 0; j < studentList.size(); j++) {
                if (studentList.get(j).isCheck()) {
                    isHasPersonCheck = true;
                    students.add(new Student(studentList.get(j).getName(), studentList.get(j).getStuID()));
                }
            }
        }
    }

    private boolean isHaveChoose() {
        // Returns true as soon as any student is checked, whether in a group row or in
        // studentList.
        boolean isChooseStudent = false;  //分组中是否有选择过学生标识

        if (EmptyUtils.isNotEmpty(groupStudentList)) { //选择某个同学
            for (int j = 0; j < groupStudentList.size(); j++) {
                if (EmptyUtils.isNotEmpty(groupStudentList.get(j).getStudentList())) {
                    for (int m = 0; m < groupStudentList.get(j).getStudentList().size(); m++) {
                        if (groupStudentList.get(j).getStudentList().get(m).isCheck()) {
                            isChooseStudent = true;
                            break;
                        }
                    }
                }
            }
        }

        boolean isStuNoInGroup = false;  //未分组人员中是否有选择过学生标识
        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int number = 0; number < studentList.size(); number++) {
                if (studentList.get(number).isCheck()) {
                    isStuNoInGroup = true;
                    break;
                }
            }
        }
        // 两个其中一个选择过学生才允许加积分
        return isChooseStudent || isStuNoInGroup;
    }

    @Override
    public void cancelAllStudentCheck() {
        // Clears the group flags and student checks in the adapter's data and redraws; nothing
        // happens while that data is empty.
        if (EmptyUtils.isNotEmpty(awardStudentViewAdapter.getData())) {
            for (int i = 0; i < awardStudentViewAdapter.getData().size(); i++) {
                // 取消所有学生的选中
                awardStudentViewAdapter.getData().get(i).setGroupCheck(false);
                if (EmptyUtils.isNotEmpty(awardStudentViewAdapter.getData().get(i).getStudentList())) {
                    for (int j = 0; j < awardStudentViewAdapter.getData().get(i).getStudentList().size(); j++) {
                        awardStudentViewAdapter.getData().get(i).getStudentList().get(j).setCheck(false);
                    }
                }
            }
            awardStudentViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void awardStudentFinish(String type, RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean, ArrayList<String> studentIds) {
        // Exactly one id shows AwardSuccessDialog with the sex and name looked up by the parsed
        // int id. More than one id shows the list dialog, which can repeat the award. A null or
        // empty list only hides the loading view. Any exception, such as a non-numeric id, is
        // printed.
        try {
            hideLoadingSuccess("");
            if (studentIds != null && studentIds.size() == 1) {
                AwardSuccessDialog awardSuccessDialog = new AwardSuccessDialog(getActivity(), type,
                        StoredDatas.getStudentSex(Integer.parseInt(studentIds.get(0))),
                        StoredDatas.getStudentName(Integer.parseInt(studentIds.get(0))),
                        awardListBean.getIconUrl(), awardListBean.getLabelName(), awardListBean.getScore());
                // Confirming clears every check so the next award starts with an empty selection.
                awardSuccessDialog.setOnConfirmClickListener(this::cancelAllStudentCheck);
                awardSuccessDialog.show();

            } else if (studentIds != null && studentIds.size() > 1) {
                awardListSuccessDialog = new AwardListSuccessDialog(getActivity(), studentIds, awardListBean, type);
                awardListSuccessDialog.setOnConfirmClickListener(new AwardListSuccessDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick(String awardType) {
                        // Proceeds only when Utils.isClickAllowed returns true; otherwise the teacher
                        // is asked to wait.
                        if (Utils.isClickAllowed()) {
                            // Repeats the award with the same label. It gathers the current checks
                            // again, shows a message that depends on the action type, and calls
                            // awardStudent.
                            isAward = false;
                            awardListSuccessDialog.dismiss();
                            getAwardStudent();
                            showLoading(awardType.equals("T01") ? "正在奖励中..." : "正在扣分中...");
                            mPresenter.awardStudent(awardType, awardListBean);
                        } else {
                            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                        }
                    }

                    @Override
                    public void dismiss() {
                        cancelAllStudentCheck();
                    }
                });
                awardListSuccessDialog.show();
                // Fetched after show() so the callback finds the dialog showing and updates its
                // text too.
                getApiDeployScore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void findRewardCategoryPageFinish(boolean result, RewardCategoryBean resultList, String msg, String type) {

        // Preselects the first category. A successful but empty result shows nothing; a failure or
        // null result shows msg.
        if (result && resultList != null) {
            if (EmptyUtils.isNotEmpty(resultList.getData())) {
                resultList.getData().get(0).setCheck(true);
                AwardTipDialog awardTipDialog = new AwardTipDialog(getActivity(), resultList.getData(), type);
                // Same award path as the list dialog's repeat: it is throttled by isClickAllowed,
                // and isAward is cleared before the selection is gathered.
                awardTipDialog.setOnConfirmClickListener((awardListBean, awardType) -> {
                    if (Utils.isClickAllowed()) {
                        isAward = false;
                        showLoading(awardType.equals("T01") ? "正在奖励中..." : "正在扣分中...");
                        getAwardStudent();
                        mPresenter.awardStudent(awardType, awardListBean);
                    } else {
                        ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                    }
                });
                awardTipDialog.show();
            }
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public List<Student> getStudentList() {
        return studentList;
    }

    @Override
    public void setStudentList(List<Student> students) {
        studentList = students;
    }

    @Override
    public List<StudentGroup> getGroupStudentList() {
        return groupStudentList;
    }

    @Override
    public List<StudentDataResponse.DataBean> getSchoolSubGroupStudent() {
        return schoolSubGroupStudent;
    }

    @Override
    public void setSchoolSubGroupStudent(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        this.schoolSubGroupStudent = schoolSubGroupStudent;
    }

    @Override
    public List<Student> getStudents() {
        return students;
    }

    @Override
    public void onShowTip( String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the two-second redraws while the fragment is paused; the timer itself keeps
        // running.
        isReception = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows redraws again; the next tick that finds a non-empty queue redraws the list.
        isReception = true;
    }


    /**
     * Static synchronized accessors lock on the class, while the runnable also locks on the queue
     * object itself.
     */
    public static synchronized LinkedList<Integer> getQueue() {
        return queue;
    }

    public static synchronized void setQueue(LinkedList<Integer> queue) {
        NewAwardFragment.queue = queue;
    }

    /**
     * Static, so it is shared by every instance of this fragment; any entry causes one redraw on
     * the next tick.
     */
    private static LinkedList<Integer> queue = new LinkedList<>();
}
