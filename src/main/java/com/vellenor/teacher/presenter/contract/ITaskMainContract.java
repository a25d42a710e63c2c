package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;

/**
 * Loads a page of course tasks by page number; onError carries a message, onFailure carries none.
 */
public interface ITaskMainContract {
    interface Presenter {
        void getData(int pageNo);
    }

    interface View {
        void onSuccess(StudentCourseTaskInfo bean);

        void onError(String msg);

        void onFailure();
    }
}
