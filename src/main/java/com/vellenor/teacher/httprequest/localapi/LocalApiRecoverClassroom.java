/*
 * Asks the server to resume a class by sending a GET to layer/recoverClassroom, with the operating
 * account number and class id as query parameters. The constructor builds the ApiStore
 * implementation from YQHLocalApiRequest.getInstance(). Each recover call enqueues one request and
 * hands the caller's callback over inside a YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.RecoverClassRoomResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 恢复上课
 */
public class LocalApiRecoverClassroom {
    private LocalApiRecoverClassroom.ApiStore mApiStore;

    public LocalApiRecoverClassroom(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiRecoverClassroom.ApiStore.class);
    }

    public void recover(String operateAccountNo, String classId, ApiCallback<RecoverClassRoomResponse> apiCallback){
        // Both values go into the query string, so a null one is dropped from the URL rather than
        // sent empty.
        mApiStore.recover(operateAccountNo,classId).enqueue(new YQHApiCallback<RecoverClassRoomResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 恢复上课
         * @param operateAccountNo
         * @param classId
         * @return
         */
        @GET("layer/recoverClassroom")
        Call<RecoverClassRoomResponse> recover(@Query("operateAccountNo") String operateAccountNo, @Query("classId") String classId);
    }
}
