/*
 * Fetches a class test list; the View supplies an index and gets back the response, an error
 * message or a bare failure.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;

public interface IClassTestListContract {
    interface View {
        void onClassTestListSuccess(StudentCourseTaskInfo response);
        void onClassTestListError(String msg);
        void onClassTestListFailure();

        int getIndex();
    }

    interface Presenter {
        void getClassTestList();
    }
}
