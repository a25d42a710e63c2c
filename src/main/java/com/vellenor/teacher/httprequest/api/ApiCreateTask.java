/*
 * Assigns a task. createTask copies its seventeen string arguments, the fixed interface user, the
 * shared password and a fixed sysTypeCd into one JSON object. It writes a copy without the
 * password to the file log, then sends the full object as the requestJson query of a POST. The
 * result is parsed as a CreateCourseTaskResponse and delivered asynchronously through the wrapped
 * callback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.CreateCourseTaskResponse;
import com.vellenor.teacher.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ApiCreateTask {
    private ApiStore mApiStore;

    public ApiCreateTask() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * A POST with only a Query parameter carries the JSON in the URL and sends no form body.
         */
        @POST("teach/createCourseTask")
        Call<CreateCourseTaskResponse> createTask(@Query("requestJson") String strJson);
    }
    /**
     * 布置任务
     **/
    public void createTask(String operateAccountNo,
                           String belongSchoolId,
                           String tchCourseId,
                           String tastOrigin,
                           String taskName,
                           String tastType,
                           String resourceType,
                           String resourceId,
                           String testPaperId,
                           String duration,
                           String statusCd,
                           String classCount,
                           String des,
                           String classTaskInfo1,
                           String subgroupIdList1,
                           String accountNoList1,
                           String sendRange,

                           final ApiCallback<CreateCourseTaskResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // Key names are used as they stand, including tastOrigin and tastType. Any null
            // argument removes its key instead of storing null.
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("tastOrigin", tastOrigin);
            jsonObject.put("taskName", taskName);
            jsonObject.put("tastType", tastType);
            jsonObject.put("resourceType", resourceType);
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("testPaperId", testPaperId);
            jsonObject.put("duration", duration);
            jsonObject.put("statusCd", statusCd);
            jsonObject.put("classCount", classCount);
            jsonObject.put("des", des);
            jsonObject.put("classTaskInfo1", classTaskInfo1);
            jsonObject.put("subgroupIdList1", subgroupIdList1);
            jsonObject.put("accountNoList1", accountNoList1);
            jsonObject.put("sysTypeCd", "S01");
            jsonObject.put("sendRange", sendRange);
            // 日志中不输出接口密码
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("interPwd");
            LogUtils.fileI("试卷创建参数"+logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonObject still holds interPwd here. The request is sent even if building or logging
        // the copy failed, since the catch only prints.
        Call<CreateCourseTaskResponse> call = mApiStore.createTask(jsonObject.toString());
        call.enqueue(new YQHApiCallback<CreateCourseTaskResponse>(callback));
    }

}
