/*
 * Pairs a four-method Presenter with a View that supplies search input through getters. The View
 * receives photo URLs, dictionary values and keys as two separate lists, and goods info for school
 * with separate success, error, failure and empty callbacks. It also receives a user counter as an
 * int.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;

import java.util.ArrayList;

public interface IIntegralShopContract {

    interface View {
        void onPublishByRole(ArrayList<String> photoUrls);

        void onGetSysDictListSuccess(ArrayList<String> dictValues, ArrayList<String> dictKeys);

        void onErrorTips(String errorMsg);

        /**
         * The view supplies index, the search text of ed_service and goods type;
         * getMallGoodsStockInfo reads the index and goods type from here.
         */
        int mIndex();

        String getEdService();

        String getGoodsType();

        void onGetMallGoodsInfoForSchoolSuccess(GoodsInfoForSchoolResponse goodsInfoForSchool);

        void onGetMallGoodsInfoForSchoolError(String tips);

        void onGetMallGoodsInfoForSchoolFailure();

        void onGetMallGoodsInfoForSchoolIsEmpty();

        /**
         * The counter arrives as a plain int, with no error path declared for
         * getMallUserCounterInfo.
         */
        void onMallUserCounterSuccess(int mMyIntegral);
    }

    interface Presenter {
        void getPublishByRole();

        void getSysDictList();

        /**
         * The goods name and redeem type are passed here as arguments, even though the View also
         * exposes getEdService and getGoodsType.
         */
        void getMallGoodsStockInfo(String goodsName, String redeemType, int limitNumber);

        void getMallUserCounterInfo();
    }
}
