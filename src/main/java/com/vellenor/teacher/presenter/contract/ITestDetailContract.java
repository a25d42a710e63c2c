/*
 * Loads course detail for a String id and hands the response to the view.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

public interface ITestDetailContract {
    interface Presenter {
        void getData(String id);
    }

    interface View {
        void onSuccess(CourseDetailResponse bean);
    }
}
