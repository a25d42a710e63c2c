/*
 * Submits test scores to teach/examResultScroe as a form-encoded POST. Its single field,
 * requestJson, carries the caller's JSON string unchanged, so the caller builds the whole payload.
 * The result arrives asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ExamResultScroeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 提交测验成绩
 */
public class ApiExamResultScroe
{
    private ApiStore mApiStore;

    public ApiExamResultScroe() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void examResultScroe(String jsonString, ApiCallback<ExamResultScroeResponse> callback)
    {
        mApiStore.examResultScroe(jsonString).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 提交测验成绩
        @FormUrlEncoded
        @POST("teach/examResultScroe")
        Call<ExamResultScroeResponse> examResultScroe(@Field("requestJson") String jsonString);

    }
}
