/*
 * Loads discussion info for the View's task id and returns its discussion bean or a tip message.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

public interface IDiscussContract {
    interface View {
        String getTaskId();

        void onSuccess(CourseDetailResponse.DiscussInfoBean data);

        void onShowTip(String string);
    }
    interface Presenter {
        void getData();
    }
}
