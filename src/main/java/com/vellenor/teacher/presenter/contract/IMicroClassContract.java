/*
 * Defines the contract for a course-detail screen: getData takes no arguments and reads the task
 * ids from the View.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

public interface IMicroClassContract {

    interface View{
        String getTaskIds();
        void onSuccess(CourseDetailResponse response);
        void onShowTip(String msg);
    }

    interface Presenter{
        void getData();
    }
}
