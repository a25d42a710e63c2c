/*
 * Creates a listening-and-evaluation record with one GET to operate/addListeningInfo, all fields
 * packed as a JSON string in the requestJson query parameter. The constructor builds the Retrofit
 * ApiStore proxy once. addListeningInfo builds the JSON and enqueues the call asynchronously,
 * handing the result to the caller's ApiCallback through a YQHApiCallback wrapper.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.AddListeningInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 添加听评课记录
 */

public class AddListeningInfo {

    private ApiStore mApiStore;

    public AddListeningInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("operate/addListeningInfo")
        Call<AddListeningInfoResponse> addListeningInfo(@Query("requestJson") String subjectType);
    }

    public void addListeningInfo(String operateAccountNo, String belongSchoolId, String roleType, String name, String accountNo, String subjectType, String classId,
                        ApiCallback<AddListeningInfoResponse> callback) {
        // Retrofit URL-encodes the serialized JSON into requestJson; org.json's put drops a key
        // whose value is null, so a null argument is simply absent from the request.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("operateAccountNo", operateAccountNo);
            mJSONObject.put("belongSchoolId", belongSchoolId);
            // The accountNo key carries operateAccountNo, while the accountNo parameter is sent
            // under teacherAccountNo below.
            mJSONObject.put("accountNo", operateAccountNo); //听评课人
            mJSONObject.put("roleType", roleType);          //角色id
            mJSONObject.put("name", name);
            mJSONObject.put("teacherAccountNo", accountNo);  //教师id
            mJSONObject.put("subjectType", subjectType);
            mJSONObject.put("classId", classId);
        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the call is still sent with the keys
            // added up to that point.
            e.printStackTrace();
        }
        mApiStore.addListeningInfo(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
}
