/*
 * Forwards a caller-built JSON string unchanged as requestJson on a GET to teach/saveRewardScore
 * and reports the BaseResponse asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiTaskAwardStudent {
    private ApiStore mApiStore;

    public ApiTaskAwardStudent() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * Nothing is added to or checked in requestJson, so any credentials or ids the request needs
     * must be included by the caller.
     */
    public void TaskAwardStudent(String requestJson, ApiCallback<BaseResponse> apiCallback) {
        Call call = mApiStore.saveRewardScore(requestJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        @GET("teach/saveRewardScore")
        Call<BaseResponse> saveRewardScore(@Query("requestJson") String requestJson);
    }
}
