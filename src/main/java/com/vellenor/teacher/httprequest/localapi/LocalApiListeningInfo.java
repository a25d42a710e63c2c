/*
 * Wraps one form-encoded request. The public CacheInfo and the interface's listening are the same
 * call, and the result returns asynchronously to the caller's ApiCallback through YQHApiCallback.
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

public class LocalApiListeningInfo {

    private ApiStore mApiStore;

    public LocalApiListeningInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * POSTs cacheKey, value and type to cache/listenerInfo.
     */
    public void CacheInfo(String cacheKey,String value,String type, ApiCallback<BaseResponse> callback) {
        // A new Call is created for each invocation and enqueued at once, so nothing here waits
        // for the response.
        mApiStore.listening(cacheKey,value,type).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("cache/listenerInfo")
        Call<BaseResponse> listening(@Field("cacheKey") String cacheKey, @Field("value") String value, @Field("type") String type);
    }
}
