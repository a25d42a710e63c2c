/*
 * Posts a single teacherId form field to teacher/responder. The constructor creates the ApiStore
 * implementation through YQHLocalApiRequest.getInstance(). Each Responder call builds and enqueues
 * one request, passing the caller's ApiCallback inside a YQHApiCallback.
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

public class LocalApiResponder {
    private LocalApiResponder.ApiStore mApiStore;

    public LocalApiResponder(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiResponder.ApiStore.class);
    }

    // 抢答
    public void Responder(String teacherId, ApiCallback<BaseResponse> apiCallback){
        // Posts only teacherId to teacher/responder. The call is asynchronous and returns before
        // the server answers.
        mApiStore.Responder(teacherId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * The body is form-encoded, so teacherId is URL-encoded before sending, and a null teacherId
     * is left out of the body.
     */
    private interface ApiStore {
        /**
         * 抢答
         * @param teacherId
         * @return
         */
        @POST("teacher/responder")
        @FormUrlEncoded
        Call<BaseResponse> Responder(@Field("teacherId") String teacherId);
    }
}
