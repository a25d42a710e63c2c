/*
 * Posts an image link, a send type, sender details, a studentIds string and a course id to
 * teacher/sendPicture as form fields. It shares that path with LocalApiSendExample, which sends
 * the same fields except studentIds. The constructor builds ApiStore from
 * YQHLocalApiRequest.getInstance(). Each SendPic call enqueues one request and passes the caller's
 * ApiCallback inside a YQHApiCallback.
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
public class LocalApiSendPic {
    private LocalApiSendPic.ApiStore mApiStore;

    public LocalApiSendPic(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiSendPic.ApiStore.class);
    }

    // 发送图片给学生
    public void SendPic(String sendType, String imgUrl, String teacherId, String fromName, String studentIds,
                        String tchCourseId, ApiCallback<BaseResponse> apiCallback){
        // The public order is sendType, imgUrl, teacherId, fromName, studentIds, tchCourseId, but
        // the interface wants imgUrl fourth, so it is moved here. studentIds is passed as one
        // unsplit string.
        mApiStore.SendPic(sendType, teacherId, fromName,
                imgUrl, studentIds, tchCourseId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 发送图片给学生
         * @param sendType
         * @param teacherId
         * @param fromName
         * @param imgUrl
         * @param studentIds
         * @param tchCourseId
         * @return
         */
        @POST("teacher/sendPicture")
        @FormUrlEncoded
        Call<BaseResponse> SendPic(@Field("sendType") String sendType,
                                   @Field("teacherId") String teacherId,
                                   @Field("fromName") String fromName,
                                   @Field("imgUrl") String imgUrl,
                                   @Field("studentIds") String studentIds,
                                   @Field("tchCourseId") String tchCourseId);
    }
}
