/*
 * Sends an image link and a send type to teacher/sendPicture as a form-encoded POST, without any
 * studentIds field. The public SendPic takes imgUrl as its second argument, but the ApiStore
 * method lists it fourth, so SendPic reorders the values before the call. The constructor builds
 * ApiStore once from YQHLocalApiRequest.getInstance(). Each SendPic call enqueues one request, and
 * its result reaches the caller's ApiCallback through a YQHApiCallback.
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
 * 发送优秀作业或不足
 */
public class LocalApiSendExample {
    private LocalApiSendExample.ApiStore mApiStore;

    public LocalApiSendExample(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiSendExample.ApiStore.class);
    }

    // 发送优秀作业或不足
    public void SendPic(String sendType, String imgUrl, String teacherId, String fromName,
                        String tchCourseId, ApiCallback<BaseResponse> apiCallback){
        // Fields bind by position, so swapping imgUrl and teacherId here would send each value
        // under the other's name.
        mApiStore.SendPic(sendType, teacherId, fromName,
                imgUrl, tchCourseId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 发送优秀作业或不足
         * @param sendType
         * @param teacherId
         * @param fromName
         * @param imgUrl
         * @param tchCourseId
         * @return
         */
        @POST("teacher/sendPicture")
        @FormUrlEncoded
        Call<BaseResponse> SendPic(@Field("sendType") String sendType,
                                   @Field("teacherId") String teacherId,
                                   @Field("fromName") String fromName,
                                   @Field("imgUrl") String imgUrl,
                                   @Field("tchCourseId") String tchCourseId);
    }
}
