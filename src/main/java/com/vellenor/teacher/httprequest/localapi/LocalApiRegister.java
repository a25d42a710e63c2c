/*
 * Posts userId and passWord as a form-encoded body to teacher/register. The constructor creates
 * the ApiStore implementation from YQHLocalApiRequest.getInstance(). Register enqueues the call
 * and returns before the server answers, and the outcome reaches the caller's callback through a
 * YQHApiCallback wrapper.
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
 * 注册
 */
public class LocalApiRegister {
    private ApiStore mApiStore;

    public LocalApiRegister(){
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    // 注册
    public void Register(String userId, String passWord, ApiCallback<BaseResponse> apiCallback){
        // Each call to the ApiStore method makes a new Call, so one instance can send several
        // registrations.
        mApiStore.Register(userId, passWord).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 注册
         * @param userId
         * @param passWord
         * @return
         */
        @POST("teacher/register")
        @FormUrlEncoded
        Call<BaseResponse> Register(@Field("userId") String userId,
                                    @Field("passWord") String passWord);
    }
}
