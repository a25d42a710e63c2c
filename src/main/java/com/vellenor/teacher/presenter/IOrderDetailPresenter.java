/*
 * Sends cancel and delete requests for a course exchange application and reports each reply to the
 * contract view. Each method builds its own API object and passes the current account id from
 * CommonDatas with the given application id. A success reply triggers the matching view success
 * method; an error message is shown as a generic tip for cancel but goes to a dedicated handler
 * for delete.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCancelExchangeApply;
import com.vellenor.teacher.httprequest.api.ApiDelExchangeApply;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.presenter.contract.IOrderDetailContract;
import com.vellenor.teacher.utils.CommonDatas;

public class IOrderDetailPresenter extends BasePresenter<IOrderDetailContract.View> implements IOrderDetailContract.Presenter {

    public IOrderDetailPresenter(IOrderDetailContract.View view) {
        super(view);
    }

    @Override
    public void cancelExchangeApply(int courseApplyExchangeId) {
        // A new API object per call means concurrent requests share no request state here.
        ApiCancelExchangeApply apiCancelExchangeApply = new ApiCancelExchangeApply();
        apiCancelExchangeApply.cancelExchangeApply(CommonDatas.getAccountId(), courseApplyExchangeId,new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onCancelSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onShowTip(errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void delExchangeApply(int courseApplyExchangeId) {
        ApiDelExchangeApply apiDelExchangeApply = new ApiDelExchangeApply();
        apiDelExchangeApply.delExchangeApply(CommonDatas.getAccountId(), courseApplyExchangeId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onDelSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                // Unlike cancel, delete errors go to their own view method rather than the generic
                // tip.
                mView.onDelError(errorMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
