/*
 * Fetches an account's yearly points total with one GET to counter/getAnnuallyIntegralCount, the
 * request packed as JSON in requestJson. getData builds the JSON and enqueues the call, and the
 * parsed CumulationResponse reaches the caller's callback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.CumulationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 年度积分总和
 */

public class ApiAnnuallyIntegralCount {
    private ApiStore mApiStore;

    public ApiAnnuallyIntegralCount() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("counter/getAnnuallyIntegralCount")
        Call<CumulationResponse> getData(@Query("requestJson") String classId);
    }

    /**
     * accountNo is an int here, unlike the String account numbers in the other requests, so it is
     * written as a JSON number.
     */
    public void getData(int accountNo, ApiCallback<CumulationResponse> callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("accountNo", accountNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call runs asynchronously, so getData returns before the total is known.
        mApiStore.getData(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
