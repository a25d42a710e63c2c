/*
 * Uses the same user/findUserPassWd endpoint as ApiFindUserPassWd but adds a newPasswordNo query
 * parameter. All seven values travel as URL query parameters of a POST with no body, and the reply
 * is delivered asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 设置密码接口2
 */
public class ApiFindUserPassWd2
{
    private ApiStore mApiStore;

    public ApiFindUserPassWd2() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * If newPasswordNo is null, Retrofit drops it. The URL then matches the one ApiFindUserPassWd
     * builds from the same other arguments.
     */
    public void findUserPassWd(String operate , String loginName , String phoneNo, String validateCode, String newPasswordNo,ApiCallback<BaseResponse> callback)
    {
        // Arguments are positional, so their order must follow the @Query list in
        // ApiStore.findUserPassWd.
        mApiStore.findUserPassWd("runLfb", InterfaceParameters.interPwd ,
                operate  , loginName  , phoneNo , validateCode,newPasswordNo).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 设置密码
        @POST("user/findUserPassWd")
        Call<BaseResponse> findUserPassWd(@Query("interUser") String interUser,
                                          @Query("interPwd") String interPwd,
                                          @Query("operate")  String operate,
                                          @Query("loginName")  String loginName,
                                          @Query("phoneNo")  String phoneNo,
                                          @Query("validateCode") String validateCode,
                                          @Query("newPasswordNo") String newPasswordNo
        );
    }
}
