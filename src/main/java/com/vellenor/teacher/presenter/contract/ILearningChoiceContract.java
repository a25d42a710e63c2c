/*
 * Presenter getData takes no arguments. The View supplies the course id, task ids and task type as
 * Strings and gets back a CourseDetailResponse or a tip.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

public interface ILearningChoiceContract  {
    interface View{
        void onSuccess(CourseDetailResponse mCourseDetailResponse);
        void onShowTip(String string);
        String getTchCourseId();
        String getTaskIds();
        String getTaskType();
    }
    interface Presenter{
        void getData();
    }
}
