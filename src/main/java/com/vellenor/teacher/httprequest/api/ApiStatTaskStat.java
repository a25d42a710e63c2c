/*
 * Fetches statistics for one task in one class. getStat puts a fixed interface user, the password
 * from InterfaceParameters, and the operator, school, task and class ids into a JSON object. It
 * sends the object's text as requestJson on a GET to teach/statTaskStat. The parsed StatTaskStat
 * reaches the caller's ApiCallback asynchronously.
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
 * Description: 获取学生作业知识点情况结果
 */
public class ApiStatTaskStat {
    private ApiStatTaskStat.ApiStore mApiStore;

    public ApiStatTaskStat() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStatTaskStat.ApiStore.class);
    }

    public void getStat(String operateAccountNo, String belongSchoolId, String taskId, String classId, ApiCallback<StatTaskStat> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            // The interface user is a fixed literal, and the password is read from
            // InterfaceParameters each time the method runs.
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            object.put("taskId", taskId);
            object.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call call = mApiStore.statTaskStat(object.toString());
        // enqueue returns immediately, and the result arrives later through the YQHApiCallback
        // wrapper around the caller's callback.
        call.enqueue(new YQHApiCallback<StatTaskStat>(apiCallback));
    }

    private interface ApiStore {
        @GET("teach/statTaskStat")
        Call<StatTaskStat> statTaskStat(@Query("requestJson") String requestJson);
    }
}
