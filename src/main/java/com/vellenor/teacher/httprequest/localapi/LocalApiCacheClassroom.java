/*
 * Issues a GET to layer/cacheClassroom with the caller's course id plus the classroom, account and
 * class ids taken from CommonDatas. The response is delivered asynchronously to the caller's
 * ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LocalApiCacheClassroom {

    private ApiStore mApiStore;

    public LocalApiCacheClassroom() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void CacheClassroom(String tchCourseId, ApiCallback<BaseResponse> callback) {
        // Every id except tchCourseId is read from CommonDatas at call time; the classroom id goes
        // out as an int query parameter, sent as its decimal text.
        mApiStore.cacheClassroom(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), tchCourseId, CommonDatas.getClassId()).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {

        @GET("layer/cacheClassroom")
        Call<BaseResponse> cacheClassroom(@Query("appClassroomId") int appClassroomId, @Query("operateAccountNo") String operateAccountNo, @Query("tchCourseId") String tchCourseId, @Query("classId") String classId);

    }
}
