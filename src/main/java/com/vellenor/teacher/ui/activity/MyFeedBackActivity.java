/*
 * Lists the teacher's feedback records page by page through the presenter, keeps mIndex in step
 * with what the adapter shows, and switches the LoadSir overlay between loading, empty, error and
 * content. onResume always restarts from page 1 and the load-more listener asks for the next page.
 * onSuccess, onFailure and onError, which falls through to onFailure, decide from mIndex whether
 * to replace, append or roll back.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyFeedBack;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;
import com.vellenor.teacher.presenter.IMyFeedBackPresenter;
import com.vellenor.teacher.presenter.contract.IMyFeedBackContract;
import com.vellenor.teacher.ui.adapter.MyFeedBackRecordAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 反馈记录: every feedback the teacher sent, 20 a page, each with its status or, once closed, its
 * rating. A record opens its thread in FeedBackDetailsActivity; coming back reloads the list,
 * since a follow-up or a rating changes the record.
 */
public class MyFeedBackActivity extends BaseActivity<IMyFeedBackPresenter> implements IMyFeedBackContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Page number starting at 1. Page 1 replaces the list, and any later page is appended.
     */
    private int mIndex = 1;
    private MyFeedBackRecordAdapter mAdapter;
    /**
     * LoadSir wrapper around mRv; it is assigned in initListener, so the presenter callbacks rely
     * on initListener having run first.
     */
    private LoadService loadService;

    @Override
    protected IMyFeedBackPresenter createPresenter() {
        return new IMyFeedBackPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_feed_back;
    }

    @Override
    public void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive only through onSuccess.
        mAdapter = new MyFeedBackRecordAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFeedBackListResponse.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MyFeedBackActivity.this, FeedBackDetailsActivity.class);
                intent.putExtra("feedbackId", item.getFeedbackId());
                intent.putExtra("date", item.getCreateDate());
                intent.putExtra("content", item.getProblemTitle());
                intent.putExtra("feedbackStatus", item.getFeedbackStatus());
                intent.putExtra("evaluationScore", item.getEvaluationScore());
                intent.putExtra("problemSolved", item.getProblemSolved());
                intent.putExtra("dictKey", item.getProblemType());
                startActivity(intent);
            }
        });
        // The reload hook, fired from the empty or error overlay, shows the loading state and
        // restarts from page 1 so the next onSuccess replaces the list.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getMyFeedBackList(mIndex);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIndex moves ahead before the request, and onFailure moves it back, so a failed
                // page 3 leaves mIndex at 2 and the next scroll asks for 3 again.
                mIndex++;
                mPresenter.getMyFeedBackList(mIndex);
            }
        }, mRv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first one included, refetches page 1, and the answer replaces the
        // adapter data, dropping any pages loaded earlier.
        mIndex = 1;
        mPresenter.getMyFeedBackList(mIndex);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(MyFeedBackListResponse response) {
        if (mIndex == 1) {
            // An empty first page clears the list and returns before showSuccess, so the empty
            // overlay stays up.
            if (EmptyUtils.isEmpty(response.getData())) {
                mAdapter.setNewData(null);
                loadService.showCallback(EmptyFeedBack.class);
                return;
            }
            mAdapter.setNewData(response.getData());
        } else if (EmptyUtils.isNotEmpty(response.getData())) {
            // Only a later page with records reaches here and is appended; an empty later page
            // adds nothing and goes straight to loadMoreEnd below.
            mAdapter.addData(response.getData());
            mAdapter.loadMoreComplete();
        }
        // total is the page count; a page with no records ends paging as well.
        if (EmptyUtils.isEmpty(response.getData()) || mIndex >= Integer.valueOf(response.getTotal())) {
            // With total "3", reaching mIndex 3 stops further load-more requests, while mIndex 2
            // leaves paging open.
            mAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
    }

    @Override
    public void onFailure() {
        if (mIndex == 1) {
            // On page 1 the error overlay replaces the list, and its reload hook starts over.
            loadService.showCallback(NetErrorCallback.class);
        } else {
            mIndex--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(String msg) {
        // The message is toasted and logged, then handled like any other failure, including the
        // page rollback.
        showToast(msg);
        LogUtils.fileE(msg);
        onFailure();
    }
}
