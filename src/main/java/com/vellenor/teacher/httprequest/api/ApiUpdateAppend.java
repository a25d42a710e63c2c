/*
 * Updates the reply text of an appended comment on an appraisal. updateAppend puts fixed interface
 * credentials, the operator, the school, both ids and the new text into a JSON object. It sends
 * the object's text as requestJson on a GET to public/updateAppend. The BaseResponse is reported
 * asynchronously through the caller's ApiCallback.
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
 * Description: 更新评价点评内容接口
 */
public class ApiUpdateAppend {

    private ApiStore mApiStore;

    public ApiUpdateAppend() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void updateAppend(String operateAccountNo, String belongSchoolId, int appendId, int appraiseId,String replyContent,ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            // appendId and appraiseId are stored as JSON numbers, not strings.
            object.put("appendId", appendId);
            object.put("appraiseId", appraiseId);
            // JSONObject escapes replyContent when serialized, and Retrofit then URL-encodes the
            // whole string, so quotes or non-ASCII text reach the server intact.
            object.put("replyContent", replyContent);

            // The operator's account number is sent a second time under accountNo, so
            // operateAccountNo "A1" also yields accountNo "A1".
            object.put("accountNo", operateAccountNo);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out.
            e.printStackTrace();
        }
        Call call = mApiStore.updateAppend(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore{
        @GET("public/updateAppend")
        Call<BaseResponse> updateAppend(@Query("requestJson") String requestJson);
    }
}
