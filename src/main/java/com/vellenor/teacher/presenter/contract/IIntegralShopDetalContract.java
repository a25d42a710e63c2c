package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.httprequest.httpresponse.AddMallCollectInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;

public interface IIntegralShopDetalContract {
    interface View{
        void onErrorTips(String errorMsg);

        void onCancelMallCollectInfo();

        void onAddMallCollectInfo(AddMallCollectInfoResponse addMallCollectInfo);

        int getCounterValue();

        /**
         * Unlike a plain setter, this returns an int.
         */
        int setCounterValue(int counter);

        void onAddExchangeApplyGoodsInfoSuccess();
    }
    interface Presenter{
        void collect(GoodsInfoForSchoolResponse.DataBean mData, boolean mCollectionState, int collectId);

        void getMallUserCounterInfo();

        /**
         * Takes convertGoodsCount as a long, while the view's counter value is an int, so the int is
         * widened when passed in.
         */
        void getExchange(Activity context, GoodsInfoForSchoolResponse.DataBean mData, long convertGoodsCount);
    }
}
