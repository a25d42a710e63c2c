/*
 * Submits listening-exam answers as a prebuilt JSON string in the form field requestJson. It
 * returns the graded result as a ListeningPaperResultResponse through the caller's callback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiCommitListeningExamResult {
    private ApiStore mApiStore;

    public ApiCommitListeningExamResult() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {

        /*
         * 提交答案查看结果
         */
        @FormUrlEncoded
        @POST("operate/commitListeningExamResult")
        Call<ListeningPaperResultResponse> commitV3(         @Field("requestJson") String strJson);
    }




    /*
     * 提交答案查看结果
     */
    public void commit(String strJson, final ApiCallback<ListeningPaperResultResponse> callback) {

        // The string is sent as given, with no interface credentials or account data added here.
        // Any such fields the server expects must already be in strJson.
        Call<ListeningPaperResultResponse> call = mApiStore.commitV3(strJson);
        call.enqueue(new YQHApiCallback<ListeningPaperResultResponse>(callback));
    }
}
