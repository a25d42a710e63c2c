/*
 * Removes a mall favorite. It builds a JSON object with the fixed interface user, the shared
 * password, the collecting account and the collect id. It sends that object's text as the
 * requestJson query of a GET and hands the asynchronous result to the caller's callback.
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

public class ApiCancelMallCollectInfo {

    private ApiStore mApiStore;

    public ApiCancelMallCollectInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {


        /*
         * 取消收藏
         */
        @GET("mall/cancelMallCollectInfo.action")
        Call<BaseResponse> cancelMallCollectInfo(
                @Query("requestJson") String strJson
        );
    }


    /*
     * 取消收藏
     */
    public void cancelMallCollectInfo(String collectAccountNo, int collectId, final ApiCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // With a null collectAccountNo, JSONObject.put removes the key, so the payload carries
            // only the credentials and collectId.
            jsonObject.put("collectAccountNo", collectAccountNo);
            jsonObject.put("collectId", collectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        Call<BaseResponse> call = mApiStore.cancelMallCollectInfo(strJson);
        // The diamond infers BaseResponse from the call type. enqueue returns at once and the
        // callback runs later.
        call.enqueue(new YQHApiCallback<>(callback));
    }


}
