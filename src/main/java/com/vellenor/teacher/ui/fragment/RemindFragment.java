/*
 * Lets the teacher pick one online student from a grid grouped by subgroup and send that student a
 * reminder. initData flattens the subgroup list into mData, with a header section per subgroup
 * followed by its online students, and hands it to RemindSectionAdapter. Tapping a student stores
 * that student's id and name. The remind button uses this selection to send the reminder and a
 * classroom log entry when the click is allowed. The close button removes the fragment tagged
 * Remind.
 */
package com.vellenor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.Section;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.ui.adapter.RemindSectionAdapter;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Created with the student list, which is kept in the arguments too, so a fragment the system
 * recreates through the no-argument constructor reads it back in initData.
 */
@SuppressLint("ValidFragment")
public class RemindFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.iv_remind)
    ImageView remind;

    private RemindSectionAdapter sectionAdapter;
    /**
     * Holds header and student sections in display order; the adapter shows this same list, so
     * click positions index it directly.
     */
    private List<Section> mData = new ArrayList<>();
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;

    /**
     * An empty userId means nothing is selected yet, and the remind button checks for that.
     */
    private String userId = "";
    private String userName = "";

    public RemindFragment() {
    }

    public RemindFragment(List<StudentDataResponse.DataBean> data) {
        schoolSubGroupStudent = data;
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the bundle needs a Serializable value, and
        // since the copy is taken now, later changes to data do not reach the arguments.
        args.putSerializable("schoolSubGroupStudent", new ArrayList<>(data));
        setArguments(args);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.remind_fragment_view;
    }

    @Override
    public void initView(View v) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        sectionAdapter = new RemindSectionAdapter(R.layout.remind_student_view, R.layout.rermind_student_team_view, mData, getActivity());
        mRecyclerView.setAdapter(sectionAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        if (schoolSubGroupStudent == null && getArguments() != null) {
            schoolSubGroupStudent = (List<StudentDataResponse.DataBean>) getArguments().getSerializable("schoolSubGroupStudent");
        }
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            // The header is added before its students and removed afterwards if none were added. A
            // subgroup whose student list is null skips that removal through continue, so its
            // header stays with no students under it. For example, a group of three with one
            // student online yields a header and one student, and with none online it yields
            // nothing.
            Section teamSection = new Section(true, schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName(), false);
            mData.add(teamSection);
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                continue;
            }
            boolean isAdd = false;
            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                // Only online students become sections, and each Student keeps the name and
                // account number used for the selection below.
                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline()) {
                    Section section = new Section(new Student(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName(), schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo()));
                    mData.add(section);
                    isAdd = true;
                }
            }
            // Drop the group header when none of its students are online
            if (!isAdd) mData.remove(teamSection);
        }
        sectionAdapter.setNewData(mData);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header taps are ignored, while a student tap replaces any earlier selection and
                // marks that position in the adapter.
                Section section = mData.get(position);
                if (section.isHeader) return;
                userId = section.t.getStuID();
                userName = section.t.getName();
                sectionAdapter.checkItem(position);
            }
        });
    }

    /**
     * Nothing is loaded here, because all content comes from the list given at creation and is
     * built in initData.
     */
    @Override
    protected void loadData() {

    }

    @OnClick({R.id.close, R.id.iv_remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                FragmentManager fm = getFragmentManager();
                // Removes the fragment by tag from the manager that holds this fragment, without
                // touching the back stack.
                Fragment tcurl = fm.findFragmentByTag("Remind");
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(tcurl);
                transaction.commit();
                break;
            case R.id.iv_remind:
                if (StringUtil.isNotEmpty(userId)) {
                    // A true result from isClickAllowed lets the reminder through; false shows the
                    // wait message instead.
                    if (Utils.isClickAllowed()) {
                        // Sends the reminder to the selected id with an empty second argument,
                        // then records a classroom detail entry with O24 as its first argument and
                        // the student's name in its text.
                        LocalControlUtils.remindStudent(userId, "");
                        LocalControlUtils.addClassroomDetailInfo("O24","",userName + "被老师提醒");
                    } else {
                        ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                    }
                } else {
                    ToastUtils.showShortToast("你还没有选择学生！");
                }
                break;
        }
    }
}
