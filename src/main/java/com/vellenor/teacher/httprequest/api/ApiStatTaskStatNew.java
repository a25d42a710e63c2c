/*
 * Fetches statistics for one task in one class through the teachNew/statTaskStat route. getStat
 * builds the same JSON payload as ApiStatTaskStat, with the same interface credentials and
 * operator, school, task and class ids. It sends that payload as requestJson on a GET and parses
 * the reply into the same StatTaskStat type. Callers can therefore use either class without
 * changing how they handle the result.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新接口作业统计
 **/

public class ApiStatTaskStatNew {
    private ApiStore mApiStore;

    public ApiStatTaskStatNew() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStatTaskStatNew.ApiStore.class);
    }

    public void getStat(String operateAccountNo, String belongSchoolId, String taskId, String classId, ApiCallback<StatTaskStat> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            // A null argument removes its key from the org.json object, so the server receives no
            // entry for it.
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            object.put("taskId", taskId);
            object.put("classId", classId);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent.
            e.printStackTrace();
        }
        Call call = mApiStore.statTaskStat(object.toString());
        call.enqueue(new YQHApiCallback<StatTaskStat>(apiCallback));
    }

    private interface ApiStore {
        /**
         * This path prefix is the only difference from ApiStatTaskStat; the keys, the parameter
         * name and the response type are the same.
         */
        @GET("teachNew/statTaskStat")
        Call<StatTaskStat> statTaskStat(@Query("requestJson") String requestJson);
    }
}
