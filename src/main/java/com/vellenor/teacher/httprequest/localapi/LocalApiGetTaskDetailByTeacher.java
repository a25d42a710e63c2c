/*
 * Issues a GET to layer/getTaskDetailByTeacher with the classroom id, operator account and uuid as
 * query parameters. It delivers the GetTaskDetailByTeacherResponse asynchronously to the caller's
 * ApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LocalApiGetTaskDetailByTeacher {

    private ApiStore mApiStore;

    public LocalApiGetTaskDetailByTeacher() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void GetTaskDetailByTeacher(int appClassroomId,String operateAccountNo,String uuid, ApiCallback<GetTaskDetailByTeacherResponse> callback) {
        // Unlike the calls that read CommonDatas themselves, this one needs the caller to supply
        // the classroom id and operator account; the int classroom id is sent as decimal text.
        mApiStore.getTaskDetailByTeacher(appClassroomId,operateAccountNo,uuid).enqueue(new YQHApiCallback<GetTaskDetailByTeacherResponse>(callback));
    }

    private interface ApiStore {

        @GET("layer/getTaskDetailByTeacher")
        Call<GetTaskDetailByTeacherResponse> getTaskDetailByTeacher(@Query("appClassroomId") int appClassroomId, @Query("operateAccountNo") String operateAccountNo, @Query("uuid") String uuid);

    }
}
