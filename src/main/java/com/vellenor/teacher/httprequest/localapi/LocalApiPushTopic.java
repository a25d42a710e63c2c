/*
 * Posts taskId, taskType, duration, courseId, paperId and teacherId as form fields to
 * teacher/pushTopic. The response is delivered asynchronously to the caller's ApiCallback through
 * YQHApiCallback.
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

public class LocalApiPushTopic {

    private ApiStore mApiStore;

    public LocalApiPushTopic() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void PushTopic(String taskId,String taskType,String duration,String courseId,String paperId,String teacherId, ApiCallback<BaseResponse> callback) {
        // Here courseId comes before paperId, the opposite of LocalApiPushPaper; Retrofit names
        // each field by its annotation, so only the order of arguments at this call matters.
        mApiStore.PushTopic(taskId,taskType,duration,courseId,paperId,teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/pushTopic")
        Call<BaseResponse> PushTopic(@Field("taskId")String taskId,@Field("taskType")String taskType,@Field("duration")String duration,
                                    @Field("courseId") String courseId,@Field("paperId") String paperId,@Field("teacherId") String teacherId);
    }
}
