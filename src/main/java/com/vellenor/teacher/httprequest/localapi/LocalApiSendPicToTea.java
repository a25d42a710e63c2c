/*
 * Posts a teacherId and an image link as form fields to student/sendPicToTea. The constructor
 * creates ApiStore from YQHLocalApiRequest.getInstance(). SendPic enqueues one request per call
 * and hands the caller's ApiCallback over inside a YQHApiCallback, so the result arrives after the
 * method has returned.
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
 * 学生发送图片给老师
 */
public class LocalApiSendPicToTea {
    private LocalApiSendPicToTea.ApiStore mApiStore;

    public LocalApiSendPicToTea(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiSendPicToTea.ApiStore.class);
    }

    // 学生发送图片给老师
    public void SendPic(String teacherId, String imgUrl, ApiCallback<BaseResponse> apiCallback){
        mApiStore.SendPic(teacherId, imgUrl).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * Only two fields are sent: unlike LocalApiStudentSendPic, this request carries no score, send
     * type or sender name.
     */
    private interface ApiStore {
        /**
         * 学生发送图片给老师
         * @param teacherId
         * @param imgUrl
         * @return
         */
        @POST("student/sendPicToTea")
        @FormUrlEncoded
        Call<BaseResponse> SendPic(@Field("teacherId") String teacherId,
                                   @Field("imgUrl") String imgUrl);
    }
}
