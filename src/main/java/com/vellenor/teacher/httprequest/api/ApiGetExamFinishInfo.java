/*
 * Asks teach/getExamFinishInfo for the completion status of one exam within a task.
 * getExamFinishInfo builds a JSON body from its arguments, fixed interface login fields and the
 * current class id read from CommonDatas. It serializes that body into the requestJson query
 * parameter of a GET through the Retrofit ApiStore made in the constructor. The parsed
 * GetExamFinishInfoResponse reaches the caller's ApiCallback asynchronously through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 完成情况
 */
public class ApiGetExamFinishInfo {
    /**
     * Retrofit-generated ApiStore, built once per instance in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetExamFinishInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * hasAccountNo decides whether accountNo is sent at all, so callers can pass any accountNo
     * when hasAccountNo is false.
     */
    public void getExamFinishInfo(String operateAccountNo, String accountNo, String belongSchoolId,
                                  String taskId, String examId, boolean hasAccountNo, String tchCourseId,
                                  ApiCallback<GetExamFinishInfoResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            // When hasAccountNo is false the accountNo key is absent from the request, whatever
            // accountNo holds.
            if (hasAccountNo) {
                jsonObject.put("accountNo", accountNo);
            }
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("taskId", taskId);
            jsonObject.put("examId", examId);
            jsonObject.put("tchCourseId", tchCourseId);
            // classId is not a parameter; it is read from CommonDatas at call time, so it follows
            // whichever class is current when the method runs.
            jsonObject.put("classId", CommonDatas.getClassId());
        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent with the keys set
            // before it.
            e.printStackTrace();
        }

        // Asynchronous; the callback receives the result after this method has returned.
        mApiStore.getExamFinishInfo(jsonObject.toString()).enqueue(new YQHApiCallback<GetExamFinishInfoResponse>(callback));
    }

    /**
     * GET carrying the serialized JSON as the requestJson query parameter.
     */
    private interface ApiStore {
        /**
         * 获取试卷完成情况
         */
        @GET("teach/getExamFinishInfo")
        Call<GetExamFinishInfoResponse> getExamFinishInfo(@Query("requestJson") String requestJson);
    }
}
