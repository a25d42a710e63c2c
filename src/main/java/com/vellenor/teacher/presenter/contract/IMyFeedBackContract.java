/*
 * Defines the contract for loading one page of the user's feedback list, reporting a response, a
 * failure, or an error message.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;

public interface IMyFeedBackContract {

    interface View {

        void onSuccess(MyFeedBackListResponse response);

        void onFailure();

        void onError(String msg);

    }

    interface Presenter {

        void getMyFeedBackList(int page);

    }
}
