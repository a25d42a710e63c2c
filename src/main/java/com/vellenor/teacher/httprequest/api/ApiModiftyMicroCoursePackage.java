/*
 * Updates a micro-course package's name and class list. modifty builds a JSON object from the
 * operator account, package id, name and class id list plus the interface credentials. It sends
 * the object as the requestJson query of a GET and returns the BaseResponse to the callback
 * asynchronously through YQHApiCallback.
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
 * 修改微课包
 */

public class ApiModiftyMicroCoursePackage  {

    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        /**
         * Shares this path with ApiModiftyMicroCourseMultiple; the two classes differ only in
         * which keys the JSON carries.
         */
        @GET("resource/modifyMicroCoursePackage")
        Call<BaseResponse> modifyMicroCoursePackage(@Query("requestJson") String requestJson);
    }

    public ApiModiftyMicroCoursePackage() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void modifty(String  operateAccountNo,int packageId,String packageName ,String classIdList,ApiCallback<BaseResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("packageId", packageId);
            obj.put("packageName", packageName);
            // classIdList goes out as a single JSON string value, formatted by the caller.
            obj.put("classIdList", classIdList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // modifty returns before the server replies; the result arrives only through callback.
        mApiStore.modifyMicroCoursePackage(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
