/*
 * Removes a comment's top pin by sending a GET to public/untopAppraise, the counterpart of
 * ApiAppraiseSetTop's topAppraise path. unTop adds the fixed interUser and interPwd and enqueues
 * the request, passing the BaseResponse to the caller's callback through YQHApiCallback.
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

public class ApiAppraiseUnTop {
    private ApiStore mApiStore;

    public ApiAppraiseUnTop() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * classId is a primitive int, so it is always in the URL; this request takes one more
         * parameter than the set-top request.
         */
        @GET("public/untopAppraise")
        Call<BaseResponse> unTop(@Query("interUser") String interUser,
                                 @Query("interPwd") String interPwd,
                                 @Query("appraiseId") String appraiseId,
                                 @Query("operateAccountNo") String operateAccountNo,
                                 @Query("roleType") String roleType,
                                 @Query("belongSchoolId") String belongSchoolId,
                                 @Query("classId") int classId);
    }

    public void unTop(String appraiseId, String operateAccountNo, String roleType, String belongSchoolId, int classId, ApiCallback<BaseResponse> apiCallback) {
        // Argument order here must match the ApiStore signature, because the String ids would
        // compile in any order.
        mApiStore.unTop("runLfb", InterfaceParameters.interPwd, appraiseId, operateAccountNo, roleType, belongSchoolId, classId).enqueue(new YQHApiCallback<>(apiCallback));
    }
}
