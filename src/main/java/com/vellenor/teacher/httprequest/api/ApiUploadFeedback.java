/*
 * Submits a new problem report. uploadFeedback puts the account number, problem type, title,
 * origin and contact into a JSON object. It sends the object's text as requestJson on a GET to
 * oprParentFeedback/uploadFeedback. The UploadFeedbackResponse is passed to the caller's
 * ApiCallback asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.UploadFeedbackResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description: 提交问题反馈
 */
public class ApiUploadFeedback {
    private ApiStore mApiStore;

    public ApiUploadFeedback() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void uploadFeedback(String accountNo, String problemType, String problemTitle, String problemOrigin, String telOrQQ, ApiCallback<UploadFeedbackResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("accountNo", accountNo);
            object.put("problemType", problemType);
            object.put("problemTitle", problemTitle);
            object.put("problemOrigin", problemOrigin);
            // The contact is sent as given, with no format check; a null value drops the key.
            object.put("telOrQQ", telOrQQ);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent.
            e.printStackTrace();
        }
        // The whole payload rides in the query string, so a long title lengthens the request URL
        // accordingly.
        Call call = mApiStore.uploadFeedback(object.toString());
        call.enqueue(new YQHApiCallback<UploadFeedbackResponse>(apiCallback));
    }

    private interface ApiStore {
        @GET("oprParentFeedback/uploadFeedback")
        Call<UploadFeedbackResponse> uploadFeedback(@Query("requestJson") String requestJson);
    }
}
