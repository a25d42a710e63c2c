/*
 * Sends an appraisal id and class id to public/unessAppraise. Along with them go the fixed
 * interface user, the password, the operator and the school. unEssence passes these values
 * straight to ApiStore as separate query parameters of a POST, with no JSON wrapping and no body.
 * The BaseResponse comes back through the caller's ApiCallback.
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
 * 评价取消精华
 **/
public class ApiUnEssence {
    private ApiStore mApiStore;

    public ApiUnEssence() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void unEssence(String operateAccountNo, String belongSchoolId, int appraiseId, String classId, ApiCallback<BaseResponse> apiCallback) {
        // All arguments except appraiseId are Strings and are matched by position, so swapping two
        // String values would compile and send them under the wrong names.
        Call call = mApiStore.unessAppraise("runLfb", InterfaceParameters.interPwd,
                operateAccountNo, belongSchoolId, appraiseId, classId);
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }


    private interface ApiStore {
        @POST("public/unessAppraise")
        Call<BaseResponse> unessAppraise(@Query("interUser") String interUser, @Query("interPwd") String interPwd,
                                     @Query("operateAccountNo") String operateAccountNo,
                                     @Query("belongSchoolId") String belongSchoolId,
                                     @Query("appraiseId") int appraiseId,
                                     @Query("classId") String classId);
    }
}
