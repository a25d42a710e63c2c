/*
 * Deletes a micro-course package. delete builds a JSON object from the fixed interface user, the
 * shared password, the operator account and packageId. It sends that object's text as the
 * requestJson query of a GET and hands the asynchronous reply to the caller's callback.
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

public class ApiDelMicroCoursePackage {

    private ApiStore mApiStore;

    public ApiDelMicroCoursePackage () {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("resource/delMicroCoursePackage")
        Call<BaseResponse> delMicroCoursePackage(
                @Query("requestJson") String strJson);
    }

    public void delete(String operateAccountNo,
                       int packageId,
                       final ApiCallback<BaseResponse> callback) {

        // Only four keys are sent. No school or class id is included, unlike several other
        // requests in this package.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser","runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo",operateAccountNo);
            jsonObject.put("packageId",packageId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = jsonObject.toString();

        // enqueue returns immediately, and the outcome arrives later through YQHApiCallback
        // wrapping the given callback.
        Call<BaseResponse> call = mApiStore.delMicroCoursePackage(strJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
