/*
 * Marks a comment as an essence post by sending public/essAppraise with the identifying values as
 * query parameters. The constructor creates the proxy. addEssence adds the fixed interUser and
 * interPwd, enqueues the call and routes its BaseResponse to the caller's callback through
 * YQHApiCallback.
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
 * 精华帖
 */

public class ApiAddEssence {
    private ApiStore mApiStore;

    public ApiAddEssence() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * A POST without a body: every value is a query parameter in the URL.
     */
    private interface ApiStore {
        /**
         * appraiseId is a primitive int, so it is always sent; classId is a String, so Retrofit
         * omits it when it is null.
         */
        @POST("public/essAppraise")
        Call<BaseResponse> essAppraise(@Query("interUser") String interUser,
                                     @Query("interPwd") String interPwd,
                                     @Query("operateAccountNo") String operateAccountNo,
                                     @Query("belongSchoolId") String belongSchoolId,
                                     @Query("appraiseId") int appraiseId,
                                     @Query("classId") String classId
        );
    }

    public void addEssence(String operateAccountNo, String belongSchoolId
            , int appraiseId, String classId, ApiCallback<BaseResponse> callback) {
        // The call is only queued, so addEssence returns before the server answers.
        mApiStore.essAppraise("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId, appraiseId, classId).enqueue(new YQHApiCallback<>(callback));
    }
}
