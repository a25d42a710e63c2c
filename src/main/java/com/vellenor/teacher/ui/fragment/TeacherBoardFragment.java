/*
 * Shows a teacher's whiteboard photos in a four-column grid, fetched page by page through the
 * presenter and rendered by a quick adapter. initView sets up the grid, initData requests the
 * first page, and initListener wires the LoadSir retry, the item-child taps and load-more. Reload,
 * load-more, delete and the first load all share mIndex as the current page. Presenter callbacks
 * then replace or append adapter data and switch the LoadSir layer between success, empty and
 * network error. loadService is only created in initListener, so the callbacks that use it depend
 * on that having run first.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyLayerBoardCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.ITeacherBoardPresenter;
import com.vellenor.teacher.presenter.contract.ITeacherBoardContract;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.adapter.WhiteBoardAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;

public class TeacherBoardFragment extends BaseFragment<ITeacherBoardPresenter> implements ITeacherBoardContract.View {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private List<GetInClassInfoResponse.DataBean> mData;
    private WhiteBoardAdapter mAdapter;
    /**
     * Page number sent to the presenter. It starts at 1, load-more increments it, and reload and
     * delete reset it to 1. onGetWhiteBoardSuccess compares it with the response total.
     */
    private int mIndex = 1;
    /**
     * Wraps the RecyclerView so it can be swapped for the loading, empty or error layer; it is
     * assigned in initListener.
     */
    private LoadService loadService;

    @Override
    protected ITeacherBoardPresenter createPresenter() {
        return new ITeacherBoardPresenter(this);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Starts with no rows; they arrive through setNewData or addData when pages load.
        mAdapter = new WhiteBoardAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getTeachWhiteBroad(mIndex);
    }

    @Override
    public void initListener() {
        // A retry from the empty or error layer shows the loading layer and restarts at page 1, so
        // the reply replaces the grid instead of appending to it.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getTeachWhiteBroad(mIndex);
            }
        });
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete icon asks for confirmation before calling the presenter; the image
                // opens the photo screen with the item's data URL.
                if (view.getId() == R.id.iv_delete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("是否删除白板照片?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the item's seqId as a string, the fixed type code and the
                            // position captured when the icon was tapped.
                            mPresenter.deleteBoard(String.valueOf(mAdapter.getItem(position).getClassTeachingData().getSeqId()), "A02", position);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                } else if (view.getId() == R.id.iv) {
                    PhotoBaiBanActivity.newIntent(getActivity(), mAdapter.getItem(position).getClassTeachingData().getDataUrl());
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Each scroll-to-end request advances mIndex before fetching, so the reply takes the
        // append branch.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mPresenter.getTeachWhiteBroad(mIndex);
            }
        }, mRv);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onGetWhiteBoardSuccess(GetInClassInfoResponse response) {
        // Drops replies that arrive after the fragment has been detached, since the views and
        // context are no longer usable.
        if (!isAdded()) {
            return;
        }
        // An empty first page switches the whole view to the empty layer; an empty later page
        // ends load-more and keeps the photos already loaded.
        if (EmptyUtils.isEmpty(response.getData())) {
            if (mIndex > 1) {
                mAdapter.loadMoreEnd();
                return;
            }
            loadService.showCallback(EmptyLayerBoardCallback.class);
            return;
        }
        mData = response.getData();
        if (EmptyUtils.isEmpty(response.getData())) {
            mRv.setVisibility(View.GONE);
        }
        // Page 1 (first load, reload or after a delete) replaces the list; later pages are
        // appended.
        if (mIndex == 1) {
            mAdapter.setNewData(response.getData());
        } else {
            mAdapter.addData(response.getData());
        }
        mAdapter.loadMoreComplete();
        // The total is parsed from a string and compared directly with the page number. With a
        // total of "3", page 3 ends load-more, while page 2 leaves it open.
        if (mIndex >= Integer.valueOf(response.getTotal())) {
            mAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
    }

    @Override
    public void onEmpty() {
        // Shows the empty layer whatever page is current, hiding any photos already loaded.
        loadService.showCallback(EmptyLayerBoardCallback.class);
    }

    @Override
    public void onFailure() {
        // Covers the whole list with the error layer, whose retry goes through the reload
        // listener.
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public void onDeleteSuccess(String type, int position) {
        if (!isAdded()) {
            return;
        }
        // After a delete the list is refetched from page 1 rather than having one row removed, so
        // the reply replaces the grid through setNewData.
        mIndex = 1;
        mPresenter.getTeachWhiteBroad(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowTip(String tip) {
        // Shows presenter messages as a short toast.
        ToastUtils.showShortToast(tip);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_tea_board;
    }
}
