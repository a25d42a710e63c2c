/*
 * Fetches the detail of one layer task for in-class interaction from teach/getLayerTaskInfoDetail.
 * getData takes only the task id and fills the operator, school, course and class from CommonDatas
 * at call time. It sends the JSON text as the requestJson query parameter through the Retrofit
 * ApiStore created in the constructor. The GetLayerTaskInfoDetailResponse arrives asynchronously
 * through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 课堂互动 层底任务详情
 */

public class ApiGetLayerTaskInfoDetail {
    /**
     * Retrofit-generated ApiStore, built in the constructor and reused.
     */
    private ApiStore mApiStore;

    public ApiGetLayerTaskInfoDetail() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The caller supplies only taskId; every other identifier is whatever CommonDatas holds at the
     * moment of the call.
     */
    public void getData(int taskId, ApiCallback<GetLayerTaskInfoDetailResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // These four CommonDatas values are read on each call, so a change of course or class
            // there changes later requests.
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("tchCourseId", CommonDatas.getCourseId());
            jsonObject.put("classId", CommonDatas.getClassId());
            // taskId is an int and goes into the JSON as a number, not a string.
            jsonObject.put("taskId", taskId);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request still goes out.
            e.printStackTrace();
        }

        // Asynchronous; this method returns before the response is delivered.
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<GetLayerTaskInfoDetailResponse>(callback));
    }

    /**
     * GET with a single requestJson query parameter.
     */
    private interface ApiStore {
        /**
         * 课堂互动 层底任务详情
         */
        @GET("teach/getLayerTaskInfoDetail")
        Call<GetLayerTaskInfoDetailResponse> getData(@Query("requestJson") String requestJson);

    }

}
