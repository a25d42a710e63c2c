/*
 * Defines the contract for ending a push; the result reaches the View as a BaseResponse.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

public interface IPaperResultContract {

    interface View {

        void onShowTip(String msg);

        void onSuccess(BaseResponse response);

    }

    interface Presenter {

        void endPush();

    }
}
