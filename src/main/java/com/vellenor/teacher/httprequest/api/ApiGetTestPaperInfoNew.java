/*
 * Fetches exam information for a test paper tied to a task. getTestPaperInfo builds the
 * requestJson object from the fixed interface credentials and the four ids, then sends it by GET
 * to the teachNew path. The TestPaperInfoResponse reaches the caller asynchronously through
 * YQHApiCallback.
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

public class ApiGetTestPaperInfoNew {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        /**
         * Returns the same response type as ApiGetTestPaperInfo in this document, but under the
         * teachNew path.
         */
        @GET("teachNew/getTestPaperExamInfo")
        Call<TestPaperInfoResponse> getTestPaperExamInfo(@Query("requestJson") String requestJson);
    }

    public ApiGetTestPaperInfoNew() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void getTestPaperInfo(String operateAccountNo, String belongSchoolId, String testPaperId,String taskId, ApiCallback<TestPaperInfoResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("belongSchoolId", belongSchoolId);
            obj.put("testPaperId", testPaperId);
            // taskId is the one key this request adds to the test-paper query; a null taskId drops
            // the key from the JSON.
            obj.put("taskId", taskId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // enqueue runs the call asynchronously and returns immediately, so callers must not expect
        // the response when this method ends.
        mApiStore.getTestPaperExamInfo(obj.toString()).enqueue(new YQHApiCallback<TestPaperInfoResponse>(callback));
    }
}
