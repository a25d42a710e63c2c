package com.vellenor.teacher.presenter.contract;

public interface IMoreContract {
    interface View{
        void onShowTip(String msg);

    }
    interface Presenter{
        /**
         * Takes the projection type as a String. Outcomes reach the view only as tip messages.
         */
        void setProjectionScreen(String type);
    }
}
