/*
 * Posts a score, a send type, a teacherId, a sender name, an image link and an accountId as form
 * fields to student/stuSendPicture. SendPic converts the int score to text and reorders its
 * arguments to match ApiStore. It then enqueues one request, and the result goes to the caller's
 * ApiCallback through a YQHApiCallback. ApiStore is built once per instance, in the constructor.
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
public class LocalApiStudentSendPic {
    private LocalApiStudentSendPic.ApiStore mApiStore;

    public LocalApiStudentSendPic(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiStudentSendPic.ApiStore.class);
    }

    // 学生发送图片给老师
    public void SendPic(int score, String sendType, String imgUrl, String teacherId, String fromName,
                        String accountId, ApiCallback<BaseResponse> apiCallback){
        // score+"" gives the decimal text, so 85 is sent as "85" and -3 as "-3". imgUrl, third in
        // SendPic's arguments, moves to fifth place here.
        mApiStore.SendPic(score+"", sendType, teacherId,
                fromName, imgUrl, accountId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 学生发送图片给老师
         * @param score
         * @param sendType
         * @param teacherId
         * @param fromName
         * @param imgUrl
         * @param accountId
         * @return
         */
        @POST("student/stuSendPicture")
        @FormUrlEncoded
        Call<BaseResponse> SendPic(@Field("score") String score,
                                   @Field("sendType") String sendType,
                                   @Field("teacherId") String teacherId,
                                   @Field("fromName") String fromName,
                                   @Field("imgUrl") String imgUrl,
                                   @Field("accountId") String accountId);
    }
}
