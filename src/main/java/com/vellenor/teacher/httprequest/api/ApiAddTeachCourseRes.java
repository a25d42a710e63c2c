/*
 * Links a resource to a teaching course by sending a GET to teach/addTeachCourseRes, with all
 * values as JSON in requestJson. add combines the caller's account, school and four integer ids
 * with fixed role, resource-type and status codes. It then enqueues the call, and the BaseResponse
 * goes to the caller's ApiCallback through YQHApiCallback.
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
 * 包-课程资源
 */

public class ApiAddTeachCourseRes {
    private ApiStore mApiStore;

    public ApiAddTeachCourseRes() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("teach/addTeachCourseRes")
        Call<BaseResponse> addTeachCourseRes(@Query("requestJson") String accountNo);
    }

    public void add(String operateAccountNo,
                    String belongSchoolId,
                    int tchCourseId,
                    int sysCourseId,
                    int relationSeqId,
                    int resourceId,
                    ApiCallback<BaseResponse> callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("operateAccountNo", operateAccountNo);
            mJSONObject.put("belongSchoolId", belongSchoolId);
            // operateRoleType, resourceType and statusCd are constant codes here (A02, R01 and
            // S04); only the account, the school and the ids vary between calls.
            mJSONObject.put("operateRoleType", "A02");
            // The four ids are primitive ints and go in as JSON numbers. None of them can be null,
            // so each of these keys is always present.
            mJSONObject.put("tchCourseId", tchCourseId);
            mJSONObject.put("sysCourseId", sysCourseId);
            mJSONObject.put("relationSeqId", relationSeqId);
            mJSONObject.put("resourceType", "R01");
            mJSONObject.put("resourceId", resourceId);
            mJSONObject.put("statusCd", "S04");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.addTeachCourseRes(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
