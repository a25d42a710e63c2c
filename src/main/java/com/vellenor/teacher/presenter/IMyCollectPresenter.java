/*
 * Loads the user's collected mall goods page by page and cancels single collections, passing
 * results to the view. The two calls are independent. The position given to cancel is handed back
 * to the view unchanged so it can find the affected row.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCancelMallCollectInfo;
import com.vellenor.teacher.httprequest.api.ApiGetMallCollectInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.presenter.contract.IMyCollectContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;

public class IMyCollectPresenter extends BasePresenter<IMyCollectContract.View> implements IMyCollectContract.Presenter {
    public IMyCollectPresenter(IMyCollectContract.View view) {
        super(view);
    }

    @Override
    public void getCancleMallCollect(int mallCollectId, final int position) {
        // Only the account id and the collection id are sent; position is not.
        new ApiCancelMallCollectInfo().cancelMallCollectInfo(CommonDatas.getAccountId(), mallCollectId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onCancleMallCollectSuccess(position);
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
            }

            // A failure makes no view callback, so any loading or list state the view holds stays
            // as it is.
            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    public void getMallCollectInfo(int page) {
        // Pages hold 8 items, and page is passed as given.
        new ApiGetMallCollectInfo().getMallCollectInfo(8, page, CommonDatas.getAccountId(), new ApiCallback<GoodsInfoForSchoolResponse>() {
            @Override
            public void onSuccess(GoodsInfoForSchoolResponse model) {
                // An empty result goes to onEmpty instead of onSuccess, so onSuccess is reached
                // only with data present.
                if(EmptyUtils.isEmpty(model.getData())){
                    mView.onEmpty();//显示空空如也
                    return;
                }
                mView.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                // An error shows the message and also signals onError, while a failure does
                // neither.
                mView.onError();
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
