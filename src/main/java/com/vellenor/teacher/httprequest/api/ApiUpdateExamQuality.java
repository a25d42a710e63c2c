/*
 * Submits an exam quality entry to teach/updateExamQuality. The entry is identified by examId,
 * groupId, examGroupId and seqId and carries a type and qualityType. updateExamQuality puts those
 * values, the operator, school and account, and fixed interface credentials into one JSON object.
 * The object's text goes as requestJson on a GET, and the BaseResponse reaches the caller's
 * ApiCallback asynchronously.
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
 * description: 提交考试试卷质量分析选项
 */
public class ApiUpdateExamQuality {
    private ApiUpdateExamQuality.ApiStore mApiStore;

    public ApiUpdateExamQuality() {
        mApiStore = YQHApiRequest.getInstance().create(ApiUpdateExamQuality.ApiStore.class);
    }

    /**
     * Eight of the nine value arguments are Strings and only seqId is an int. Swapping two String
     * arguments, such as groupId and examGroupId, compiles and sends each under the other's key.
     */
    public void updateExamQuality(String operateAccountNo, String belongSchoolId, String accountNo, String examId, String groupId, String examGroupId, int seqId, String type, String qualityType, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            object.put("accountNo", accountNo);
            object.put("examId", examId);
            object.put("groupId", groupId);
            object.put("examGroupId", examGroupId);
            // seqId is written as a JSON number; the other values go out as strings, and any null
            // one drops its key.
            object.put("seqId", seqId);
            object.put("type", type);
            object.put("qualityType", qualityType);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent.
            e.printStackTrace();
        }
        Call call = mApiStore.updateExamQuality(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        @GET("teach/updateExamQuality")
        Call<BaseResponse> updateExamQuality(@Query("requestJson") String requestJson);
    }
}
