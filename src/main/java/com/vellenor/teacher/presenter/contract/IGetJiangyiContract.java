/*
 * Pairs a View that gets the whole GetInClassInfoResponse or an error with a Presenter that loads
 * by page and can filter a list of its DataBean items.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;

import java.util.List;

public interface IGetJiangyiContract {
    interface View{
        void onSuccess(GetInClassInfoResponse mGetInClassInfoResponse);
        void onFailure();
        void onError(String error);
    }
    interface Presenter{
        void getJiangyi(int page);
        List<GetInClassInfoResponse.DataBean> filterJiangyi(List<GetInClassInfoResponse.DataBean> dataBeans);
    }
}
