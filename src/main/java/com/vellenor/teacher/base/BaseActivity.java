/*
 * Every screen extends this class with its own presenter type and layout id. onCreate registers
 * the screen with AppManager, sets the layout, binds the views, and makes the loading dialog and
 * the presenter. It runs the three init hooks only after that, so each hook can use the views, the
 * dialog and the presenter. onDestroy undoes these steps in reverse: it closes the dialog,
 * detaches the presenter, unbinds the views and leaves the AppManager stack.
 */
package com.vellenor.teacher.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.vellenor.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, creates the presenter, then calls
 * initView, initData and initListener; shows loading and tips for the presenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ILoadingView {
    public static final int BOARD_AREA_COMPLETE = 0x1001;
    /**
     * Null if createPresenter returns null; onDestroy checks for that before detaching.
     */
    protected P mPresenter;
    protected ProgressHUD progressHUD;
    private Unbinder unbinder;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public static Activity getCurrentActivity() {
        return AppManager.getInstance().currentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(provideContentViewId());
        unbinder = ButterKnife.bind(this);
        progressHUD = new ProgressHUD(this);
        mPresenter = createPresenter();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its screen is destroyed leaks its window, so it is closed
        // first.
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        unbinder.unbind();
        // Leaving the stack keeps currentActivity from returning a destroyed screen.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so repeated calls are ignored here.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    public void showLoading2() {
        progressHUD.showWithMessage("");
    }

    public void hideLoading() {
        progressHUD.dismiss();
    }

    public void exitApp() {
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void showLoading(String message) {
        progressHUD.showWithMessage(message);
    }

    @Override
    public void hideLoadingSuccess(String message) {
        progressHUD.dismissWithSuccess(message);
    }

    @Override
    public void hideLoadingError(String message) {
        progressHUD.dismissWithFailure(message);
    }

    @Override
    public void onShowTip(String message) {
        // Goes through showToast, so a screen that overrides showToast also changes how presenter
        // tips appear.
        showToast(message);
    }
}
