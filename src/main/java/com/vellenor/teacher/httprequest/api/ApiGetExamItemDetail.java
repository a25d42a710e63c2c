/*
 * Requests the detail of a written or spoken exam paper from teach/getExamItemDetail. getData
 * combines fixed interface login fields with the caller's ids into a JSON object and sends its
 * text as the requestJson query parameter. classId is added only when it is non-empty. The
 * Retrofit ApiStore built in the constructor runs the call asynchronously, and YQHApiCallback
 * hands the ExamItemDetailResponse to the caller's ApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.utils.EmptyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取 笔头试卷 口语试卷详情
 */
public class ApiGetExamItemDetail {
    /**
     * Retrofit-generated ApiStore, set in the constructor and used for every request.
     */
    private ApiStore mApiStore;

    public ApiGetExamItemDetail() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取 笔头试卷 口语试卷详情
     *
     * @param operateAccountNo 关联帐号
     * @param belongSchoolId   所属学校id
     * @param taskId           单元任务id
     * @param examId           对应资源图层ID
     * @param classId          班级id
     * @param groupId          分组id
     * @param callback         接口回调
     */
    public void getData(String operateAccountNo, String belongSchoolId, String taskId, String examId,
                        String classId, String groupId,
                        ApiCallback<ExamItemDetailResponse> callback) {
        // Keys are put one by one; a null value makes org.json drop that key, so null ids other
        // than classId are also omitted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("taskId", taskId);
            // groupId is always put, unlike classId below, which is conditional.
            jsonObject.put("groupId", groupId);
            jsonObject.put("examId", examId);
            // classId is sent only when EmptyUtils reports it as not empty; otherwise the key is
            // left out of the request entirely.
            if (EmptyUtils.isNotEmpty(classId))
                jsonObject.put("classId", classId);
        } catch (JSONException e) {
            // On a put failure only the trace is printed, and the request still goes out.
            e.printStackTrace();
        }
        // enqueue returns at once, and the response arrives through the wrapped callback.
        mApiStore.getDetail(jsonObject.toString()).enqueue(new YQHApiCallback<ExamItemDetailResponse>(callback));
    }

    /**
     * GET whose single query parameter requestJson holds the serialized body.
     */
    private interface ApiStore {
        /**
         * 获取试卷详情
         */
        @GET("teach/getExamItemDetail")
        Call<ExamItemDetailResponse> getDetail(@Query("requestJson") String requestJson);
    }
}
