/*
 * Adds one resource to an existing micro-course package by sending a GET to
 * resource/addMicroCoursePackageResource, with all values as JSON in requestJson. add packs the
 * course-ware name, both URLs, the school and area codes, the target packageId and a fixed
 * resourceType. It then enqueues the call and passes the BaseResponse to the caller's ApiCallback
 * through YQHApiCallback.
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
 * 微课包
 */

public class ApiAddMicroCoursePackageResource {
    private ApiStore mApiStore;

    public ApiAddMicroCoursePackageResource() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("resource/addMicroCoursePackageResource")
        Call<BaseResponse> addMicroCoursePackageResource(@Query("requestJson") String accountNo);
    }

    public void add(String operateAccountNo,
                    String courseWareName,
                    String url,
                    String imgUrl,
                    String belongSchoolId,
                    String belongAreaCode,
                    int packageId,
                    ApiCallback<BaseResponse> callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("operateAccountNo", operateAccountNo);
            mJSONObject.put("courseWareName", courseWareName);
            // url and imgUrl sit inside the JSON string, and Retrofit URL-encodes that string as a
            // whole. Their own slashes and query characters therefore travel as part of the single
            // requestJson value.
            mJSONObject.put("url", url);
            mJSONObject.put("imgUrl", imgUrl);
            mJSONObject.put("belongSchoolId", belongSchoolId);
            mJSONObject.put("belongAreaCode", belongAreaCode);
            mJSONObject.put("packageId", packageId);
            // resourceType is fixed at R01 for every resource added here.
            mJSONObject.put("resourceType", "R01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.addMicroCoursePackageResource(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
