/*
 * Fetches one page of the user's feedback list, 20 items per page, and forwards success, error
 * text and failure unchanged to the view's matching callbacks.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetMyFeedBackList;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;
import com.vellenor.teacher.presenter.contract.IMyFeedBackContract;
import com.vellenor.teacher.utils.CommonDatas;

public class IMyFeedBackPresenter extends BasePresenter<IMyFeedBackContract.View> implements IMyFeedBackContract.Presenter {
    public IMyFeedBackPresenter(IMyFeedBackContract.View view) {
        super(view);
    }

    @Override
    public void getMyFeedBackList(int page) {
        new ApiGetMyFeedBackList().getData(CommonDatas.getAccountId(), 20, page, new ApiCallback<MyFeedBackListResponse>() {
            @Override
            public void onSuccess(MyFeedBackListResponse model) {
                mView.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                mView.onError(error);
            }

            @Override
            public void onFailure() {
                // Unlike the collection and points presenters, a failure here is reported to the
                // view.
                mView.onFailure();
            }
        });
    }
}
