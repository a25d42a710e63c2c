/*
 * Posts taskId, taskType, duration, paperId, courseId and teacherId as form fields to
 * teacher/pushPaper. The asynchronous response goes to the supplied ApiCallback through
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

public class LocalApiPushPaper {

    private ApiStore mApiStore;

    public LocalApiPushPaper() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void PushPaper(String taskId,String taskType,String duration,String paperId,String courseId,String teacherId, ApiCallback<BaseResponse> callback) {
        // duration is passed as a String; paperId comes before courseId, the reverse of
        // LocalApiPushTopic, so arguments copied between the two calls must be reordered.
        mApiStore.PushPaper(taskId,taskType,duration,paperId,courseId,teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/pushPaper")
        Call<BaseResponse> PushPaper(@Field("taskId")String taskId,@Field("taskType")String taskType,@Field("duration")String duration,
                                    @Field("paperId") String paperId,@Field("courseId") String courseId,@Field("teacherId") String teacherId);
    }
}
