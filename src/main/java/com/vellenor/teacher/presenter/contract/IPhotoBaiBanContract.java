package com.vellenor.teacher.presenter.contract;

public interface IPhotoBaiBanContract {
    interface View {
        void onShowTip(String msg);

        /**
         * Gets the local file path and the push type on success.
         */
        void onPushSuccess(String localPath, String type);

        String getPath();
    }

    interface Presenter {
        /**
         * Takes the push type ("leader" or "class"); the path comes from the View's getPath.
         */
        void push(String type);
    }
}
