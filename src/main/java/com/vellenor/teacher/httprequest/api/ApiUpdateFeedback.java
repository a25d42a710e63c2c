/*
 * Updates a feedback record on oprParentFeedback/updateFeedback. updateFeedback always sends the
 * feedback id and status. It adds the solved flag and score only when isEvaluation is true. The
 * JSON text goes as requestJson on a GET, and the BaseResponse is reported asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description: 修改反馈
 */
public class ApiUpdateFeedback {

    private ApiStore mApiStore;

    public ApiUpdateFeedback() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void updateFeedback(int feedbackId, String feedbackStatus, String problemSolved, int evaluationScore, boolean isEvaluation, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            // feedbackId, and evaluationScore when it is included, are written as JSON numbers.
            object.put("feedbackId", feedbackId);
            object.put("feedbackStatus", feedbackStatus);
            // When isEvaluation is false, problemSolved and evaluationScore are ignored. For
            // example, feedbackId 7 with status "X" sends only
            // {"feedbackId":7,"feedbackStatus":"X"}.
            if (isEvaluation) {
                object.put("problemSolved", problemSolved);
                object.put("evaluationScore", evaluationScore);
            }
        } catch (JSONException e) {
            // A failed put is only printed; the request goes out with the keys added so far.
            e.printStackTrace();
        }
        Call call = mApiStore.updateFeedback(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        @GET("oprParentFeedback/updateFeedback")
        Call<BaseResponse> updateFeedback(@Query("requestJson") String requestJson);
    }
}
