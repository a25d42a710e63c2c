/*
 * Posts teacherId and accountId as form fields to student/commitPaper and returns the outcome
 * asynchronously to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LocalApiCommitPaper {

    private ApiStore mApiStore;

    public LocalApiCommitPaper() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void CommitPaper(String teacherId, String accountId, ApiCallback<BaseResponse> callback) {
        // Arguments are forwarded in the order the interface declares, teacherId first; swapping
        // them would send each id under the other's field name.
        mApiStore.CommitPaper( teacherId, accountId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("student/commitPaper")
        Call<BaseResponse> CommitPaper(@Field("teacherId") String teacherId,
                                       @Field("accountId") String accountId);
    }
}
