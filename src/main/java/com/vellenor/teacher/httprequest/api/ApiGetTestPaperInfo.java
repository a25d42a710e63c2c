/*
 * Requests exam information for one test paper. getTestPaperInfo puts the operator account, school
 * id and paper id into one JSON object along with the fixed interface credentials. It sends that
 * object as the requestJson query of a GET and hands the asynchronous TestPaperInfoResponse to the
 * caller's callback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取作业信息
 */

public class ApiGetTestPaperInfo {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        /**
         * The whole request travels as one URL-encoded query parameter named requestJson, so a
         * large JSON object lengthens the URL.
         */
        @GET("resource/getTestPaperExamInfo")
        Call<TestPaperInfoResponse> getTestPaperExamInfo(@Query("requestJson") String requestJson);
    }

    public ApiGetTestPaperInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * Returns at once; the result arrives later through callback. A null id leaves its key out of
     * the JSON, because JSONObject.put removes the key for a null value.
     */
    public void getTestPaperInfo(String operateAccountNo, String belongSchoolId, String testPaperId, ApiCallback<TestPaperInfoResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("belongSchoolId", belongSchoolId);
            obj.put("testPaperId", testPaperId);


        } catch (JSONException e) {
            // A failed put only prints the trace, and the request is still sent with the keys
            // added before the failure.
            e.printStackTrace();
        }

        mApiStore.getTestPaperExamInfo(obj.toString()).enqueue(new YQHApiCallback<TestPaperInfoResponse>(callback));
    }
}
