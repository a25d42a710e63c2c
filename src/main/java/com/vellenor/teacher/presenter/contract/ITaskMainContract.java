package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;

/**
 * Loads one course task by int id; onError carries a message, onFailure carries none.
 */
public interface ITaskMainContract {
    interface Presenter {
        void getData(int id);
    }

    interface View {
        void onSuccess(StudentCourseTaskInfo bean);

        void onError(String msg);

        void onFailure();
    }
}
