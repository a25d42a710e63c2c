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
 * Base of every fragment: inflates the layout, binds the views, creates the presenter, then calls
 * initView, initData and initListener; loadData runs once the fragment is first visible, and
 * onFragmentVisibleChange follows its visibility.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ILoadingView {
    protected P mPresenter;
    protected Activity mActivity;
    protected View rootView;
    private Unbinder unbinder;
    private ProgressHUD progressHUD;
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
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(provideContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = createPresenter();
        initView(rootView);
        initData();
        initListener();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser) {
                lazyLoad();
            }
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
            isDataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isDataLoaded = false;
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        unbinder.unbind();
        super.onDestroyView();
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
