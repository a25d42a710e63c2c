/*
 * Withdraws a like by sending the fixed interface user, the shared password, the operator account,
 * the school id and the praise id as five separate query parameters of a GET. It reports the
 * server reply through the caller's callback when the enqueued call finishes.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiDelPraise {
    private ApiStore mApiStore;

    public ApiDelPraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("public/delPraise")
        Call<BaseResponse> delPraise(@Query("interUser") String interUser,
                                                @Query("interPwd") String interPwd,
                                                @Query("operateAccountNo") String operateAccountNo,
                                                @Query("belongSchoolId") String belongSchoolId,
                                                @Query("praiseId") String praiseId);
    }

    /*
     * 取消点赞
     * */
    public void DelPraise(String operateAccountNo,
                          String belongSchoolId,
                          String praiseId,
                          final ApiCallback<BaseResponse> callback) {

        // Parameters are positional Strings matched to the ApiStore order. A swapped argument
        // still compiles but goes under the wrong key, and a null one is omitted from the URL.
        Call<BaseResponse> call = mApiStore.delPraise("runLfb",
                InterfaceParameters.interPwd,
                operateAccountNo,
                belongSchoolId,
                praiseId);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }
}
