/*
 * Changes a user's password. modify posts the old and new passwords, phone number and account id
 * as form fields, together with the interface credentials, to the user path. It hands the
 * BaseResponse back through YQHApiCallback. Unlike the other requests in this document, it builds
 * no JSON.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 修改密码
 */

public class ApiModifyUserPassWd {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @FormUrlEncoded
        @POST("user/modifyUserPassWd")
        Call<BaseResponse> modify(@Field("interUser") String interUser, @Field("interPwd") String interPwd,
                                  @Field("oldPasswordNo") String oldPasswordNo,@Field("newPasswordNo") String newPasswordNo,
                                  @Field("phoneNo") String phoneNo,@Field("accountNo") String accountNo);
    }

    public ApiModifyUserPassWd() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    public void modify(String  oldPasswordNo,String newPasswordNo ,String phoneNo ,String accountNo,ApiCallback<BaseResponse> callback) {

        // The first two fields are always the fixed interface user and
        // InterfaceParameters.interPwd; callers supply only the last four, in the same order as
        // the interface.
        mApiStore.modify("runLfb", InterfaceParameters.interPwd,
                oldPasswordNo, newPasswordNo, phoneNo, accountNo).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
