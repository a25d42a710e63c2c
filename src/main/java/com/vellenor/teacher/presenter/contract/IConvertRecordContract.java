/*
 * Pages mall conversion records: a page number goes in, and the View gets the response body, an
 * empty signal, a failure or a tip message.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

public interface IConvertRecordContract {
    interface View extends ILoadingView{
        void onMallConvertRecordSuccess(ConVertRecordInfoResponse body);

        void onMallConvertRecordEmpty();
        void onFailure();

        @Override
        void onShowTip(String msg);
    }
    interface Presenter{
        void getMallConvertRecord(int pageNum);
    }
}
