/*
 * Shows a test's questions as one flat, numbered list in the recycler view. The questions come
 * either from papers handed in through the arguments or, when none were given, from the presenter
 * looked up by task id. onCreate reads the arguments, initView builds the adapter with the
 * finished flag, and initData picks the source; both paths end in setRvData, which turns every
 * question of every paper into one row. When a server response holds no papers but does hold exam
 * questions, those are shown instead in a child fragment placed in fl_content.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.ExamSection;
import com.vellenor.teacher.entity.TestPaperInfo;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.ITestDetailPresenter;
import com.vellenor.teacher.presenter.contract.ITestDetailContract;
import com.vellenor.teacher.ui.adapter.TestPaperAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class TestDetailFragment extends BaseFragment<ITestDetailPresenter> implements ITestDetailContract.View,
        FragmentUtils.OnBackClickListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Rows shown by the adapter; setRvData only appends to this list, so rows from earlier calls
     * stay in it.
     */
    private ArrayList<ExamSection> mData = new ArrayList<>();
    private TestPaperAdapter mAdapter;
    private ArrayList<TestPaperInfo> mTestPaperInfoBeans;
    private String mTaskId;
    private boolean mIsFinish;
    public static final String KEY_TEST_PAPER = "test_paper";
    private static final String KEY_TASK_ID = "TASK_ID";

    /**
     * Use this or the task-id variant; onCreate reads both keys, so the one not supplied is null.
     */
    public static TestDetailFragment newInstance(ArrayList<TestPaperInfo> testPaperInfoBeans) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_TEST_PAPER, testPaperInfoBeans);
        TestDetailFragment fragment = new TestDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TestDetailFragment newInstance(String taskId) {
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString; because the value is a String,
        // getString gets it back.
        args.putSerializable(KEY_TASK_ID, taskId);
        TestDetailFragment fragment = new TestDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read when initView builds the adapter and when onSuccess creates the child fragment; the
     * adapter only gets the value set before initView runs.
     */
    public void setIsFinish(boolean isFinish) {
        mIsFinish = isFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mTestPaperInfoBeans = (ArrayList<TestPaperInfo>) getArguments().getSerializable(KEY_TEST_PAPER);
            mTaskId = getArguments().getString(KEY_TASK_ID);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_test_detail;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ITestDetailPresenter createPresenter() {
        return new ITestDetailPresenter(this);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TestPaperAdapter(mData);
        mAdapter.setFinish(mIsFinish);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Papers passed in are shown directly; otherwise the presenter fetches by task id, which
        // is null if this fragment was made with the paper-list factory.
        if(EmptyUtils.isEmpty(mTestPaperInfoBeans)){
            mPresenter.getData(mTaskId);
        }else{
            setRvData(mTestPaperInfoBeans);
        }
    }

    public void setRvData(List<TestPaperInfo> history) {
        for (TestPaperInfo testPaperInfoBean : history) {
            // the index is advanced in the call, passing the 1-based item number
            for (int i = 0; i < testPaperInfoBean.getSectionExam().size(); ) {
                // Example: a paper whose section exam holds three questions gives rows numbered 1,
                // 2 and 3, each carrying that paper's section name; numbering starts again at 1
                // for the next paper.
                ExamSection section = new ExamSection(testPaperInfoBean.getSectionExam().get
                        (i),++i,testPaperInfoBean.getTestPaperSectionInfo().getSectionName());
                mData.add(section);
            }
        }
        mAdapter.setNewData(mData);
    }

    @Override
    public void onSuccess(CourseDetailResponse response) {
        // The response can arrive after the fragment was detached; returning here keeps the
        // adapter and the child fragment manager from being used then.
        if (!isAdded()) {
            return;
        }
        // Only the first data entry is read. Papers win over exam questions; if both are empty,
        // nothing is shown.
        if (EmptyUtils.isNotEmpty(response.getData().get(0).getTestPaperInfo())) {

            setRvData(response.getData().get(0).getTestPaperInfo());
        } else {
            if(EmptyUtils.isNotEmpty(response.getData().get(0).getExamQuestionInfo())){
                FragmentUtils.addFragment(getChildFragmentManager(), ExamItemTaskFragment
                        .newInstance(response.getData().get(0).getExamQuestionInfo(),mIsFinish),R.id
                        .fl_content,false);
            }
        }
    }

    @Override
    public boolean onBackClick() {
        // 先处理子 Fragment 的回退键
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            // When no child consumed the back press, this pops from the parent's child manager, so
            // this fragment has to be nested in a parent fragment or getParentFragment returns
            // null here.
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }
}
