/*
 * Renames a courseware item. modify puts the operator account, the new courseWareName and the
 * numeric courseWareId into a JSON object with the interface credentials. It sends the object as
 * requestJson by GET and reports the BaseResponse to the caller's callback through YQHApiCallback.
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
 *  重命名 微课
 */

public class ApiModifyWarePackageCourseWare {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("resource/modifyWarePackageCourseWare")
        Call<BaseResponse> modifyWarePackageCourseWare(@Query("requestJson") String requestJson);
    }

    public ApiModifyWarePackageCourseWare() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * The name comes before the id here. Because the id is an int and the name a String, swapping
     * them at a call site fails to compile rather than sending wrong data.
     */
    public void modify(String  operateAccountNo,String courseWareName ,int courseWareId,ApiCallback<BaseResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("courseWareName", courseWareName);
            // courseWareId always appears in the JSON as a number, never dropped like a null
            // string.
            obj.put("courseWareId", courseWareId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asynchronous: the rename result is known only when callback is invoked.
        mApiStore.modifyWarePackageCourseWare(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
