/*
 * Defines the contract for changing a password or a phone number. The Presenter methods take no
 * arguments and read the passwords, new phone and code from the View's getters, then report
 * success, or an error through one of three error callbacks.
 */
package com.vellenor.teacher.presenter.contract;

public interface IPasswordChangeContract {

    interface View {

        void onGenCodeSuccess();

        void onModifySuccess();

        void onUpdatePhoneNoSuccess();

        /**
         * Three separate error callbacks exist, so the View can show each error in a different
         * place.
         */
        void onErrorShowToast(String msg);

        void onModifyUserPassWdTvError(String msg);

        String getNewPassword();

        String getOldPassword();

        String getNewPhone();

        String getConfirmPassword();

        void onReplaceError(String msg);
        String getCode();

    }

    interface Presenter {

        /**
         * Reads the old, new and confirm passwords from the View.
         */
        void modifyUserPassWd();

        void getCode();

        void getCheckValidateCode();
    }
}
