package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;

import java.util.ArrayList;

public interface IIntegralShopContract {

    interface View {
        void onPublishByRole(ArrayList<String> years);

        void onGetSysDictListSuccess(ArrayList<String> grades, ArrayList<String> subjects);

        void onErrorTips(String errorMsg);

        /**
         * The view supplies index, education service and goods type; getMallGoodsStockInfo takes
         * the same three values.
         */
        int mIndex();

        String getEdService();

        String getGoodsType();

        void onGetMallGoodsInfoForSchoolSuccess(GoodsInfoForSchoolResponse goodsInfoForSchool);

        void onGetMallGoodsInfoForSchoolError(String tips);

        /**
         * Error, failure and empty are separate callbacks, and the screen must handle each one.
         */
        void onGetMallGoodsInfoForSchoolFailure();

        void onGetMallGoodsInfoForSchoolIsEmpty();

        void onMallUserCounterSuccess(int mMyIntegral);
    }

    interface Presenter {
        void getPublishByRole();

        void getSysDictList();

        void getMallGoodsStockInfo(String goodsType, String edService, int mIndex);

        void getMallUserCounterInfo();
    }
}
