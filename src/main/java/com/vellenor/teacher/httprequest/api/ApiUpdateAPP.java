/*
 * Asks the server for the latest module version for a given account, school and class. UpdateAPP
 * builds a JSON payload with fixed interface credentials and a fixed module type. It sends the
 * payload as requestJson on a GET to sysModuleVersion/getLatestModuleVerionUserLevel. The
 * UpdateAPPResponse is delivered to the caller's ApiCallback asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAPPResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiUpdateAPP {
    private ApiStore mApiStore;

    public ApiUpdateAPP() {

        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void UpdateAPP(String accountNo, String schoolId, String classId, ApiCallback<UpdateAPPResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            // moduleType is a literal, so every request from this class asks about the same
            // module; only the account, school and class vary.
            object.put("moduleType", "T08");
            object.put("accountNo", accountNo);
            object.put("schoolId", schoolId);
            object.put("classId", classId);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent with the keys added before
            // it.
            e.printStackTrace();
        }
        Call call = mApiStore.update(object.toString());
        // The call runs asynchronously, so the caller learns the version only inside the callback.
        call.enqueue(new YQHApiCallback<UpdateAPPResponse>(apiCallback));
    }


    private interface ApiStore {
        @GET("sysModuleVersion/getLatestModuleVerionUserLevel")
        Call<UpdateAPPResponse> update(@Query("requestJson") String requestJson);

    }
}
