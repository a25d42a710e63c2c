/*
 * Fetches the detail of one course task from teach/getCourseTaskDetail. The constructor builds the
 * Retrofit ApiStore, and getCourseDetail turns the caller's six identifiers plus fixed interface
 * login fields into a JSON string. That string is sent as the requestJson query parameter, and the
 * asynchronous CourseDetailResponse is delivered to the caller's ApiCallback through
 * YQHApiCallback. ApiGetCourseTaskDetailNew builds the same request but targets
 * teachNew/getCourseTaskDetail.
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

public class ApiGetCourseTaskDetail {
    /**
     * Retrofit-generated ApiStore, created in the constructor and used by every call from this
     * instance.
     */
    private ApiStore mApiStore;

    public ApiGetCourseTaskDetail() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取层底单元详情 teach/getCourseTaskDetail
     *
     * @param operateAccountNo 当前操作人
     * @param operateRoleType  当前操作人角色
     * @param belongSchoolId   所属学校id
     * @param accountNo        所属用户id
     * @param tchCourseId      课程标识
     * @param taskId           单元任务id
     */
    public void getCourseDetail(String operateAccountNo, String operateRoleType, String belongSchoolId, String accountNo,
                                String tchCourseId, String taskId,
                                ApiCallback<CourseDetailResponse> callback) {
        // No paging keys are sent here; the request names a single task by tchCourseId and taskId.
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed interface user and password from InterfaceParameters, present in every request
            // body.
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("operateRoleType", operateRoleType);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("accountNo", accountNo);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("taskId", taskId);
        } catch (JSONException e) {
            // A failed put only prints the trace; the request still goes out with whatever keys
            // were already set.
            e.printStackTrace();
        }

        // enqueue is asynchronous, so this method returns before the server answers.
        mApiStore.getCourseDetail(jsonObject.toString()).enqueue(new YQHApiCallback<CourseDetailResponse>(callback));
    }

    /**
     * GET with the JSON body carried in the requestJson query parameter.
     */
    private interface ApiStore {
        /**
         * 获取层底单元详情
         */
        @GET("teach/getCourseTaskDetail")
        Call<CourseDetailResponse> getCourseDetail(@Query("requestJson") String requestJson);
    }
}
