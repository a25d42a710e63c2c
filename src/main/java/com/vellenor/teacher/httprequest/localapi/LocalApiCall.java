/*
 * Posts userId and userName as form fields to teacher/rollcall and passes the asynchronous
 * response to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LocalApiCall {

    private ApiStore mApiStore;

    public LocalApiCall() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void RollCall(String userId,String userName, ApiCallback<BaseResponse> callback) {
        // A fresh Call is built and enqueued on every invocation, so each call to RollCall sends
        // its own request.
        mApiStore.RollCall(userId,userName).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/rollcall")
        Call<BaseResponse> RollCall(@Field("userId")String userId,@Field("userName")String userName);
    }
}
