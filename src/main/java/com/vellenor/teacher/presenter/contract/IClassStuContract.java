/*
 * Loads class students with a refresh flag and reports back through a success, an
 * error-with-message or a failure callback.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.presenter.view.ILoadingView;

public interface IClassStuContract {
    interface View extends ILoadingView {
        void onSuccessCallBack();
        void onErrorCallBack(String msg);
        void onFailureCallBack();
    }
    interface Presenter {
        void getClassStu(boolean isRefreshData);
    }
}
