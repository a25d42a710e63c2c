/*
 * Asks user/genCode for a verification code for a phone number. The POST sends the fixed
 * credentials and the number as URL query parameters with no body, and the reply is delivered
 * asynchronously as a BaseResponse.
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

public class ApiGenCode
{
    private ApiStore mApiStore;

    public ApiGenCode() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * phone_no becomes the phoneNo query parameter; if it is null, Retrofit leaves it out of the
     * URL.
     */
    public void genCode(String phone_no,ApiCallback<BaseResponse> callback)
    {
        mApiStore.genCode("runLfb", InterfaceParameters.interPwd,phone_no).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 获取验证码 接口
        @POST("user/genCode")
        Call<BaseResponse> genCode(@Query("interUser") String interUser,
                                   @Query("interPwd") String interPwd,
                                   @Query("phoneNo")  String phoneNo
        );

    }
}
