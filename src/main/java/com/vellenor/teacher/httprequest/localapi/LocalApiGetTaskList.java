/*
 * Issues a GET to layer/getTaskList with appClassroomId and operateAccountNo as query parameters.
 * The result, typed as GetTaskListResponse, reaches the caller's ApiCallback asynchronously
 * through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LocalApiGetTaskList {

    private ApiStore mApiStore;

    public LocalApiGetTaskList() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void getTaskList(int appClassroomId,String operateAccountNo, ApiCallback<GetTaskListResponse> callback) {
        // Both ids come from the caller rather than from CommonDatas.
        mApiStore.getTaskList(appClassroomId,operateAccountNo).enqueue(new YQHApiCallback<GetTaskListResponse>(callback));
    }

    private interface ApiStore {

        @GET("layer/getTaskList")
        Call<GetTaskListResponse> getTaskList(@Query("appClassroomId") int appClassroomId, @Query("operateAccountNo") String operateAccountNo);

    }
}
