/*
 * Reads a cached entry by key with a GET to cache/getInfo in one of two ways: asynchronously
 * through GetCache and an ApiCallback, or as an unstarted Call wrapped in SimpleResult. Both paths
 * share the one Retrofit service built in the constructor.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.base.SimpleResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LocalApiGetCache {

    private ApiStore mApiStore;

    public LocalApiGetCache() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void GetCache(String cacheKey, ApiCallback<BaseResponse> callback) {
        // cacheKey goes into the URL query string; the response is delivered later on the callback
        // and is not returned here.
        mApiStore.getInfo(cacheKey).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    /**
     * Builds the Call without starting it and hands it to SimpleResult.
     */
    public SimpleResult<BaseResponse> getCacheExecute(String cacheKey){
        return new SimpleResult<BaseResponse>(mApiStore.getInfo(cacheKey));
    }

    private interface ApiStore {

        @GET("cache/getInfo")
        Call<BaseResponse> getInfo(@Query("cacheKey") String cacheKey);

    }
}
