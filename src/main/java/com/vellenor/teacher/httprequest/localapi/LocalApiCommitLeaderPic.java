/*
 * Sends type, studentIds and teacherId as form fields in one asynchronous request. The endpoint is
 * the one set in the interface, not the one the class name suggests, and the result reaches the
 * caller's ApiCallback through YQHApiCallback.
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
 * Posts to teacher/stopCommitByList.
 */
public class LocalApiCommitLeaderPic {

    private ApiStore mApiStore;

    public LocalApiCommitLeaderPic() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void StopCommitByList(String type,String studentIds,String teacherId, ApiCallback<BaseResponse> callback) {
        // studentIds is a single string, so several ids must be combined by the caller before this
        // call.
        mApiStore.StopCommitByList(type, studentIds, teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/stopCommitByList")
        Call<BaseResponse> StopCommitByList(@Field("type") String type, @Field("studentIds") String studentIds, @Field("teacherId") String teacherId);
    }
}
