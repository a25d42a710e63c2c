/*
 * Shows a four-column grid of papers that IPaperListPresenter delivers a page at a time through
 * onSuccess, onFailure or onError. The page counter mIndex is the state those paths share.
 * initData asks for page 1, load-more raises it, reload resets it to 1, and onSuccess reads it to
 * choose between replacing and appending. LoadSir, registered on the RecyclerView, switches
 * between the loading, empty, network-error and content views.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;
import com.vellenor.teacher.presenter.IPaperListPresenter;
import com.vellenor.teacher.presenter.contract.IPaperListContract;
import com.vellenor.teacher.ui.adapter.PaperAdapter;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 试卷: the course's papers (resource type R02), a page at a time. A tap posts
 * EVENT_SWITCH_TO_PAGER_DETAIL, on which ClassDetailFragment opens PaperDetailFragment.
 */
public class PaperListFragment extends BaseFragment<IPaperListPresenter> implements IPaperListContract.View {

    /** The answer time handed to PaperDetailFragment, as the lecture-notes list does for its papers. */
    private static final String PAPER_DURATION = "40";

    @BindView(R.id.rv)
    RecyclerView mRv;
    private PaperAdapter mAdapter;
    private LoadService loadService;
    /**
     * One-based number of the page most recently requested.
     */
    private int mIndex = 1;

    @Override
    protected IPaperListPresenter createPresenter() {
        return new IPaperListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_paper_list;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Starts with no data; the first onSuccess fills it.
        mAdapter = new PaperAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Relies on mIndex still being 1 here.
        mPresenter.getPaper(mIndex);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseResDetail.TestPaperInfoBean item = mAdapter.getItem(position);
                // A position with no item is ignored.
                if (item == null) {
                    return;
                }
                // The id is turned into text, so id 12 is sent as "12"; the duration and the name
                // travel with it.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_PAGER_DETAIL,
                        new SwitchEvent(PAPER_DURATION, item.getTestPaperId() + "", item.getTestPaperName())));
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1, the first load-more requests page 2.
                mIndex++;
                mPresenter.getPaper(mIndex);
            }
        }, mRv);
        // Reload starts again from page 1, so onSuccess replaces the list.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The loading view stays until one of the presenter callbacks replaces it.
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getPaper(mIndex);
            }
        });
    }

    @Override
    public void onSuccess(CourseResDetail response) {
        // A reply can land after the fragment is detached; returning early keeps its views
        // untouched.
        if (!isAdded()) {
            return;
        }
        // Only the first entry of the response data is read; when the data is empty, list is null.
        List<CourseResDetail.TestPaperInfoBean> list = EmptyUtils.isEmpty(response.getData())
                ? null : response.getData().get(0).getTestPaperInfo();
        // Page 1 replaces the list, later pages append.
        if (mIndex == 1) {
            // On page 1 an empty or null list clears earlier items, as after a reload.
            mAdapter.setNewData(list);
        } else if (EmptyUtils.isNotEmpty(list)) {
            mAdapter.addData(list);
        }
        // An empty page ends paging, so no further load-more requests follow.
        if (EmptyUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Judged on all loaded items: if page 3 is empty but pages 1 and 2 loaded, the list stays
        // shown.
        if (EmptyUtils.isEmpty(mAdapter.getData())) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showSuccess();
        }
    }

    @Override
    public void onFailure() {
        // loadService is assigned in initListener; the check covers a callback arriving while it
        // is still null.
        if (loadService != null) {
            loadService.showCallback(NetErrorCallback.class);
        }
    }

    @Override
    public void onError() {
        // Service errors show the empty view, not the network-error one.
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onShowTip(String msg) {
        // Presenter messages go straight to a short toast.
        ToastUtils.showShortToast(msg);
    }
}
