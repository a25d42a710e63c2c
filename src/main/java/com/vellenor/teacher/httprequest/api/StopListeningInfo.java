/*
 * Cancels a scheduled listening session. stopListeningInfo puts fixed interface credentials, the
 * account, the school and the listening id into a JSON object. It sends the object's text as
 * requestJson on a GET to operate/stopListeningInfo. The BaseResponse is reported asynchronously
 * through the caller's ApiCallback.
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
 * Description: 视频听课-老师端：删除视频课程听课安排
 */
public class StopListeningInfo {
    private ApiStore mApiStore;

    public StopListeningInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void stopListeningInfo(String accountNo, String belongSchoolId, int listeningId, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            // The accountNo argument is sent under the key operateAccountNo; no separate accountNo
            // key is included.
            object.put("operateAccountNo", accountNo);
            object.put("belongSchoolId", belongSchoolId);
            // listeningId is written as a JSON number, so 12 appears as "listeningId":12.
            object.put("listeningId", listeningId);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent.
            e.printStackTrace();
        }
        Call call = mApiStore.stopListeningInfo(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore{
        @GET("operate/stopListeningInfo")
        Call<BaseResponse> stopListeningInfo(@Query("requestJson") String requestJson);
    }
}
