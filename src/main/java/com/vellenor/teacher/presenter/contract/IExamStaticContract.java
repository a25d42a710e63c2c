/*
 * Fetches exam item details using the View's exam, group and task ids, and returns the response
 * along with a refresh hook.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

public interface IExamStaticContract {
    interface View extends ILoadingView {
        boolean isAdded();

        void onSetRefreshing();

        String getExamid();

        void onGetDetailSuccess(ExamItemDetailResponse response);

        String getGroupId();

        String getTaskIds();
    }

    interface Presenter {
        void getDetail();
    }
}
