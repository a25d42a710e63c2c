package com.vellenor.teacher.presenter.contract;

public interface INetworkContract {

    interface View {
        /**
         * Three separate message callbacks, one per target, each receiving a String.
         */
        void pubquanlang(String message);
        void quanlang(String message);
        void gaofenyun(String message);
        void showLoading(String message);
        /**
         * Gets the ping status, the int type of the target and the ping output as a String.
         */
        void onSuccess(int status,int type,String buffer);
    }

    interface Presenter{
        void startPing();
    }
}
