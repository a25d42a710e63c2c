/*
 * Posts cacheKey, value and expire as form fields to cache/teacherInfo, the same path
 * LocalApiCacheInfo uses without expire. Results arrive asynchronously at the supplied
 * ApiCallback.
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

public class LocalApiCacheTeacherInfo {

    private ApiStore mApiStore;

    public LocalApiCacheTeacherInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void CacheInfo(String cacheKey, String value,int expire, ApiCallback<BaseResponse> callback) {
        // Unlike LocalApiCacheInfo, this call always includes the expire field in the form body.
        mApiStore.CacheTeacherInfo(cacheKey, value,expire).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("cache/teacherInfo")
        Call<BaseResponse> CacheTeacherInfo(@Field("cacheKey") String cacheKey, @Field("value") String value, @Field("expire") int expire);
    }
}
