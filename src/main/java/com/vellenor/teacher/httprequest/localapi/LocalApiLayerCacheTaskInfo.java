/*
 * Sends JSON built by the caller to layer/cacheTaskInfo as a form POST and hands the asynchronous
 * BaseResponse to the supplied ApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LocalApiLayerCacheTaskInfo {

    private ApiStore mApiStore;

    public LocalApiLayerCacheTaskInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void cacheTaskInfo(JSONObject jsonObject, ApiCallback<BaseResponse> callback) {
        // The JSONObject is posted as the single requestJson form field after Retrofit turns it
        // into a string, so the caller must fill in every key before calling.
        mApiStore.cacheTaskInfo(jsonObject).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {

        @FormUrlEncoded
        @POST("layer/cacheTaskInfo")
        Call<BaseResponse> cacheTaskInfo(@Field("requestJson") JSONObject jsonObject);

    }
}
