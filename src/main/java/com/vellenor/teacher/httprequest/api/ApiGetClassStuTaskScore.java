/*
 * Retrieves task statistics for every student of a class, including basic student data and scores,
 * from teach/getClassStuTaskScore. It takes the same four ids as ApiEvaluationStatTaskStat and
 * builds the same JSON. It does not keep the Call, so once enqueued the request cannot be reached
 * through this class.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ClassStuTaskScoreResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取班级的所有学生的作业统计
 */
public class ApiGetClassStuTaskScore
{
    private ApiStore mApiStore;

    public ApiGetClassStuTaskScore() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The call returns at once and the result arrives later through callback. A null id drops its
     * key from the JSON.
     */
    public void getData(String operateAccountNo, String belongSchoolId, String taskId, String classId, ApiCallback<ClassStuTaskScoreResponse> callback)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

	        jsonObject.put("operateAccountNo", operateAccountNo);
	        jsonObject.put("belongSchoolId", belongSchoolId);
	        jsonObject.put("taskId", taskId);

	        jsonObject.put("classId", classId);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request is sent anyway.
            e.printStackTrace();
        }
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * 查询班级的所有学生的作业统计数据，学生的基本信息与成绩信息
         */
        @GET("teach/getClassStuTaskScore")
        Call<ClassStuTaskScoreResponse> getData(@Query("requestJson") String body);

    }
}
