/*
 * Posts a reply to a comment with a GET to public/addReply, each value sent as its own query
 * parameter. addReply adds the fixed interUser and interPwd and enqueues the request
 * asynchronously, passing the BaseResponse to the caller's ApiCallback through YQHApiCallback.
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

public class ApiAddReply {
    private ApiStore mApiStore;

    public ApiAddReply() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * A null parentReplyId, or any other null String here, is omitted from the URL by Retrofit
         * rather than sent empty.
         */
        @GET("public/addReply")
        Call<BaseResponse> addReply(@Query("interUser") String interUser,
                                    @Query("interPwd") String interPwd,
                                    @Query("appraiseId") String appraiseId,
                                    @Query("operateAccountNo") String operateAccountNo,
                                    @Query("roleType") String roleType,
                                    @Query("belongSchoolId") String belongSchoolId,
                                    @Query("replyContent") String replyContent,
                                    @Query("parentReplyId") String parentReplyId,
                                    @Query("accountNo") String accountNo);
    }

    public void addReply(String appraiseId, String operateAccountNo, String roleType, String belongSchoolId
            , String replyContent, String parentReplyId, String accountNo, ApiCallback<BaseResponse> callback) {
        // Arguments are forwarded in the same order as the ApiStore parameters. All nine are
        // Strings, so a change of order would compile and send values under the wrong names.
        mApiStore.addReply("runLfb", InterfaceParameters.interPwd, appraiseId, operateAccountNo
                , roleType, belongSchoolId, replyContent, parentReplyId, accountNo).enqueue(new YQHApiCallback<>(callback));
    }
}
