/*
 * Drives password recovery: the Presenter requests a code, validates the account step and sets the
 * new password. It reads the account, phone, code and both password fields from the View.
 */
package com.vellenor.teacher.presenter.contract;

public interface IForgotPasswordContract {
    interface View {
        String getAccount();

        String getPhone();

        String getCode();

        String getNewPassword();

        String getConfirmPassword();

        void onFindUserPassWdError(String msg);

        void onFindUserPassWdSuccess();


        void onGetCode();

        void onModifyPasswordError(String msg);
        void onModifyPasswordSuccess();


        void onValidateStepError(String msg);
    }

    interface Presenter {
        void getCode();

        void validateStep();
        void modifyPasswordStep();
    }
}
