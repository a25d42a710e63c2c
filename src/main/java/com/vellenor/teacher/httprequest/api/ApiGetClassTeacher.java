/*
 * Looks up the teachers of a class at school/getClassTeacher. Only the class id and the fixed
 * credentials go into the JSON, which is sent as requestJson in a GET. The reply comes back as
 * ClassTeacherResponse through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ClassTeacherResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取班级老师接口
 */
public class ApiGetClassTeacher {
    private ApiStore mApiStore;

    public ApiGetClassTeacher() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * No account or school id is sent, so the request differs only by classId. A null classId
     * removes the key, leaving just the credentials.
     */
    public void getClassTeacher(String classId, ApiCallback<ClassTeacherResponse> callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            // On failure the trace is printed and the request is still sent.
            e.printStackTrace();
        }
        mApiStore.getClassTeacher(jsonObject.toString())
                .enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * 获取班级老师
         */
        @GET("school/getClassTeacher")
        Call<ClassTeacherResponse> getClassTeacher(@Query("requestJson") String body);
    }
}
