/*
 * Defines the contract for loading papers by an int index, reporting a CourseResDetail, a failure,
 * an error or a tip.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;

public interface IPaperListContract {

    interface View {

        void onSuccess(CourseResDetail response);

        void onFailure();

        void onError();

        void onShowTip(String msg);

    }

    interface Presenter {

        void getPaper(int index);

    }
}
