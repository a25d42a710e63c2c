/*
 * Loads a list of Result entries for one task and test paper and shows them in the recycler view.
 * The factory packs the paper id, the finished flag and the task id into arguments. loadData
 * unpacks them and asks the presenter for data by task id, and onSuccess builds a fresh adapter
 * from the returned list. getTestPaperId exposes the stored paper id through the view contract.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.presenter.ITestPagerDetailPresenter;
import com.vellenor.teacher.presenter.contract.ITestPagerDetailContract;
import com.vellenor.teacher.ui.adapter.TestPagerDetailAdapter;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;

public class TestPagerDetailFragment extends BaseFragment<ITestPagerDetailPresenter> implements
        ITestPagerDetailContract.View, FragmentUtils.OnBackClickListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private static final String KEY_PAGER_ID = "PAGER_ID";
    private static final String KEY_FINISH = "FINISH";
    private static final String KEY_TASKID = "TASKID";
    private int testPaperId;
    private TestPagerDetailAdapter mAdapter;
    private boolean mIsFinish;
    private String taskId;

    public static TestPagerDetailFragment newInstance(int testPaperId,boolean isFinish,String taskId) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGER_ID, testPaperId);
        args.putBoolean(KEY_FINISH, isFinish);
        args.putString(KEY_TASKID, taskId);
        TestPagerDetailFragment fragment = new TestPagerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_test_detail;
    }

    @Override
    protected ITestPagerDetailPresenter createPresenter() {
        return new ITestPagerDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Needs arguments set by newInstance; absent keys fall back to 0, false and null.
        testPaperId = getArguments().getInt(KEY_PAGER_ID, 0);
        mIsFinish = getArguments().getBoolean(KEY_FINISH,false);
        taskId = getArguments().getString(KEY_TASKID);
        mPresenter.getData(taskId);
    }

    /**
     * Returns 0 until loadData has read the arguments.
     */
    @Override
    public int getTestPaperId() {
        return testPaperId;
    }

    @Override
    public void onSuccess(ArrayList<Result> response) {
        if (!isAdded()) {
            return;
        }
        // The layout manager and adapter are created anew on each success, replacing any list
        // shown before; the finished flag passed in is the one loadData read.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TestPagerDetailAdapter(response);
        mAdapter.setFinish(mIsFinish);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onShowTip(String tStr) {
        // Short toast, so presenter messages disappear quickly.
        ToastUtils.showShortToast(tStr);
    }
    @Override
    public boolean onBackClick() {
        // 先处理子 Fragment 的回退键
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            // With no child to step back in, this pops from the parent's child manager; it needs a
            // parent fragment.
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }
}
