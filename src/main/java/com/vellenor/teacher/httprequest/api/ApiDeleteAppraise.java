/*
 * Deletes a comment by sending the fixed interface user, the shared password, the appraise id, the
 * operator account, the role type and the school id as separate URL query parameters of a GET. It
 * passes the asynchronous result to the caller's callback.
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

public class ApiDeleteAppraise {
    private ApiStore mApiStore;

    public ApiDeleteAppraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {

        /**
         * Here appraiseId comes before operateAccountNo, matching the public method's argument
         * order rather than the order used by the reply-to-comment request.
         */
        @GET("public/delAppraise")
        Call<BaseResponse> deleteAppraise(@Query("interUser") String interUser,
                                                @Query("interPwd") String interPwd,
                                                @Query("appraiseId") String appraiseId,
                                                @Query("operateAccountNo") String operateAccountNo,
                                                @Query("roleType") String roleType,
                                                @Query("belongSchoolId") String belongSchoolId);
    }

    /*
     * 删除点评
     * */
    public void deleteAppraise(String appraiseId,
                       String operateAccountNo,
                       String roleType,
                       String belongSchoolId,
                       final ApiCallback<BaseResponse> callback) {

        // roleType is passed through unchanged, since this class does not check its value. A null
        // value is left out of the query.
        Call<BaseResponse> call = mApiStore.deleteAppraise("runLfb",
                InterfaceParameters.interPwd,
                appraiseId,
                operateAccountNo,
                roleType,
                belongSchoolId);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }
}
