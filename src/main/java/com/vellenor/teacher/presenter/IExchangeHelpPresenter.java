/*
 * Fetches publication entries for the fixed code "T08" and the current role, and gives the view
 * the detail URL of the first entry. Empty data produces no callback, an error shows its message
 * as a tip, and a failure does nothing.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetPublishByRole;
import com.vellenor.teacher.httprequest.httpresponse.GetPublishByRoleResponse;
import com.vellenor.teacher.presenter.contract.IExchangeHelpContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;

public class IExchangeHelpPresenter extends BasePresenter<IExchangeHelpContract.View> implements IExchangeHelpContract.Presenter {

    public IExchangeHelpPresenter(IExchangeHelpContract.View view) {
        super(view);
    }

    @Override
    public void getPublishByRole() {
        new ApiGetPublishByRole().getPublishByRole("T08", CommonDatas.getRoleType()
                , new ApiCallback<GetPublishByRoleResponse>() {
                    @Override
                    public void onSuccess(GetPublishByRoleResponse model) {
                        // Only the first entry is used; an empty data list returns without
                        // updating the view.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            return;
                        }
                        mView.onPublishByRoleSuccess(model.getData().get(0).getDetailUrl());
                    }

                    @Override
                    public void onError(String message) {
                        mView.onShowTip(message);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }
}
