/*
 * Posts a student's userId and userName, together with a teacherId, as form fields to
 * student/responder. The constructor creates ApiStore from YQHLocalApiRequest.getInstance(). Each
 * Responder call enqueues one request and wraps the caller's ApiCallback in a YQHApiCallback, so
 * the response is delivered after the method returns.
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

/**
 * 学生抢答
 */
public class LocalApiStudentResponder {
    private LocalApiStudentResponder.ApiStore mApiStore;

    public LocalApiStudentResponder(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiStudentResponder.ApiStore.class);
    }

    // 抢答
    public void Responder(String userId, String userName, String teacherId, ApiCallback<BaseResponse> apiCallback){
        // Posts to student/responder, not teacher/responder as LocalApiResponder does.
        mApiStore.Responder(userId, userName, teacherId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * Arguments bind to fields by position (userId, userName, teacherId), matching the order
     * Responder passes them, and a null value drops its field.
     */
    private interface ApiStore {
        /**
         * 学生抢答
         * @param userId
         * @param userName
         * @param teacherId
         * @return
         */
        @POST("student/responder")
        @FormUrlEncoded
        Call<BaseResponse> Responder(@Field("userId") String userId,
                                    @Field("userName") String userName,
                                    @Field("teacherId") String teacherId);
    }
}
