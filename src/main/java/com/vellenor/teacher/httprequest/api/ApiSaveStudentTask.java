/*
 * Submits a student task record. saveStuTask puts the operator, school, student account, course
 * id, operation type, task id and duration into a JSON object, all as strings, with the interface
 * credentials. It sends the object as the requestJson query of a GET to the teach path. The
 * BaseResponse reaches the caller's callback asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 学生任务提交接口
 */

public class ApiSaveStudentTask {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("teach/saveStudentTask")
        Call<BaseResponse> saveStuTask(@Query("requestJson") String requestJson);
    }

    public ApiSaveStudentTask() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     *
     * @param operateAccountNo   操作人ID
     * @param belongSchoolId  所属学校的ID
     * @param accountNo        账号
     * @param tchCourseId
     * @param operType          类型
     * @param taskId
     * @param duration
     * @param callback
     */
    public void saveStuTask(String operateAccountNo, String belongSchoolId, String accountNo, String tchCourseId,
                            String operType, String taskId,String duration, ApiCallback<BaseResponse> callback) {
        // Every argument is a String, so a null one is dropped from the JSON rather than sent as
        // null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("belongSchoolId", belongSchoolId);
            obj.put("accountNo", accountNo);
            obj.put("tchCourseId", tchCourseId);
            // operType is passed straight through, so the caller picks the kind of save and
            // nothing here restricts it.
            obj.put("operType", operType);
            obj.put("taskId", taskId);
            // duration goes into the JSON as text, e.g. "120" rather than 120, so callers must
            // format it the way the server reads it.
            obj.put("duration", duration);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is queued asynchronously; the submission is confirmed only when callback
        // receives the BaseResponse.
        mApiStore.saveStuTask(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
