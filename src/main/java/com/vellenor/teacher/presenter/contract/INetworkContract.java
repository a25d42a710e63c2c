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
         * Gets an int type, an int ping value and the address as a String.
         */
        void onSuccess(int type,int ping1,String ip);
    }

    interface Presenter{
        void startPing();
    }
}
