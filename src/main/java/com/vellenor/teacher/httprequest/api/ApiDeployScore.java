/*
 * Fetches teacher deploy-score data from teach/getTeacherDeployScore by passing a JSON string
 * built by the caller straight through as the requestJson query parameter of a GET. Nothing is
 * added here, so the caller supplies every field.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiDeployScore {
    private ApiStore mApiStore;

    public ApiDeployScore() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void getDeployScore(String jsonString, ApiCallback<DeployScoreResponse> callback) {
        // Returns immediately; the response or failure reaches callback through YQHApiCallback.
        mApiStore.getDeploy(jsonString).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        @GET("teach/getTeacherDeployScore")
        Call<DeployScoreResponse> getDeploy(@Query("requestJson") String body);
    }
}
