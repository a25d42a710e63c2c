/*
 * Callbacks a view implements to show loading, end it with success or error, and show a tip
 * message.
 */
package com.vellenor.teacher.presenter.view;

/**
 * 加载UI
 */
public interface ILoadingView {
    void showLoading(String message);
    void hideLoadingSuccess(String message);
    void hideLoadingError(String message);
    void onShowTip(String message);
}
