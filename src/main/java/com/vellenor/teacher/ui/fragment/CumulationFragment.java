/*
 * Loads one account's cumulation sections from ICumulationPresenter into a sectioned list, and
 * switches between that list and an empty view depending on the result. Requests start from
 * loadData with a loading dialog, from initView with the refresh spinner, and from
 * pull-to-refresh. onSuccess and onError both stop the spinner and dismiss the loading dialog.
 * Back navigation offers the press to child fragments first, then pops this fragment from its
 * parent.
 */
package com.vellenor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CumulationSection;
import com.vellenor.teacher.presenter.ICumulationPresenter;
import com.vellenor.teacher.presenter.contract.ICumulationContract;
import com.vellenor.teacher.ui.adapter.CumulationAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows cumulation sections for one account, with pull-to-refresh. accountNo is set through the
 * constructor and kept in the arguments too, so a fragment the framework recreates through the
 * no-argument constructor reads it back in initView.
 */
@SuppressLint("ValidFragment")
public class CumulationFragment extends BaseFragment<ICumulationPresenter> implements ICumulationContract.View, FragmentUtils.OnBackClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    View llEmpty;
    @BindView(R.id.tv_name)
    TextView tvName;

    private List<CumulationSection> mData = new ArrayList<>();
    private CumulationAdapter mAdapter;
    private int accountNo;

    /**
     * With this constructor accountNo stays 0 until initView reads it back from the arguments.
     */
    public CumulationFragment() {
    }

    public CumulationFragment(int accountNo) {
        super();
        this.accountNo = accountNo;
        Bundle args = new Bundle();
        args.putInt("accountNo", accountNo);
        setArguments(args);
    }

    @Override
    protected ICumulationPresenter createPresenter() {
        return new ICumulationPresenter(this);
    }

    @Override
    protected void loadData() {
        showLoading("正在加载中");
        mPresenter.getData(accountNo);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_performance_cumulation;
    }

    @Override
    public void initView(View view) {
        // Restores accountNo before the requests below use it.
        if (getArguments() != null) {
            accountNo = getArguments().getInt("accountNo");
        }
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter takes separate layouts for content rows and section headers.
        mAdapter = new CumulationAdapter(R.layout.item_cumulation_content, R.layout.def_cumulation_head, mData, getContext());
        mRv.setAdapter(mAdapter);
        ((TextView) llEmpty.findViewById(R.id.tv_reload)).setText("下拉刷新");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(accountNo);
            }
        });
        // setRefreshing does not call onRefresh, so the spinner is turned on by hand and the
        // request is made directly.
        refreshLayout.setRefreshing(true);
        mPresenter.getData(accountNo);
        // Looks up the stored student name for the same accountNo.
        tvName.setText(StoredDatas.getStudentName(accountNo));
    }


    public void onViewClicked() {
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void onSuccess(List<CumulationSection> list) {
        refreshLayout.setRefreshing(false);
        hideLoadingSuccess("");
        // A null or empty result shows the empty view and returns, so the adapter keeps its
        // earlier rows, hidden.
        if (EmptyUtils.isEmpty(list)) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        mAdapter.setNewData(list);
    }

    @Override
    public void onError(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(msg);
        // After an error, rows that are already loaded stay visible; the empty view appears only
        // when the adapter holds none.
        showEmpty(EmptyUtils.isEmpty(mAdapter.getData()));
        hideLoadingSuccess(msg);
    }

    /**
     * Also dismisses the loading dialog, so every success and error path ends with it hidden.
     */
    private void showEmpty(boolean visible) {
        mRv.setVisibility(visible ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        hideLoadingSuccess("");
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackClick();
                break;
            default:
                break;
        }
    }

    /**
     * Child fragments get the back press first; otherwise this fragment is popped from the
     * parent's child fragment manager.
     */
    @Override
    public boolean onBackClick() {
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        }
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

}
