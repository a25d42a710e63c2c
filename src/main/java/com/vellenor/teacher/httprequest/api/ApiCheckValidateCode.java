/*
 * Checks an SMS verification code for a phone number by POSTing both values as URL query
 * parameters, with no body and no interface credentials. It reports the server's verdict
 * asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ApiCheckValidateCode {
    private ApiStore mApiStore;

    public ApiCheckValidateCode() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @POST("user/checkValidateCode")
        Call<BaseResponse> checkValidateCode(@Query("validateCode") String validateCode,
                                                @Query("phoneNo") String phoneNo);
    }

    /**
     * 检查短信验证码
     **/
    public void checkValidateCode(String validateCode,
                                  String phoneNo,
                                     final ApiCallback<BaseResponse> callback) {
        // Argument order matters: code first, then phone, matching the ApiStore method. Retrofit
        // omits null values from the query.
        Call<BaseResponse> call = mApiStore.checkValidateCode(validateCode, phoneNo);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
