/*
 * Posts a single studentId form field to teacher/look and passes the asynchronous BaseResponse to
 * the caller's ApiCallback through YQHApiCallback.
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

public class LocalApiLookStudent {

    private ApiStore mApiStore;

    public LocalApiLookStudent() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void Look(String studentId, ApiCallback<BaseResponse> callback) {
        // No teacher or classroom id is attached; studentId is the only data in the request body.
        mApiStore.Look(studentId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/look")
        Call<BaseResponse> Look(@Field("studentId")String studentId);
    }
}
