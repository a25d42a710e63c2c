package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 按学生列表抢答
 */
public class LocalLeaderApiResponder {
    private LocalLeaderApiResponder.ApiStore mApiStore;

    public LocalLeaderApiResponder(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalLeaderApiResponder.ApiStore.class);
    }

    // 按学生列表抢答
    public void Responder(String studentIds, String teacherId, ApiCallback<BaseResponse> apiCallback){
        // studentIds is a single String passed through unchanged, and this class never splits or
        // joins it. It posts to teacher/responderByList.
        mApiStore.ResponderByList(studentIds, teacherId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * A null argument is left out of the form body.
     */
    private interface ApiStore {
        /**
         * 按学生列表抢答
         * @param studentIds
         * @param teacherId
         * @return
         */
        @POST("teacher/responderByList")
        @FormUrlEncoded
        Call<BaseResponse> ResponderByList(@Field("studentIds") String studentIds,
                                    @Field("teacherId") String teacherId);
    }
}
