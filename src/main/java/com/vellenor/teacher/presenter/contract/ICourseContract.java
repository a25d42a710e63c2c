/*
 * Pages courses by term type and opens a course from three ids, reporting a course response, an
 * empty result or a tip.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;

public interface ICourseContract {
    interface View {
        void onSuccess(GetCourseInfoResponse response);
        void onEmpty();
        void onShowTip(String msg);
    }
    interface Presenter {
        void getCourse(String termType, int pageNum);
        /**
         * sysCourseId is passed as a String, not a number.
         */
        void openCourse(String courseId ,String relationCourseId, String sysCourseId);
    }
}
