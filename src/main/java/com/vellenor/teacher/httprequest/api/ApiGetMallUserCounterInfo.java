/*
 * Retrieves mall counter information for one user from mall/getMallUserCounterInfo.action.
 * getMallUserCounterInfo builds a JSON body of the interface login fields and the account number.
 * The Retrofit ApiStore made in the constructor sends that body as the requestJson query
 * parameter. The UserCounterInfoResponse arrives asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.UserCounterInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取商城用户计数信息
 */
public class ApiGetMallUserCounterInfo {
    /**
     * Retrofit-generated ApiStore, set in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetMallUserCounterInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取商城用户计数信息
     */
    public void getMallUserCounterInfo(String convertAccountNo, ApiCallback<UserCounterInfoResponse> callabck) {
        // Only three keys are sent: the two login fields and convertAccountNo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // A null convertAccountNo makes org.json drop the key, leaving only the login fields.
            jsonObject.put("convertAccountNo", convertAccountNo);
        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent.
            e.printStackTrace();
        }
        // enqueue returns at once, and the callback receives the counter data later.
        mApiStore.getMallUserCounterInfo(jsonObject.toString()).enqueue(new YQHApiCallback<UserCounterInfoResponse>(callabck));
    }

    /**
     * GET with a single requestJson query parameter.
     */
    private interface ApiStore {
        /**
         * 获取商城用户计数信息
         */
        @GET("mall/getMallUserCounterInfo.action")
        Call<UserCounterInfoResponse> getMallUserCounterInfo(@Query("requestJson") String requestJson);
    }
}
