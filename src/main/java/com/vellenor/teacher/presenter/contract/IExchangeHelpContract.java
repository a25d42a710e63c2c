/*
 * Requests role-based published content and returns the raw body String or a tip.
 */
package com.vellenor.teacher.presenter.contract;

public interface IExchangeHelpContract {
    interface View {
        void onShowTip(String string);

        void onPublishByRoleSuccess(String body);

    }
    interface Presenter {
        void getPublishByRole();
    }
}
