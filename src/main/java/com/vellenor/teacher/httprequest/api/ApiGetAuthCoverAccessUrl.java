/*
 * Asks public/stsAuthCoverAccessUrlApiPost for an authorized access address for a given URL. The
 * requestJson of the GET carries only a url key, with no interUser or interPwd, and the reply is
 * parsed as GetUploadPolicyRespones.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetAuthCoverAccessUrl {
    private ApiStore mApiStore;

    public ApiGetAuthCoverAccessUrl() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * Despite its name, jsonStr is stored as a plain string value under "url". If JSON text is
     * passed in, it is escaped as a string rather than nested as an object.
     */
    public void getAuthCoverAccessUrl(String jsonStr,ApiCallback<GetUploadPolicyRespones> callback)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url" , jsonStr);

        } catch (JSONException e) {
            // On failure the request is still sent, with an empty JSON object if the url was never
            // added.
            e.printStackTrace();
        }

        mApiStore.getStsAuthCoverAccessUrl(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 获取授权的访问地址
        @GET("public/stsAuthCoverAccessUrlApiPost")
        Call<GetUploadPolicyRespones> getStsAuthCoverAccessUrl(@Query("requestJson") String jsonStr);
    }
}
