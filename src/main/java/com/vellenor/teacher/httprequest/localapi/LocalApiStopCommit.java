/*
 * Posts a type, a studentIds string and a teacherId as form fields to teacher/stopCommit. The
 * constructor builds ApiStore from YQHLocalApiRequest.getInstance(). StopCommit enqueues one
 * asynchronous request per call and gives the caller's ApiCallback to a YQHApiCallback. type and
 * studentIds pass through as strings with no parsing, so their format is whatever the caller
 * supplies.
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
 * 停止提交
 */
public class LocalApiStopCommit {
    private LocalApiStopCommit.ApiStore mApiStore;

    public LocalApiStopCommit(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiStopCommit.ApiStore.class);
    }

    // 停止提交
    public void StopCommit(String type, String studentIds, String teacherId, ApiCallback<BaseResponse> apiCallback){
        // Arguments reach the interface in the same order as its fields: type, studentIds,
        // teacherId.
        mApiStore.StopCommit(type, studentIds, teacherId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * Each field value is URL-encoded into the body, and any null argument is left out.
     */
    private interface ApiStore {
        /**
         * 停止提交
         * @param type
         * @param studentIds
         * @param teacherId
         * @return
         */
        @POST("teacher/stopCommit")
        @FormUrlEncoded
        Call<BaseResponse> StopCommit(@Field("type") String type,
                                    @Field("studentIds") String studentIds,
                                    @Field("teacherId") String teacherId);
    }
}
