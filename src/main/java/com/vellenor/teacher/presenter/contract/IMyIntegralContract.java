/*
 * Defines the contract for the user's points screen: three loads, for coin info, paged counter
 * detail and mall counter totals, each with its own success callback and a shared tip callback.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetMyCoininfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;

import java.util.List;

public interface IMyIntegralContract {
    interface View{

        void onShowTip(String msg);

        /**
         * Gets the nested per-user count entries rather than the whole response.
         */
        void onMyCoinInfoSuccess(List<GetMyCoininfoResponse.DataBean.IntUserDetailCountResultVoBean> list);

        void onUserCounterDetailSuccess(GetUserCounterDetailResponse response);
        /**
         * Gets the total and used counts as two ints.
         */
        void onMallUserCounterSuccess(int total, int used);
    }

    interface Presenter{
        void getMallUserCounterInfo();
        void getUserCounterDetail(int page);
        void getMyCoinInfo();
    }
}
