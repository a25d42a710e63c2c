package com.vellenor.teacher.presenter.contract;

public interface IPhotoBaiBanContract {
    interface View {
        void onShowTip(String msg);

        /**
         * Gets a uuid and a text String on success.
         */
        void onPushSuccess(String uuid, String text);

        String getPath();
    }

    interface Presenter {
        /**
         * Takes the path as an argument, although the View also exposes getPath.
         */
        void push(String path);
    }
}
