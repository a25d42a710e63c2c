/*
 * Posts a caller-built counter adjustment to the counter endpoint and reports the outcome
 * asynchronously through the given callback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ApiAwardStudent {

    private ApiStore mApiStore;

    public ApiAwardStudent() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @POST("counter/adjustUserCounter")
        Call<BaseResponse> adjustUserCounter(@Body RequestBody route);
    }

    /*
     * 奖励学生计数
     */
    public void AwardStudent(String strJson, final ApiCallback<BaseResponse> callback) {

        // The string goes out unchanged as a text/plain body, so it must already hold every field
        // the server needs. No interface credentials are added here.
        RequestBody body=  RequestBody.create(MediaType.parse("text/plain"), strJson);

        Call<BaseResponse> call = mApiStore.adjustUserCounter(body);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
