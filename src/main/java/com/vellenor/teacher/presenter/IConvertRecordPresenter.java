/*
 * Loads one page of the signed-in account's mall exchange records and tells the view whether it
 * got records, none, or a failure.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetMallConvertRecordInfo;
import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;
import com.vellenor.teacher.presenter.contract.IConvertRecordContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;

/**
 * 兑换记录
 */
public class IConvertRecordPresenter extends BasePresenter<IConvertRecordContract.View> implements IConvertRecordContract.Presenter {

    public IConvertRecordPresenter(IConvertRecordContract.View view) {
        super(view);
    }

    @Override
    public void getMallConvertRecord(int index) {
        // The fixed 8 is passed before the page index, and index is forwarded as given with no
        // range check here.
        new ApiGetMallConvertRecordInfo().getMallConvertRecordInfo(8,
                index, CommonDatas.getAccountId(),
                new ApiCallback<ConVertRecordInfoResponse>() {
                    @Override
                    public void onSuccess(ConVertRecordInfoResponse response) {
                        // Whatever EmptyUtils.isEmpty counts as empty goes to
                        // onMallConvertRecordEmpty, and the response is not passed on.
                        if (EmptyUtils.isEmpty(response.getData())) {
                            mView.onMallConvertRecordEmpty();
                        } else {
                            mView.onMallConvertRecordSuccess(response);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // An error both shows the message and calls the empty callback, so the
                        // view shows the tip and also ends in its empty state.
                        mView.onShowTip(msg);
                        mView.onMallConvertRecordEmpty();
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailure();
                    }
                });
    }
}
