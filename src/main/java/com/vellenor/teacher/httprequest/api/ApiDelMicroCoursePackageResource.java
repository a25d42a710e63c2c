/*
 * Removes one resource, identified by seqId, from a micro-course package. It sends the fixed
 * interface user, the shared password, the operator account and that id as a JSON string in the
 * requestJson query of a GET. The result comes back asynchronously.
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

public class ApiDelMicroCoursePackageResource {

    private ApiStore mApiStore;

    public ApiDelMicroCoursePackageResource () {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("resource/delMicroCoursePackageResource")
        Call<BaseResponse> delMicroCoursePackageResource(
                @Query("requestJson") String strJson);
    }

    public void del(String operateAccountNo,
                       int seqId,
                       final ApiCallback<BaseResponse> callback) {

        // This is the same payload shape as the package deletion, but the id key is seqId and the
        // endpoint targets a single resource entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser","runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo",operateAccountNo);
            jsonObject.put("seqId",seqId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = jsonObject.toString();

        // Each call builds and enqueues its own Call, so repeated deletions run independently.
        Call<BaseResponse> call = mApiStore.delMicroCoursePackageResource(strJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
