/*
 * Posts cacheKey and value as form fields to cache/teacherInfo with no expire field, and passes
 * the asynchronous result to the supplied ApiCallback through YQHApiCallback.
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

public class LocalApiCacheInfo {

    private ApiStore mApiStore;

    public LocalApiCacheInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void CacheInfo(String cacheKey, String value, ApiCallback<BaseResponse> callback) {
        // Both strings are posted unchanged, and a new Call is created and enqueued on every
        // invocation.
        mApiStore.CacheTeacherInfo(cacheKey, value).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("cache/teacherInfo")
        Call<BaseResponse> CacheTeacherInfo(@Field("cacheKey") String cacheKey, @Field("value") String value);
    }
}
