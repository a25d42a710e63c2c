/*
 * Posts cacheKey, value, an integer expire and studentId as form fields to cache/studentInfo. The
 * response is delivered asynchronously to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LocalApiCacheStudentInfo {

    private ApiStore mApiStore;

    public LocalApiCacheStudentInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void CacheInfo(String cacheKey, String value,int expire,String studentId, ApiCallback<BaseResponse> callback) {
        // expire is an int, so it is sent as its decimal text; for example, 60 becomes expire=60
        // in the form body.
        mApiStore.CacheStudentInfo(cacheKey, value,expire,studentId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("cache/studentInfo")
        Call<BaseResponse> CacheStudentInfo(@Field("cacheKey") String cacheKey, @Field("value") String value, @Field("expire") int expire,
                                    @Field("studentId") String studentId);
    }
}
