/*
 * Each fragment screen extends this class. Its presenter lives from onCreate to onDestroy, while
 * the views, binder and loading dialog live from onCreateView to onDestroyView. Two flags tie the
 * lifecycle to loading: isViewCreated gates the visibility callbacks, and isDataLoaded makes
 * lazyLoad call loadData at most once per created view. onActivityCreated, setUserVisibleHint and
 * onHiddenChanged all feed onFragmentVisibleChange.
 */
package com.vellenor.teacher.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenor.teacher.presenter.view.ILoadingView;
import com.vellenor.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: creates the presenter in onCreate (so a subclass's own onCreateView can use
 * it) and drops its view in onDestroy (after the subclass's onDestroyView); inflates the layout, binds
 * the views, then calls initView, initData and initListener. loadData runs once the view is created,
 * even in a tab added hidden; in a pager, once its page is first shown. onFragmentVisibleChange
 * follows its visibility.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ILoadingView {
    protected P mPresenter;
    protected Activity mActivity;
    protected View rootView;
    private Unbinder unbinder;
    private ProgressHUD progressHUD;
    /**
     * A pager can call setUserVisibleHint before the view exists; this flag makes those early
     * calls skip loading and visibility reports.
     */
    private boolean isViewCreated;
    private boolean isDataLoaded;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    protected abstract void loadData();

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast fails; the loading dialog is built on it.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(provideContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        initListener();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hint is true unless a pager cleared it, so a plain or tabbed fragment loads here,
        // while an off-screen pager page waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            lazyLoad();
            if (!isHidden()) {
                onFragmentVisibleChange(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the call only stores the hint, and onActivityCreated acts on it
        // later.
        if (isViewCreated) {
            if (isVisibleToUser) {
                lazyLoad();
            }
            // Also reports false, so a page leaving the screen hears that it is no longer visible.
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            onFragmentVisibleChange(!hidden);
        }
    }

    private void lazyLoad() {
        if (!isDataLoaded) {
            // The flag is set before loadData runs, so a visibility call made from inside loadData
            // cannot start a second load.
            isDataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        // Cleared so that a view rebuilt later, for example when a pager drops and recreates the
        // page, loads its data again.
        isDataLoaded = false;
        // progressHUD stays null until a loading call first needs it.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private ProgressHUD hud() {
        if (progressHUD == null) {
            // Built on first use, after onAttach has set mActivity.
            progressHUD = new ProgressHUD(mActivity);
        }
        return progressHUD;
    }

    @Override
    public void showLoading(String message) {
        hud().showWithMessage(message);
    }

    @Override
    public void hideLoadingSuccess(String message) {
        hud().dismissWithSuccess(message);
    }

    @Override
    public void hideLoadingError(String message) {
        hud().dismissWithFailure(message);
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }
}
