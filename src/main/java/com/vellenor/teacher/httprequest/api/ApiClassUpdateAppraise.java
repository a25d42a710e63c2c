/*
 * Posts a reply to a comment through a GET with nine values: the fixed interface user, the shared
 * password and the caller's seven strings. Each value travels as a separate URL query parameter.
 * The reply is parsed as an UpdateAppraiseResponse and passed on through the wrapped callback once
 * the enqueued call completes.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAppraiseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiClassUpdateAppraise {
    private ApiStore mApiStore;

    public ApiClassUpdateAppraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {

        /**
         * Because everything goes in the query string, Retrofit URL-encodes replyContent, and its
         * length adds directly to the URL.
         */
        @GET("public/updateAppraise")
        Call<UpdateAppraiseResponse> UpdateAppraise(@Query("interUser") String interUser,
                                                    @Query("interPwd") String interPwd,
                                                    @Query("operateAccountNo") String operateAccountNo,
                                                    @Query("belongSchoolId") String belongSchoolId,
                                                    @Query("accountNo") String accountNo,
                                                    @Query("appraiseId") String appraiseId,
                                                    @Query("replyContent") String replyContent,
                                                    @Query("classId") String classId,
                                                    @Query("parentReplyId") String parentReplyId);
    }

    /*
     * 回复评论
     * */
    public void Update(String operateAccountNo,
                       String belongSchoolId,
                       String accountNo,
                       String appraiseId,
                       String replyContent,
                       String classId,
                       String parentReplyId,
                       final ApiCallback<UpdateAppraiseResponse> callback) {

        // Values are positional and all of type String, so swapping two caller arguments still
        // compiles but sends them under the wrong keys. A null parentReplyId is simply left out of
        // the query.
        Call<UpdateAppraiseResponse> call = mApiStore.UpdateAppraise("runLfb",
                InterfaceParameters.interPwd,
                operateAccountNo,
                belongSchoolId,
                accountNo,
                appraiseId,
                replyContent,
                classId,
                parentReplyId);
        call.enqueue(new YQHApiCallback<UpdateAppraiseResponse>(callback));
    }
}
