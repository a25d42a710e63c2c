/*
 * Changes an account's phone number. updatePhoneNo passes the fixed interface user, the password,
 * the account number, the new number and a validation code as query parameters of a POST to
 * user/updatePhoneNo. The outcome comes back as a BaseResponse through the caller's ApiCallback,
 * asynchronously.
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
 * description: 修改账号手机号服务
 */
public class ApiUpdatePhoneNo {
    private ApiUpdatePhoneNo.ApiStore mApiStore;

    public ApiUpdatePhoneNo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiUpdatePhoneNo.ApiStore.class);
    }

    public void updatePhoneNo(String accountNo, String newPhoneNo, String validateCode, ApiCallback<BaseResponse> apiCallback) {
        // The number and code are passed through as given; this class checks neither their format
        // nor whether they are empty.
        Call call = mApiStore.updatePhoneNo("runLfb", InterfaceParameters.interPwd, accountNo, newPhoneNo, validateCode);
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }


    private interface ApiStore {
        @POST("user/updatePhoneNo")
        Call<BaseResponse> updatePhoneNo(@Query("interUser") String interUser,
                                         @Query("interPwd") String interPwd,
                                         @Query("accountNo") String accountNo,
                                         @Query("newPhoneNo") String newPhoneNo,
                                         @Query("validateCode") String validateCode);
    }
}
