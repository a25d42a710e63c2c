/*
 * Submits a sub-group assignment (subGroupId, accountNo and identityType for an operator and
 * school) to teach/setSubGroupStudentType. Both public methods build the same six-key JSON object
 * and put its text into the requestJson query parameter of a GET. setSubGroup enqueues the call at
 * once and reports back through the caller's ApiCallback. setSubGroupExecute instead hands the
 * unstarted Call to a SimpleResult, so the caller decides when it runs. The ApiStore
 * implementation is obtained in the constructor and shared by both methods.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.base.SimpleResult;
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
 * Description: 班级分层-合班设置组别
 */
public class ApiSetSubGroup {
    /**
     * Set once per instance; each method call asks it for a fresh Call, so one instance can send
     * many requests.
     */
    private ApiSetSubGroup.ApiStore mApiStore;

    public ApiSetSubGroup() {
        mApiStore = YQHApiRequest.getInstance().create(ApiSetSubGroup.ApiStore.class);
    }

    public void setSubGroup(String operateAccountNo, String belongSchoolId, String subGroupId, String accountNo, String identityType, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing null, so a
            // null argument such as subGroupId leaves that key out of the request.
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            object.put("subGroupId", subGroupId);
            object.put("accountNo", accountNo);
            object.put("identityType", identityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is serialized to a single string, which Retrofit URL-encodes into the query
        // string.
        Call call = mApiStore.update(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    public SimpleResult<BaseResponse> setSubGroupExecute(String operateAccountNo, String belongSchoolId, String subGroupId, String accountNo, String identityType) {

        JSONObject object = new JSONObject();
        try {
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", operateAccountNo);
            object.put("belongSchoolId", belongSchoolId);
            object.put("subGroupId", subGroupId);
            object.put("accountNo", accountNo);
            object.put("identityType", identityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call call = mApiStore.update(object.toString());
        // Nothing is sent here; the Call goes to SimpleResult unstarted, and the request happens
        // only when that wrapper runs it.
        return new SimpleResult<>(call);
    }

    private interface ApiStore {
        @GET("teach/setSubGroupStudentType")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }
}
