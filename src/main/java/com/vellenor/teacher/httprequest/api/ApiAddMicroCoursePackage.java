/*
 * Creates a micro-course package with one GET to resource/addMicroCoursePackage, the fields packed
 * as JSON in requestJson. The constructor builds the Retrofit proxy. add builds the JSON, enqueues
 * the call and forwards the BaseResponse to the caller's callback via YQHApiCallback.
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

public class ApiAddMicroCoursePackage {
    private ApiStore mApiStore;

    public ApiAddMicroCoursePackage() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("resource/addMicroCoursePackage")
        Call<BaseResponse> addMicroCoursePackage(@Query("requestJson") String classId);
    }

    public void add(String operateAccountNo,
                    String packageName,
                    String subjectType,
                    String classGrade,
                    String classIdList,
                    ApiCallback<BaseResponse> callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("operateAccountNo", operateAccountNo);
            mJSONObject.put("packageName", packageName);
            mJSONObject.put("subjectType", subjectType);
            mJSONObject.put("classGrade", classGrade);
            // classIdList goes into the JSON as one string value, not as a JSON array, so any
            // joining of several class ids happens before this call.
            mJSONObject.put("classIdList", classIdList);
            // remark is always sent as an empty string.
            mJSONObject.put("remark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.addMicroCoursePackage(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
