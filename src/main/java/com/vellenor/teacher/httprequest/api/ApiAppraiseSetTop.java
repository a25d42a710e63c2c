/*
 * Pins a comment to the top with a GET to public/topAppraise; ApiAppraiseUnTop calls the matching
 * untopAppraise path. setTop supplies the fixed interUser and interPwd, sends the appraise id,
 * operator, role and school as query parameters, and enqueues the call with the caller's callback
 * wrapped in YQHApiCallback.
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

public class ApiAppraiseSetTop {
    private ApiStore mApiStore;

    public ApiAppraiseSetTop() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * Unlike the untop request, this one sends no classId.
         */
        @GET("public/topAppraise")
        Call<BaseResponse> setTop(@Query("interUser") String interUser,
                                  @Query("interPwd") String interPwd,
                                  @Query("appraiseId") String appraiseId,
                                  @Query("operateAccountNo") String operateAccountNo,
                                  @Query("roleType") String roleType,
                                  @Query("belongSchoolId") String belongSchoolId);
    }

    public void setTop(String appraiseId, String operateAccountNo, String roleType, String belongSchoolId, ApiCallback<BaseResponse> apiCallback) {
        // The call is only queued, so the outcome is known only when apiCallback fires.
        mApiStore.setTop("runLfb", InterfaceParameters.interPwd, appraiseId, operateAccountNo, roleType, belongSchoolId).enqueue(new YQHApiCallback<>(apiCallback));
    }
}
