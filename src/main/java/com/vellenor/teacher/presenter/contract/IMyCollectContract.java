/*
 * Defines the contract for the paged list of collected mall items and for removing one item, with
 * the View also getting ILoadingView's loading methods.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

public interface IMyCollectContract {

    interface View extends ILoadingView {

        void onShowTip(String msg);

        /**
         * A page load ends in success, failure, error or empty, and only onSuccess carries data.
         */
        void onSuccess(GoodsInfoForSchoolResponse response);

        void onFailure();

        void onError();

        void onEmpty();
        /**
         * Gets back the list position that was passed to getCancleMallCollect.
         */
        void onCancleMallCollectSuccess(int position);

    }

    interface Presenter {

        void getMallCollectInfo(int page);

        void getCancleMallCollect(int cancleId, int position);

    }
}
