/*
 * Updates a micro-course package, including its subject and grade. modifty puts the package id,
 * new name, subject type, class grade and class id list into a JSON object with the interface
 * credentials. It sends the object by GET as requestJson. ApiModiftyMicroCoursePackage in this
 * document sends to the same path without the subject and grade keys.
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
 * 修改微课
 */

public class ApiModiftyMicroCourseMultiple  {

    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("resource/modifyMicroCoursePackage")
        Call<BaseResponse> modifyMicroCoursePackage(@Query("requestJson") String requestJson);
    }

    public ApiModiftyMicroCourseMultiple() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * packageId is an int and is always present in the JSON, while any null string argument drops
     * out of it.
     */
    public void modifty(String  operateAccountNo,int packageId,String packageName,String subjectType,String classGrade ,String classIdList,ApiCallback<BaseResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("packageId", packageId);
            obj.put("packageName", packageName);
            obj.put("subjectType", subjectType);
            obj.put("classGrade", classGrade);
            // classIdList is sent as one JSON string, not an array, so any separator between ids
            // is left to the caller.
            obj.put("classIdList", classIdList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is queued asynchronously, and the BaseResponse reaches callback through
        // YQHApiCallback.
        mApiStore.modifyMicroCoursePackage(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
