/*
 * Lists the sentences of one speaking resource for a task under a title bar. initView gives the
 * RecyclerView a linear layout and an empty adapter. loadData reads the task id and title from the
 * arguments, shows the title and asks the presenter to load. getTaskId exposes the id to the
 * presenter, and onSuccess receives the sentence list. Back presses and the back icon go first to
 * child fragments, and otherwise pop this fragment from its parent's child manager.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.ResSpokenResourceInfo;
import com.vellenor.teacher.presenter.IEvaluationDetailPresenter;
import com.vellenor.teacher.presenter.contract.IEvaluationDetailContract;
import com.vellenor.teacher.ui.adapter.EvaluationAdapter;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.List;

public class EvaluationDetailFragment extends BaseFragment<IEvaluationDetailPresenter> implements IEvaluationDetailContract.View, FragmentUtils.OnBackClickListener {
    private static final String KEY_TASK_ID = "TASK_ID";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv)
    RecyclerView mRv;

    private String mTaskId;
    private EvaluationAdapter mAdapter;
    private String title;

    public static EvaluationDetailFragment newInstance(String taskId, String title) {
        Bundle args = new Bundle();
        // Stored as Serializable but read with getString, which works because the value stored is
        // a String.
        args.putSerializable(KEY_TASK_ID, taskId);
        args.putString("title", title);
        EvaluationDetailFragment fragment = new EvaluationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IEvaluationDetailPresenter createPresenter() {
        return new IEvaluationDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Assigned before getData so that getTaskId already returns the id if the presenter asks
        // during that call.
        mTaskId = getArguments().getString(KEY_TASK_ID);
        title = getArguments().getString("title");
        tvTitle.setText(title);
        mPresenter.getData();
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EvaluationAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_evaluation_detail;
    }

    @Override
    public boolean onBackClick() {
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) return true;
        // Falling through to the parent fragment's child manager requires this fragment to be
        // hosted inside a parent fragment.
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public void onSuccess(List<ResSpokenResourceInfo.SpokenSplitSentenceListBean> spokenSplitSentenceList) {
        // Results that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        // Replaces any rows from an earlier load.
        mAdapter.setNewData(spokenSplitSentenceList);
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackClick();
    }
}
