/*
 * Adds a comment on an object with a GET to public/addAppraise, the same path ApiAddAppraise uses
 * but with a different parameter set and a plain BaseResponse result. The constructor builds the
 * Retrofit proxy. The public method shares the class's name but returns void, so it is an ordinary
 * method, not a constructor. It adds interUser and interPwd and enqueues the call asynchronously.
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

public class ApiAddCommnetAppraise {
    private ApiStore mApiStore;

    public ApiAddCommnetAppraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * objectId is a primitive int, so it always appears in the URL. The String parameters, by
         * contrast, are dropped by Retrofit when null.
         */
        @GET("public/addAppraise")
        Call<BaseResponse> AddAppraise(@Query("interUser") String interUser,
                                       @Query("interPwd") String interPwd,
                                       @Query("operateAccountNo") String operateAccountNo,
                                       @Query("belongSchoolId") String belongSchoolId,
                                       @Query("objectTypeCd") String objectTypeCd,
                                       @Query("appraiseContent") String appraiseContent,
                                       @Query("accountNo") String stuAccountNo,
                                       @Query("objectId") int objectId,
                                       @Query("appraisedAccountNo") String appraisedAccountNo);
    }

    public void ApiAddCommnetAppraise(String operateAccountNo
            , String belongSchoolId, String objectTypeCd, String appraiseContent, String stuAccountNo, int objectId, String appraisedAccountNo
            , ApiCallback<BaseResponse> callback) {
        // stuAccountNo is sent under the accountNo query name, and appraisedAccountNo is passed
        // through as given.
        mApiStore.AddAppraise("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId
                , objectTypeCd, appraiseContent, stuAccountNo, objectId, appraisedAccountNo).enqueue(new YQHApiCallback<>(callback));
    }
}
