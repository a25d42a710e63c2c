/*
 * Posts the list and teacherId strings as form fields to teacher/award, and the response arrives
 * asynchronously at the supplied ApiCallback through YQHApiCallback.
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

public class LocalApiAward {

    private ApiStore mApiStore;

    public LocalApiAward() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void Award(String list,String teacherId, ApiCallback<BaseResponse> callback) {
        // Each call builds and enqueues a new Call, so repeated calls send repeated requests; list
        // is passed through as a single string.
        mApiStore.Award(list,teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/award")
        Call<BaseResponse> Award(@Field("list")String list,@Field("teacherId") String teacherId);
    }
}
