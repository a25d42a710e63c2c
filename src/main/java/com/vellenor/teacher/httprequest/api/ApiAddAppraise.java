/*
 * Posts a comment with a GET to public/addAppraise, sending every value as its own query parameter
 * rather than as packed JSON. The constructor creates one ApiStore proxy. AddAppraise fills in the
 * fixed interUser and interPwd values, enqueues the call and delivers the typed
 * AddAppraiseResponse to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.AddAppraiseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 发表评论
 */

public class ApiAddAppraise {
    private ApiStore mApiStore;

    public ApiAddAppraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * Retrofit omits any query parameter whose argument is null, so a null input disappears
         * from the URL instead of being sent empty.
         */
        @GET("public/addAppraise")
        Call<AddAppraiseResponse> AddAppraise(@Query("interUser") String interUser,
                                              @Query("interPwd") String interPwd,
                                              @Query("objectTypeCd") String objectTypeCd,
                                              @Query("objectId") String objectId,
                                              @Query("operateAccountNo") String operateTypeCd,
                                              @Query("accountNo") String accountNo,
                                              @Query("roleType") String roleType,
                                              @Query("belongSchoolId") String belongSchoolId,
                                              @Query("classId") String classId,
                                              @Query("appraiseContent") String appraiseContent,
                                              @Query("appraisedAccountNo") String appraisedAccountNo);
    }

    public void AddAppraise(String objectTypeCd, String objectId, String operateTypeCd, String accountNo
            , String roleType, String belongSchoolId, String classId, String appraiseContent, ApiCallback<AddAppraiseResponse> callback) {
        // The parameter named operateTypeCd is sent as operateAccountNo, and appraisedAccountNo is
        // always an empty string. All arguments are Strings, so the order must match the ApiStore
        // signature exactly, because a swap would compile without error.
        mApiStore.AddAppraise("runLfb", InterfaceParameters.interPwd, objectTypeCd, objectId, operateTypeCd, accountNo, roleType, belongSchoolId, classId, appraiseContent, "").enqueue(new YQHApiCallback<>(callback));
    }
}
