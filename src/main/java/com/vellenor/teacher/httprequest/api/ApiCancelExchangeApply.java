/*
 * Cancels a goods-exchange application in the mall. It sends a JSON payload built from the fixed
 * interface user, the shared password, the applicant account and the record id as the requestJson
 * query of a GET. The reply reaches the caller asynchronously through the wrapped callback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiCancelExchangeApply {

    private ApiStore mApiStore;

    public ApiCancelExchangeApply() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {


        /*
         * 取消申请
         */
        @GET("mall/cancelExchangeApplyGoodsInfo.action")
        Call<BaseResponse> cancelExchangeApplyGoodsInfo(
                @Query("requestJson") String strJson
        );
    }


    /*
     * 取消申请
     */
    public void cancelExchangeApply(String convertAccountNo, int recordId, final ApiCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // A null account makes JSONObject drop the key rather than store a null value.
            jsonObject.put("convertAccountNo", convertAccountNo);
            jsonObject.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole object becomes one string, which Retrofit URL-encodes as a single query value.
        String strJson = jsonObject.toString();
        Call<BaseResponse> call = mApiStore.cancelExchangeApplyGoodsInfo(strJson);
        call.enqueue(new YQHApiCallback<>(callback));
    }


}
