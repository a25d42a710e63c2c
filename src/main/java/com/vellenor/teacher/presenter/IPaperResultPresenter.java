/*
 * Ends a paper push for the class: it stores a paper state with action "nothing", then submits the
 * paper through a local API call and passes the outcome to the bound view. The call's second
 * argument is I01 when CommonDatas.getEndDisplayAnswer() is true and I02 otherwise.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.presenter.contract.IPaperResultContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LocalControlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IPaperResultPresenter extends BasePresenter<IPaperResultContract.View> implements IPaperResultContract.Presenter{
    public IPaperResultPresenter(IPaperResultContract.View mView) {
        super(mView);
    }

    @Override
    public void endPush() {
        JSONObject object = new JSONObject();
        try {
            object.put("action","nothing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved before the request is sent, so the stored paper state is reset even when the
        // submission later reports an error.
        LocalControlUtils.saveClassState("paper",object.toString());
        // Both branches send the same call and the same callbacks; only the I01 or I02 code
        // differs.
        if (CommonDatas.getEndDisplayAnswer()) {
            new LocalApiCurrency().Currency("submitPaper", "I01", "M03", CommonDatas.getAccountId(), "",new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The response is handed to the view unchanged.
                    mView.onSuccess(response);
                }

                @Override
                public void onError(String msg) {
                    mView.onShowTip(msg);
                }

                // The view gets no callback here, so a failed call shows no tip.
                @Override
                public void onFailure() {
                }
            });
        }else {
            new LocalApiCurrency().Currency("submitPaper", "I02", "M03", CommonDatas.getAccountId(), "",new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onError(String msg) {
                    mView.onShowTip(msg);
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }
}
