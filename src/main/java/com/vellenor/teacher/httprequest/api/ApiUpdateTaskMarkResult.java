/*
 * Saves a marking result for one task item. update builds a JSON payload from fixed interface
 * credentials, the current account from CommonDatas, and the caller's seqId, markResult and type.
 * It then writes one file log line. Finally it sends the payload as requestJson on a POST to
 * teach/updateTaskMarkResult and reports the BaseResponse asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ApiUpdateTaskMarkResult {

    private ApiStore mApiStore;

    public ApiUpdateTaskMarkResult() {
        mApiStore = YQHApiRequest.getInstance().create(ApiUpdateTaskMarkResult.ApiStore.class);
    }

    public void update(int seqId, String markResult, String type, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            // The operator comes from CommonDatas when the method runs, not from the caller, so it
            // is whatever account id is held there at that moment.
            object.put("operateAccountNo", CommonDatas.getAccountId());

            // seqId is a JSON number; markResult and type are strings, and a null one drops its
            // key.
            object.put("seqId", seqId);
            object.put("markResult", markResult);
            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // log only the marking parameters, never the interface password
        LogUtils.fileI("批改更新接口参数" + "seqId=" + seqId + ", markResult=" + markResult + ", type=" + type);
        // The log line is written before the call is queued, so it is recorded even if the request
        // later fails.
        Call call = mApiStore.update(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * Despite the POST, the JSON travels in the URL query string, and the request has no body.
         */
        @POST("teach/updateTaskMarkResult")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }

}
