package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.Result;

import java.util.ArrayList;

public interface ITestPagerDetailContract {
    interface Presenter {
        /**
         * taskId is a String here, while the View also exposes an int getTestPaperId.
         */
        void getData(String taskId);
    }

    interface View {
        void onSuccess(ArrayList<Result> resultList);

        int getTestPaperId();
        void onShowTip(String msg);
    }
}
