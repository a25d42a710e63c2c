/*
 * Sends a password request to user/findUserPassWd with an operation, a login name, a phone number
 * and a verification code. Unlike the JSON-based classes, each value is its own query parameter.
 * The POST has no body, so everything travels in the URL. The reply is read as a plain
 * BaseResponse.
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
 * 设置密码接口
 */
public class ApiFindUserPassWd
{
    private ApiStore mApiStore;

    public ApiFindUserPassWd() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void findUserPassWd(String operate , String loginName , String phoneNo, String validateCode,ApiCallback<BaseResponse> callback)
    {
        // The first two arguments are the fixed interUser value and InterfaceParameters.interPwd,
        // the same credentials the other classes put into their JSON.
        mApiStore.findUserPassWd("runLfb", InterfaceParameters.interPwd ,
                operate  , loginName  , phoneNo , validateCode).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 设置密码
        @POST("user/findUserPassWd")
        Call<BaseResponse> findUserPassWd(@Query("interUser") String interUser,
                                          @Query("interPwd") String interPwd,
                                          @Query("operate")  String operate,
                                          @Query("loginName")  String loginName,
                                          @Query("phoneNo")  String phoneNo,
                                          @Query("validateCode") String validateCode
        );
    }
}
