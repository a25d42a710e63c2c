/*
 * Posts type, message, sendMode, the sender id and a recipient-id string as form fields to
 * openFire/sendMessage. The asynchronous response is passed to the caller's ApiCallback through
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

public class LocalApiCurrency {

    private ApiStore mApiStore;

    public LocalApiCurrency() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void Currency(String type, String message, String sendMode, String fromUserId,String toUserIds, ApiCallback<BaseResponse> callback) {
        // The public method Currency maps one-to-one onto SendMessage; toUserIds is one string, so
        // the caller must combine multiple recipients.
        mApiStore.SendMessage( type, message, sendMode, fromUserId, toUserIds).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("openFire/sendMessage")
        Call<BaseResponse> SendMessage(@Field("type") String type, @Field("message") String message, @Field("sendMode") String sendMode,
                                       @Field("fromUserId") String fromUserId,@Field("toUserIds") String toUserIds);
    }
}
