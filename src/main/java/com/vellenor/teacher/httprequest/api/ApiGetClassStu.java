/*
 * Fetches the students of one class from school/getClassStudent. GetClassStu puts the fixed
 * credentials, the operator's account and school, and the class id into one JSON object. It sends
 * that text as the requestJson query parameter of a GET, and the reply is parsed as
 * GetClassStuResponse and delivered asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取班级学生接口
 */
public class ApiGetClassStu {
    private ApiStore mApiStore;

    public ApiGetClassStu() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * A null argument leaves its key out of the JSON, because JSONObject.put with null removes the
     * key.
     */
    public void GetClassStu(String operateAccountNo, String belongSchoolId, String classId, ApiCallback<GetClassStuResponse> callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            // On failure the trace is printed and the request still goes out with the keys put so
            // far.
            e.printStackTrace();
        }

        mApiStore.getClassStu(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }
    private interface ApiStore {

        @GET("school/getClassStudent")
        Call<GetClassStuResponse> getClassStu(@Query("requestJson") String body);

    }
}
