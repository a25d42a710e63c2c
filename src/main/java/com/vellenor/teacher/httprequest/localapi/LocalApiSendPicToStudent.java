/*
 * Posts an image link to one student through teacher/sendPicToStu, sending the send type,
 * studentId, sender id and name, imgUrl and course id as form fields. Unlike LocalApiSendPic, it
 * names a single studentId and sends fromId instead of teacherId. The constructor builds ApiStore
 * from YQHLocalApiRequest.getInstance(). Each SendPic call enqueues one request, and its outcome
 * goes to the caller's ApiCallback wrapped in a YQHApiCallback.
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
 * 发送图片给学生
 */
public class LocalApiSendPicToStudent {
    private LocalApiSendPicToStudent.ApiStore mApiStore;

    public LocalApiSendPicToStudent(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiSendPicToStudent.ApiStore.class);
    }

    // 发送图片给学生
    public void SendPic(String sendType, String imgUrl, String studentId, String fromId, String fromName,
                        String tchCourseId, ApiCallback<BaseResponse> apiCallback){
        // imgUrl arrives second but the interface takes it fifth, after studentId, fromId and
        // fromName. A null value here is dropped from the form instead of being sent empty.
        mApiStore.SendPic(sendType, studentId, fromId,
                fromName, imgUrl, tchCourseId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 发送图片给学生
         * @param sendType
         * @param studentId
         * @param fromId
         * @param fromName
         * @param imgUrl
         * @param tchCourseId
         * @return
         */
        @POST("teacher/sendPicToStu")
        @FormUrlEncoded
        Call<BaseResponse> SendPic(@Field("sendType") String sendType,
                                   @Field("studentId") String studentId,
                                   @Field("fromId") String fromId,
                                   @Field("fromName") String fromName,
                                   @Field("imgUrl") String imgUrl,
                                   @Field("tchCourseId") String tchCourseId);
    }
}
