/*
 * Creates a student assignment by sending a GET to teach/addStudentTask, with the test paper,
 * course, origin, duration and name packed as JSON in requestJson. AddStudentTask builds the JSON,
 * enqueues the call and routes the typed AddStudentTaskResponse to the caller's callback via
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.AddStudentTaskResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 创建作业
 */

public class ApiAddStudentTask {
    private ApiStore mApiStore;

    public ApiAddStudentTask() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("teach/addStudentTask")
        Call<AddStudentTaskResponse> AddStudentTask(@Query("requestJson") String interUser);
    }

    public void AddStudentTask(String operateAccountNo ,String belongSchoolId,String testPaperId,String tchCourseId,String taskOrigin,String duration,String taskName, ApiCallback<AddStudentTaskResponse> callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser","runLfb");
            mJSONObject.put("interPwd",InterfaceParameters.interPwd);
            mJSONObject.put("operateAccountNo",operateAccountNo);
            mJSONObject.put("belongSchoolId",belongSchoolId);
            mJSONObject.put("testPaperId",testPaperId);
            mJSONObject.put("tchCourseId",tchCourseId);
            mJSONObject.put("taskOrigin",taskOrigin);
            // duration is taken and sent as a string, so the JSON carries it quoted rather than as
            // a number.
            mJSONObject.put("duration",duration);
            mJSONObject.put("taskName",taskName);

        } catch (JSONException e) {
            // If any put throws, the trace is printed and the request still goes out with the keys
            // added before the failure.
            e.printStackTrace();
        }
        mApiStore.AddStudentTask(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
