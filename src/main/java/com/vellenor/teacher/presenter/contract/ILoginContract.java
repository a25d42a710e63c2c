/*
 * The View supplies the user name, password and save-password flag through getters. userLogin
 * takes no arguments, and results come back as success callbacks or as failure and error strings.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.presenter.view.ILoadingView;

public interface ILoginContract {
    interface View extends ILoadingView {
        String getUserName();
        String getUserPassword();
        boolean isSavePassword();//记住密码
        void onSuccess();
        void loginSuccess();
        void loginFailure(String msg);
        void loginError(String error);
        @Override
        void onShowTip(String msg);
    }

    interface Presenter {
        void userLogin();
        void startPing();
    }
}
