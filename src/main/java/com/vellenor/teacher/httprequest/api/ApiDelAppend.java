/*
 * Deletes an attachment by id. delAppend packs the fixed interface user, the shared password, the
 * operator account, the school id and appendId into a JSON object. It sends that object's text as
 * the requestJson query of a GET and reports the result asynchronously.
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

public class ApiDelAppend {

    private ApiStore mApiStore;

    public ApiDelAppend() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("public/delAppend")
        Call<BaseResponse> delAppend(
                @Query("requestJson") String strJson);
    }

    public void delAppend(String operateAccountNo,
                        String belongSchoolId,
                        int appendId,
                        final ApiCallback<BaseResponse> callback) {

        // Operator and school come from the arguments rather than from CommonDatas, so the caller
        // decides which account acts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser","runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo",operateAccountNo);
            jsonObject.put("belongSchoolId",belongSchoolId);
            jsonObject.put("appendId",appendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = jsonObject.toString();

        // A fresh Call is built on each invocation, since a Retrofit Call can be enqueued only
        // once.
        Call<BaseResponse> call = mApiStore.delAppend(strJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
