/*
 * An Android fragment where a teacher picks a point value and a set of students, either in groups
 * or ungrouped, and then sends an award or a deduction through the presenter. setStudentData
 * stores the raw student response and calls mPresenter.splitStudentGroup, then draws
 * groupStudentList in a two-column grid and studentList as a flexbox footer. Taps toggle check
 * flags on the StudentGroup and Student objects, and the award buttons copy the checked students
 * into students before calling the presenter. A scheduled task polls the static queue every two
 * seconds and posts refresh messages to a handler, which re-splits the data and rebuilds the
 * footer. While isAward is set, new data from setStudentData is ignored so the current selection
 * is kept.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IAwardPresenter;
import com.vellenor.teacher.presenter.contract.IAwardContract;
import com.vellenor.teacher.ui.adapter.AwardStudentViewAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AwardFragment extends BaseFragment<IAwardPresenter> implements
        IAwardContract.View {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;
    @BindView(R.id.cb_one_score)
    CheckBox cbOneScore;
    @BindView(R.id.cb_two_score)
    CheckBox cbTwoScore;
    @BindView(R.id.cb_thr_score)
    CheckBox cbThrScore;
    @BindView(R.id.cb_four_score)
    CheckBox cbFourScore;
    @BindView(R.id.cb_five_score)
    CheckBox cbFiveScore;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_score)
    TextView totalScore;
    @BindView(R.id.btn_award)
    Button btnAward;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.iv_action_award)
    Button ivActionAward;
    @BindView(R.id.iv_action_close)
    Button ivActionClose;
    @BindView(R.id.iv_action_subtraction)
    Button iv_action_subtraction;
    @BindView(R.id.award_confirm)
    RelativeLayout awardConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.class_name)
    TextView tvClassName;
    @BindView(R.id.ll_top_info)
    LinearLayout llTopInfo;

    /**
     * Running total of the checked score boxes. It starts at 3 to match the three-point box that
     * initView checks, and the shared listener adds or removes each box's value as it toggles, so
     * the range is 0 to 15.
     */
    private int awardScore = 3;

    /**
     * Raw response list kept by setStudentData so that cancelAllStudentCheck can clear the check
     * flags at their source.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    private ArrayList<String> studentId;

    Unbinder unbinder;

    /**
     * Set to true on any student tap and back to false when an award or deduction is sent. While
     * it is true, setStudentData returns early, so incoming data cannot wipe a selection that is
     * in progress.
     */
    private boolean isAward = false;

    private AwardStudentViewAdapter awardStudentViewAdapter;

    private List<StudentGroup> groupStudentList = new ArrayList<>();

    private List<Student> studentList = new ArrayList<>();

    /**
     * Snapshot built by getAwardStudent just before the presenter call. It holds fresh Student
     * objects carrying only the name and id of each checked student.
     */
    private List<Student> students;

    private String studentName = "";

    /**
     * Handle to the two-second polling task, kept so that onDestroyView can cancel it.
     */
    private ScheduledFuture<?> refreshTask;


    /**
     * Static, so it is shared by every instance. The polling task only tests whether it is
     * non-empty and never reads its items; a non-empty queue means one pending refresh.
     */
    private static LinkedList<Integer> queue = new LinkedList<>();

    public static synchronized LinkedList<Integer> getQueue() {
        return queue;
    }

    public static synchronized void setQueue(LinkedList<Integer> queue) {
        AwardFragment.queue = queue;
    }

    /**
     * The presenter is given this fragment as its view, so it can reach the contract getters and
     * setters below.
     */
    @Override
    protected IAwardPresenter createPresenter() {
        return new IAwardPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.award_fragment;
    }

    /**
     * Nothing is fetched here; the student data is pushed in through setStudentData.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Built with only a callback, so it uses the looper of the thread that constructs the
     * fragment. Messages posted from the scheduler thread therefore run on that thread, where the
     * views can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Full refresh: re-split the data and rebuild the footer. The footer has to be rebuilt
            // because getStudentFlexbox fixes each icon when it inflates the view.
            if (msg.what == 1001) {
                mPresenter.splitStudentGroup();
                if (awardStudentViewAdapter != null) {
                    awardStudentViewAdapter.removeAllFooterView();
                    View view = getStudentFlexbox(getActivity(), studentList);
                    if (view != null) {
                        awardStudentViewAdapter.addFooterView(view);
                    }
                    awardStudentViewAdapter.notifyDataSetChanged();
                }
            }

            // Toggles the ungrouped student at msg.arg1 and rebuilds the footer. For example, arg1
            // = 2 with student 2 unchecked sets the flag, and the new footer shows
            // award_student_selected at index 2 instead of the avatar.
            if (msg.what == 1002) {
                int position = msg.arg1;
                if (studentList.get(position).isCheck()) {
                    studentList.get(position).setCheck(false);
                    if (awardStudentViewAdapter != null) {
                        awardStudentViewAdapter.removeAllFooterView();
                        View view = getStudentFlexbox(getActivity(), studentList);
                        if (view != null) {
                            awardStudentViewAdapter.addFooterView(view);
                        }
                    }
                    awardStudentViewAdapter.notifyDataSetChanged();
                }else{
                    studentList.get(position).setCheck(true);
                    if (awardStudentViewAdapter != null) {
                        awardStudentViewAdapter.removeAllFooterView();
                        View view = getStudentFlexbox(getActivity(), studentList);
                        if (view != null) {
                            awardStudentViewAdapter.addFooterView(view);
                        }
                    }
                    awardStudentViewAdapter.notifyDataSetChanged();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Groups are shown two per row. The polling task starts with no delay and repeats every 2
     * seconds on the shared single-thread executor.
     */
    @Override
    public void initView(View rootView) {
        cbThrScore.setChecked(true);
        ivActionClose.setVisibility(View.GONE);
        tvTotalScore.setText("总计：3分");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        refreshTask = ThreadManager.getInstance().getSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The check, the post and the swap to a new empty list happen under one lock.
                // However many entries pile up between polls, they produce a single 1001 refresh.
                synchronized (queue) {
                    if (getQueue().size() != 0) {
                        Message msg = new Message();
                        msg.what = 1001;
                        handler.sendMessage(msg);
                        setQueue(new LinkedList<Integer>());
                    }
                }
            }
        }, 0, 2, TimeUnit.SECONDS);
    }

    /**
     * cancel(false) lets a poll that is already running finish, but stops later runs from posting
     * refreshes to views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTask != null) {
            refreshTask.cancel(false);
            refreshTask = null;
        }
    }

    /**
     * A single listener serves all five boxes and switches on the view id. Checking a box adds its
     * value and unchecking subtracts it, so the total stays equal to the sum of the checked boxes.
     * For example, 3 checked plus checking 5 gives 8, and then unchecking 3 gives 5.
     */
    @Override
    public void initListener() {
        CompoundButton.OnCheckedChangeListener lis = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.cb_one_score:
                        if (isChecked) {
                            awardScore += 1;
                        } else {
                            awardScore -= 1;
                        }
                        tvTotalScore.setText("总计：" + awardScore + "分");
                        break;
                    case R.id.cb_two_score:
                        if (isChecked) {
                            awardScore += 2;
                        } else {
                            awardScore -= 2;
                        }
                        tvTotalScore.setText("总计：" + awardScore + "分");
                        break;
                    case R.id.cb_thr_score:
                        if (isChecked) {
                            awardScore += 3;
                        } else {
                            awardScore -= 3;
                        }
                        tvTotalScore.setText("总计：" + awardScore + "分");
                        break;
                    case R.id.cb_four_score:
                        if (isChecked) {
                            awardScore += 4;
                        } else {
                            awardScore -= 4;
                        }
                        tvTotalScore.setText("总计：" + awardScore + "分");
                        break;
                    case R.id.cb_five_score:
                        if (isChecked) {
                            awardScore += 5;
                        } else {
                            awardScore -= 5;
                        }
                        tvTotalScore.setText("总计：" + awardScore + "分");
                        break;
                }
            }
        };
        cbOneScore.setOnCheckedChangeListener(lis);
        cbTwoScore.setOnCheckedChangeListener(lis);
        cbThrScore.setOnCheckedChangeListener(lis);
        cbFourScore.setOnCheckedChangeListener(lis);
        cbFiveScore.setOnCheckedChangeListener(lis);
    }

    /**
     * The guards run in order: the fragment must be attached, no selection may be in progress, and
     * the class name is set even when the list is empty. A null or empty list returns before the
     * adapter is touched. The first call creates the adapter and later calls reuse it, and each
     * call sets the child click listener again, replacing the previous one.
     */
    public void setStudentData(List<StudentDataResponse.DataBean> schoolSubGroup) {
        if (!isAdded()) {
            return;
        }
        if (isAward) {
            return;
        }
        if (StringUtil.isNotEmpty(CommonDatas.getClassName())) {
            tvClassName.setText(CommonDatas.getClassName());
        }

        if (schoolSubGroup == null || schoolSubGroup.size() == 0) {
            return;
        }
        this.schoolSubGroupStudent = schoolSubGroup;
        mPresenter.splitStudentGroup();
        if (awardStudentViewAdapter != null) {
            awardStudentViewAdapter.removeAllFooterView();
            View view = getStudentFlexbox(getActivity(), studentList);
            if (view != null) {
                awardStudentViewAdapter.addFooterView(view);
            }
            awardStudentViewAdapter.notifyDataSetChanged();
        } else {
            awardStudentViewAdapter = new AwardStudentViewAdapter(R.layout.award_student_team_list_item, groupStudentList);
            recyclerView.setAdapter(awardStudentViewAdapter);
            View view = getStudentFlexbox(getActivity(), studentList);
            if (view != null) {
                awardStudentViewAdapter.addFooterView(view);
            }
        }

        awardStudentViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap marks a selection in progress, so setStudentData skips data that arrives
                // before the award is sent.
                isAward = true;

                // position is the group's row in the grid. The whole-table view toggles the group,
                // and student_one through student_ten map to indices 0 to 9 of that group's
                // student list.
                switch (view.getId()) {
                    case R.id.student_table:
                        changeCheck(position);
                        break;
                    case R.id.student_one:
                        changeCheck(position, 0);
                        break;
                    case R.id.student_two:
                        changeCheck(position, 1);
                        break;
                    case R.id.student_thr:
                        changeCheck(position, 2);
                        break;
                    case R.id.student_four:
                        changeCheck(position, 3);
                        break;
                    case R.id.student_five:
                        changeCheck(position, 4);
                        break;
                    case R.id.student_six:
                        changeCheck(position, 5);
                        break;
                    case R.id.student_seven:
                        changeCheck(position, 6);
                        break;
                    case R.id.student_eight:
                        changeCheck(position, 7);
                        break;
                    case R.id.student_nine:
                        changeCheck(position, 8);
                        break;
                    case R.id.student_ten:
                        changeCheck(position, 9);
                        break;
                }
            }
        });
    }

    /**
     * Returns null when there is no context or no students, and every caller then skips adding a
     * footer. Otherwise it inflates one cell per student, showing the online marker and either the
     * selected image or the loaded avatar, depending on the current flags.
     */
    public View getStudentFlexbox(final Context context, List<Student> students) {
        View view = null;
        if(context == null || students == null || students.size() == 0){
            return view;
        }
        view = LayoutInflater.from(context).inflate(R.layout.no_group_student_flexbox_view, null);
        FlexboxLayout flexboxLayout = view.findViewById(R.id.flexbox);
        for (int i = 0; i < students.size(); i++) {
            // A final copy of the loop index, so that each click listener toggles its own student.
            final int finalI = i;
            View viewStu = LayoutInflater.from(context).inflate(R.layout.not_grouped_student_view, null);
            ImageView student_icon = viewStu.findViewById(R.id.student_icon);
            ImageView student_online = viewStu.findViewById(R.id.student_online);
            TextView student_name = viewStu.findViewById(R.id.student_name);
            if (StringUtil.isNotEmpty(students.get(i).getName())) {
                student_name.setText(students.get(i).getName());
            }
            if(students.get(i).isOnline()){
                student_online.setVisibility(View.VISIBLE);
            }else{
                student_online.setVisibility(View.GONE);
            }
            if (students.get(i).isCheck()){
                student_icon.setImageResource(R.mipmap.award_student_selected);
            }else{
                ImageLoader.getInstace().loadCircleImg(context, student_icon, students.get(i).getUrl());
            }
            student_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAward = true;
                    changeNoGroupCheck(finalI);
                }
            });
            flexboxLayout.addView(viewStu);
        }
        return view;
    }

    /**
     * The toggle is posted instead of done inline. The footer that contains the tapped icon is
     * therefore removed and rebuilt only after this click callback has returned.
     */
    public void changeNoGroupCheck(int position) {
        Message msg = new Message();
        msg.what = 1002;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Flips the group flag and sets every member to the new value. A member toggled one at a time
     * does not change the group flag, so tapping a checked group unchecks all of its members,
     * including any that were toggled back on individually.
     */
    public void changeCheck(int position) {
        if (groupStudentList.get(position).isGroupCheck()) {
            groupStudentList.get(position).setGroupCheck(false);
            for (int i = 0; i < groupStudentList.get(position).getStudentList().size(); i++) {
                groupStudentList.get(position).getStudentList().get(i).setCheck(false);
            }
            awardStudentViewAdapter.notifyItemChanged(position);
        } else {
            groupStudentList.get(position).setGroupCheck(true);
            for (int i = 0; i < groupStudentList.get(position).getStudentList().size(); i++) {
                groupStudentList.get(position).getStudentList().get(i).setCheck(true);
            }
            awardStudentViewAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Toggles one member and redraws only that group's row. The group flag is left as it is.
     */
    public void changeCheck(int position, int i) {
        if (groupStudentList.get(position).getStudentList().get(i).isCheck()) {
            groupStudentList.get(position).getStudentList().get(i).setCheck(false);
            awardStudentViewAdapter.notifyItemChanged(position);
        } else {
            groupStudentList.get(position).getStudentList().get(i).setCheck(true);
            awardStudentViewAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Award and deduction share the same checks in the same order: classroom mode with no room id
     * shows a dialog, then a zero score, then no student chosen, then the click rate limit. T01
     * marks an award and T02 a deduction.
     */
    @OnClick({R.id.iv_action_award, R.id.iv_cancel, R.id.iv_action_close, R.id.iv_action_subtraction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_action_award:
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(getActivity());
                    return;
                }
                if (awardScore == 0) {
                    ToastUtils.showShortToast("请选择奖励分数！");
                    return;
                }
                if (!isHaveChoose()) {
                    ToastUtils.showShortToast("请选择奖励同学！");
                    return;
                }
                if (Utils.isClickAllowed()) {
                    // The snapshot has to be taken before cancelAllStudentCheck, because that call
                    // clears the flags that getAwardStudent reads.
                    isAward = false;
                    getAwardStudent();
                    showLoading("正在奖励中...");
                    mPresenter.awardStudent("T01");
                    cancelAllStudentCheck();
                } else {
                    ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                }
                break;
            // Only hides the confirmation panel; no selection or score is changed.
            case R.id.iv_cancel:
                awardConfirm.setVisibility(View.GONE);
                break;
            case R.id.iv_action_close:
                break;
            case R.id.iv_action_subtraction:
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(getActivity());
                    return;
                }
                if (awardScore == 0) {
                    ToastUtils.showShortToast("请选择扣分分数！");
                    return;
                }
                if (!isHaveChoose()) {
                    ToastUtils.showShortToast("请选择扣分同学！");
                    return;
                }
                if (Utils.isClickAllowed()) {
                    isAward = false;
                    getAwardStudent();
                    showLoading("正在扣分中...");
                    mPresenter.awardStudent("T02");
                    cancelAllStudentCheck();
                } else {
                    ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                }
                break;
        }
    }

    /**
     * Collects grouped students first, group by group, then the ungrouped ones, in list order.
     * Each entry is a new Student holding only the name and id. If nothing is checked the result
     * is an empty list, not null.
     */
    private void getAwardStudent() {
        students = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(groupStudentList)) {
            for (int i = 0; i < groupStudentList.size(); i++) {
                if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                    for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                        if (groupStudentList.get(i).getStudentList().get(j).isCheck()) {
                            students.add(new Student(groupStudentList.get(i).getStudentList().get(j).getName(), groupStudentList.get(i).getStudentList().get(j).getStuID()));
                        }
                    }
                }
            }
        }

        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).isCheck()) {
                    students.add(new Student(studentList.get(i).getName(), studentList.get(i).getStuID()));
                }
            }
        }
    }

    /**
     * Returns true as soon as any member of any group, or any ungrouped student, is checked. For
     * example, groups with no checked members plus one checked ungrouped student gives true. Null
     * or empty lists count as having nothing chosen.
     */
    private boolean isHaveChoose() {
        boolean groupStudentCheck = false;
        boolean studentCheck = false;
        if (EmptyUtils.isNotEmpty(groupStudentList)) {
            for (int i = 0; i < groupStudentList.size(); i++) {
                if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                    for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                        if (groupStudentList.get(i).getStudentList().get(j).isCheck()) {
                            groupStudentCheck = true;
                        }
                    }
                }
            }
        }

        if (EmptyUtils.isNotEmpty(studentList)) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).isCheck()) {
                    studentCheck = true;
                }
            }
        }

        if (groupStudentCheck || studentCheck) {
            return true;
        }
        return false;
    }

    /**
     * 全部取消选中
     */
    public void cancelAllStudentCheck() {
        // Requires schoolSubGroupStudent to be non-null, which holds once setStudentData has
        // stored a non-empty list. An entry whose student list is null makes the method return at
        // once, so later entries keep their flags and no 1001 refresh is posted.
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                return;
            }
            schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().setTeamCheck(false);
            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).setCheck(false);
            }
        }

        // The 1001 refresh re-splits the data from the cleared response flags and redraws both the
        // grid and the footer.
        Message msg = new Message();
        msg.what = 1001;
        handler.sendMessage(msg);
    }

    /**
     * These accessors make up the contract's view side. The presenter, built with this fragment in
     * createPresenter, can read and replace the lists and read the score through them.
     */
    @Override
    public List<Student> getStudentList() {
        return studentList;
    }

    /**
     * Replaces the field's reference. getStudentFlexbox and the 1002 toggle use whichever list the
     * field holds when they run.
     */
    @Override
    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }

    @Override
    public List<StudentGroup> getGroupStudentList() {
        return groupStudentList;
    }

    @Override
    public void setGroupStudentList(List<StudentGroup> groupStudentList) {
        this.groupStudentList = groupStudentList;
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
    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * The sum of the checked score boxes, between 0 and 15. onViewClicked refuses to send when it
     * is 0.
     */
    @Override
    public int getAwardScore() {
        return awardScore;
    }

    /**
     * Lets the presenter show a short message to the user.
     */
    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }
}
