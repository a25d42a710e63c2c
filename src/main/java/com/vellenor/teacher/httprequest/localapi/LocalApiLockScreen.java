/*
 * Posts teacherId as the only form field to teacher/lockScreen and hands the asynchronous result
 * to the caller's ApiCallback through YQHApiCallback.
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

public class LocalApiLockScreen {

    private ApiStore mApiStore;

    public LocalApiLockScreen() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void LockScreen(String teacherId, ApiCallback<BaseResponse> callback) {
        // Each invocation enqueues its own request, so calling it twice sends two requests.
        mApiStore.LockScreen(teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/lockScreen")
        Call<BaseResponse> LockScreen(@Field("teacherId")String teacherId);
    }
}
