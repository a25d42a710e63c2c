/*
 * Deletes a goods-exchange application in the mall. It sends the fixed interface user, the shared
 * password, the applicant account and the record id as one JSON string in the requestJson query of
 * a GET. The asynchronous result goes to the caller's callback.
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

public class ApiDelExchangeApply {

    private ApiStore mApiStore;

    public ApiDelExchangeApply() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {


        /*
         * 删除申请
         */
        @GET("mall/delExchangeApplyGoodsInfo.action")
        Call<BaseResponse> delExchangeApplyGoodsInfo(
                @Query("requestJson") String strJson
        );
    }


    /*
     * 删除申请
     */
    public void delExchangeApply(String convertAccountNo, int recordId, final ApiCallback<BaseResponse> callback) {

        // The payload has the same four keys as the cancel-application request; only the endpoint
        // path differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("convertAccountNo", convertAccountNo);
            jsonObject.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        Call<BaseResponse> call = mApiStore.delExchangeApplyGoodsInfo(strJson);
        // recordId is an int and always present, while a null convertAccountNo drops its key.
        call.enqueue(new YQHApiCallback<>(callback));
    }


}
