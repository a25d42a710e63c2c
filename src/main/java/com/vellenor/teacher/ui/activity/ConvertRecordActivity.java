/*
 * Shows paged records in a four-column grid, filled from IConvertRecordPresenter through the
 * contract's success, empty and failure callbacks. One page counter, mIndex, drives every request.
 * The first load, reload and MessageShopEvent all start again at page 1, and scrolling to the end
 * asks for the next page. The success callback replaces the adapter data on page 1 and appends it
 * on later pages, then ends loading once the counter reaches the reported total. LoadSir wraps the
 * list to switch between loading, empty, network-error and content states. Tapping an item's image
 * opens OrderDetailActivity.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyRecordCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.MessageShopEvent;
import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;
import com.vellenor.teacher.presenter.IConvertRecordPresenter;
import com.vellenor.teacher.presenter.contract.IConvertRecordContract;
import com.vellenor.teacher.ui.adapter.ConvertRecordAdapter;
import com.vellenor.teacher.utils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConvertRecordActivity extends BaseActivity<IConvertRecordPresenter> implements IConvertRecordContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * This is a 1-based page number shared by every request path. onMallConvertRecordSuccess reads
     * it to choose between replacing and appending, so it must hold the page just requested.
     */
    private int mIndex = 1;
    private ConvertRecordAdapter mAdapter;
    private LoadService loadService;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected IConvertRecordPresenter createPresenter() {
        return new IConvertRecordPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_conver_record;
    }

    @Override
    public void initView() {
        registerEventBus(this);
        mRv.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        // The adapter starts with no items, and rows arrive only through
        // onMallConvertRecordSuccess.
        mAdapter = new ConvertRecordAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img:
                        Intent intent = new Intent(ConvertRecordActivity.this, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the whole current list plus the tapped
                        // position, so it can pick its own entry.
                        bundle.putSerializable("ConVertRecordInfo", (Serializable) mAdapter.getData());
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // LoadSir takes the RecyclerView's place with its state views. A tap on a state view, such
        // as the network-error one, shows the loading state and fetches page 1 again.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getMallConvertRecord(mIndex);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is bumped before the request, so the success callback sees a value
                // above 1 and appends.
                mIndex++;
                mPresenter.getMallConvertRecord(mIndex);
            }
        }, mRv);
    }

    @Override
    public void initData() {
        // This is the first fetch, and it uses the initial page 1.
        mPresenter.getMallConvertRecord(mIndex);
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
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerEventBus in initView, so the activity gets no MessageShopEvent
        // after it is destroyed.
        unregisterEventBus(this);
    }

    /**
     * This runs on the main thread. Resetting to page 1 makes the next success replace the list
     * rather than append to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageShopEvent messageShopEvent) {
        mIndex = 1;
        mPresenter.getMallConvertRecord(mIndex);
    }

    @Override
    public void onMallConvertRecordEmpty() {
        loadService.showCallback(EmptyRecordCallback.class);
    }

    @Override
    public void onMallConvertRecordSuccess(ConVertRecordInfoResponse conVertRecordInfoResponse) {
        // For example, page 1 calls setNewData, while page 2 calls addData and then
        // loadMoreComplete, which lets the adapter ask for more again.
        if (mIndex == 1) {
            mAdapter.setNewData(conVertRecordInfoResponse.getData());
        } else {
            mAdapter.addData(conVertRecordInfoResponse.getData());
            mAdapter.loadMoreComplete();
        }
        // Here total is parsed as a number and compared with the page counter, so it is read as a
        // page count. With total "3", the page-3 response calls loadMoreEnd and no further pages
        // are requested. A non-numeric total makes Integer.valueOf throw.
        if (mIndex >= Integer.valueOf(conVertRecordInfoResponse.getTotal())) {
            mAdapter.loadMoreEnd();
        }
        // Without this call the LoadSir loading, empty or error view would stay over the list
        // after data arrives.
        loadService.showSuccess();
    }

    @Override
    public void onShowTip(String desc) {
        showToast(desc);
        LogUtils.fileE(desc);
    }

    @Override
    public void onFailure() {
        loadService.showCallback(NetErrorCallback.class);
    }
}
