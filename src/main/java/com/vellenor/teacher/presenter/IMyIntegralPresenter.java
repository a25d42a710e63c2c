/*
 * Loads three pieces of the user's points data for the view: the mall counter totals, the coin
 * summary and a paged counter-detail list. Each call is independent and reports to its own view
 * callback. Errors show a tip or a toast, and failures are ignored.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetMallUserCounterInfo;
import com.vellenor.teacher.httprequest.api.ApiGetMyCoinInfo;
import com.vellenor.teacher.httprequest.api.ApiGetUserCounterDetail;
import com.vellenor.teacher.httprequest.httpresponse.GetMyCoininfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.UserCounterInfoResponse;
import com.vellenor.teacher.presenter.contract.IMyIntegralContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;

public class IMyIntegralPresenter extends BasePresenter<IMyIntegralContract.View> implements IMyIntegralContract.Presenter {
    public IMyIntegralPresenter(IMyIntegralContract.View view) {
        super(view);
    }

    @Override
    public void getMallUserCounterInfo() {
        new ApiGetMallUserCounterInfo().getMallUserCounterInfo(CommonDatas.getAccountId(), new ApiCallback<UserCounterInfoResponse>() {
            @Override
            public void onSuccess(UserCounterInfoResponse model) {
                // Empty data returns silently, so the view is not called and keeps what it last
                // showed.
                if(EmptyUtils.isEmpty(model.getData())){
                    return;
                }
                // Only the first entry is read, giving the total counter value and the used value.
                mView.onMallUserCounterSuccess(model.getData().get(0).getCounterValue(),model.getData().get(0).getUsedCounterValue());
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getMyCoinInfo() {
        // The account id is sent twice, along with the stored getGongxiaoSchool value and the role
        // type.
        new ApiGetMyCoinInfo().getMyCoinInfo(CommonDatas.getAccountId(), StoredDatas.getGongxiaoSchool(), CommonDatas.getAccountId(), CommonDatas.getRoleType(), new ApiCallback<GetMyCoininfoResponse>() {
            @Override
            public void onSuccess(GetMyCoininfoResponse model) {
                if(EmptyUtils.isEmpty(model.getData())){
                    return;
                }
                // Both the data list and the first entry's detail result must be non-empty before
                // the view is called.
                if(EmptyUtils.isEmpty(model.getData().get(0).getIntUserDetailCountResultVo())){
                    return;
                }
                mView.onMyCoinInfoSuccess(model.getData().get(0).getIntUserDetailCountResultVo());
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getUserCounterDetail(int currentPage) {
        // currentPage is passed straight through, and this call sends no account id.
        new ApiGetUserCounterDetail().getData(currentPage, new ApiCallback<GetUserCounterDetailResponse>() {
            @Override
            public void onSuccess(GetUserCounterDetailResponse model) {
                // The whole response goes to the view without an emptiness check.
                mView.onUserCounterDetailSuccess(model);
            }

            @Override
            public void onError(String error) {
                // Errors here are toasted and logged to file instead of going through the view's
                // tip.
                ToastUtils.showShortToast(error);
                LogUtils.fileE(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
