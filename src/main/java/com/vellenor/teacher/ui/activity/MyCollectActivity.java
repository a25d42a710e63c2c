/*
 * Shows the teacher's shop favourites in a four-column grid, loaded page by page through
 * IMyCollectPresenter, which answers through the contract callbacks below. mIndex is the shared
 * page cursor: load-more raises it, while a retry or a MessageShopEvent resets it to 1. Each
 * callback checks whether it is 1, to either replace the list or append to it. LoadSir covers the
 * grid with loading, empty and error states. Removing a favourite updates the grid locally and
 * posts a MessageShopEvent, which this screen also receives, so the list reloads from page 1.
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
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyCollectCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.MessageShopEvent;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.presenter.IMyCollectPresenter;
import com.vellenor.teacher.presenter.contract.IMyCollectContract;
import com.vellenor.teacher.ui.adapter.CollectAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏: the goods the teacher marked in the points shop, 8 a page. The picture opens the goods
 * page; the star removes the goods from the favourites.
 */
public class MyCollectActivity extends BaseActivity<IMyCollectPresenter> implements IMyCollectContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Page number starting at 1. Page 1 replaces the list, and any later page is appended.
     */
    private int mIndex = 1;
    private CollectAdapter mAdapter;
    private LoadService loadService;

    @Override
    protected IMyCollectPresenter createPresenter() {
        return new IMyCollectPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events arrive only while the screen
        // exists.
        registerEventBus(this);
        mRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        // Starts empty; the first page arrives through onSuccess or onEmpty.
        mAdapter = new CollectAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img:
                        Intent intent = new Intent(MyCollectActivity.this, IntegralShopDetalActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole loaded list goes with the tapped position, copied into an
                        // ArrayList so the Bundle can hold it as Serializable.
                        bundle.putSerializable("GoodsInfo", new ArrayList<>(mAdapter.getData()));
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.ll_collect:
                        // The position travels with the request so onCancleMallCollectSuccess
                        // knows which row to remove.
                        mPresenter.getCancleMallCollect(mAdapter.getItem(position).getCollectId(), position);
                        break;
                }
            }
        });
        // onReload runs when the user taps a shown state view such as the error screen, and starts
        // again from page 1.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getMallCollectInfo(mIndex);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; onFailure and onError lower it again so the next
                // load-more asks for the same page.
                mIndex++;
                mPresenter.getMallCollectInfo(mIndex);
            }
        }, mRv);
    }

    @Override
    public void initData() {
        mPresenter.getMallCollectInfo(mIndex);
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
        unregisterEventBus(this);
    }

    /**
     * The goods page or an order changed the shop (a favourite added or removed, stock changed):
     * reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageShopEvent messageShopEvent) {
        // Resetting to 1 makes onSuccess replace the grid instead of appending, however many pages
        // were loaded.
        mIndex = 1;
        mPresenter.getMallCollectInfo(mIndex);
    }

    @Override
    public void onSuccess(GoodsInfoForSchoolResponse response) {
        // Page 1 replaces every row, so a reload drops rows that are no longer favourites.
        if (mIndex == 1) {
            mAdapter.setNewData(response.getData());
        } else {
            mAdapter.addData(response.getData());
            mAdapter.loadMoreComplete();
        }
        // total is the page count, as in the other shop lists.
        if (mIndex >= Integer.valueOf(response.getTotal())) {
            // Total is read as a page count: with total 3, pages 1 and 2 leave load-more open and
            // page 3 ends it, while a total of 1 ends it after the first page.
            mAdapter.loadMoreEnd();
        }
        // Clears any loading, empty or error overlay on every successful page.
        loadService.showSuccess();
    }

    @Override
    public void onEmpty() {
        // An empty first page clears the grid and shows the empty state; an empty later page only
        // ends load-more and keeps the rows already shown.
        if (mIndex == 1) {
            mAdapter.setNewData(null);
            loadService.showCallback(EmptyCollectCallback.class);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        if (mIndex == 1) {
            loadService.showCallback(NetErrorCallback.class);
        } else {
            // Undoes the increment from onLoadMoreRequested so the failed page is requested again
            // on the next load-more.
            mIndex--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError() {
        // Handled the same way as onFailure.
        if (mIndex == 1) {
            loadService.showCallback(NetErrorCallback.class);
        } else {
            mIndex--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCancleMallCollectSuccess(int position) {
        showToast("已取消收藏");
        mAdapter.remove(position);
        // Removing the last row shows the empty state at once, before the reload started by the
        // event posted below.
        if (EmptyUtils.isEmpty(mAdapter.getData())) {
            loadService.showCallback(EmptyCollectCallback.class);
        }
        // The shop's goods carry their own favourite flag, so it reloads too.
        EventBus.getDefault().post(new MessageShopEvent());
    }

    @Override
    public void onShowTip(String msg) {
        // Presenter messages are shown to the user and also written to the log file.
        showToast(msg);
        LogUtils.fileE(msg);
    }
}
