/*
 * Issues a GET to teacher/control carrying type, ip, picName and teacherId as query parameters.
 * The response is passed asynchronously to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LocalApiProjectionScreen {

    private ApiStore mApiStore;

    public LocalApiProjectionScreen() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void ProjectionScreen(String type, String ip, String picName, String teacherId, ApiCallback<BaseResponse> callback) {
        // Because these are query parameters, every value, picName included, appears URL-encoded
        // in the request URL rather than in a body.
        mApiStore.ProjectionScreen(type,ip,picName,teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @GET("teacher/control")
        Call<BaseResponse> ProjectionScreen(@Query("type") String type, @Query("ip") String ip, @Query("picName") String picName, @Query("teacherId") String teacherId);
    }
}
