/*
 * Fetches one course task's detail from teachNew/getCourseTaskDetail. The request body is the same
 * as the one ApiGetCourseTaskDetail sends to teach/getCourseTaskDetail, and both parse the reply
 * as CourseDetailResponse. The constructor builds the Retrofit ApiStore, and getCourseDetailNew
 * serializes the identifiers and fixed login fields into the requestJson query parameter. The
 * result reaches the caller's ApiCallback asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetCourseTaskDetailNew {
    /**
     * Retrofit-generated ApiStore, set in the constructor and reused for each request.
     */
    private ApiStore mApiStore;

    public ApiGetCourseTaskDetailNew() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取层底单元详情 teachNew/getCourseTaskDetail
     *
     * @param operateAccountNo 当前操作人
     * @param operateRoleType  当前操作人角色
     * @param belongSchoolId   所属学校id
     * @param accountNo        所属用户id
     * @param tchCourseId      课程标识
     * @param taskId           单元任务id
     */
    public void getCourseDetailNew(String operateAccountNo, String operateRoleType, String belongSchoolId, String accountNo,
                                   String tchCourseId, String taskId,
                                   ApiCallback<CourseDetailResponse> callback) {
        // The body names a single task through tchCourseId and taskId; no paging keys are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed interface user and password from InterfaceParameters lead every request body.
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("operateRoleType", operateRoleType);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("accountNo", accountNo);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("taskId", taskId);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request is sent with the keys added so
            // far.
            e.printStackTrace();
        }

        // The diamond infers CourseDetailResponse from the callback's type; enqueue returns
        // immediately and the callback runs later.
        mApiStore.getCourseDetail(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    /**
     * The path differs from the one in ApiGetCourseTaskDetail; the query parameter and response
     * type are the same.
     */
    private interface ApiStore {
        /**
         * 获取层底单元详情
         */
        @GET("teachNew/getCourseTaskDetail")
        Call<CourseDetailResponse> getCourseDetail(@Query("requestJson") String requestJson);
    }
}
