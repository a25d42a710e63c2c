package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface IPerformanceContract {
    /**
     * Extends ILoadingView. onRefreshing and onRefreshingRight are separate refresh signals.
     */
    interface View extends ILoadingView {

        void onGetPerformance(List<GetClassCounterSumResponse.DataBean.UserCounterListBean> counterList);

        void onRefreshing();
        void onRefreshingRight();

        void onGetPerformanceInfo();

        void onSuccessCallBack();
        /**
         * Returns the view's local integral data for the presenter to read.
         */
        List<IntegralData> getLocalData();
    }

    interface Presenter {

        void getPerformance();

        void getPerformanceInfo();

        /**
         * In classroom mode the boolean tells the presenter to fetch the roster from the network
         * instead of the local cache.
         */
        void getClassStr(boolean isNetwork);

    }
}
