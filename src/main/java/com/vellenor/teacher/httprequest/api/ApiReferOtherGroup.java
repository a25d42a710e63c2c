/*
 * Queries the teach/referOtherGroup endpoint for a course. getData takes a course id and an action
 * type and fills the class, account and subject from CommonDatas, so those must be set beforehand.
 * The JSON with the interface credentials goes out as the requestJson query of a GET, and the
 * ReferOtherGroupResponse returns through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ReferOtherGroupResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取引用其他组微课包、课件包、作业包
 */

public class ApiReferOtherGroup {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {

        @GET("teach/referOtherGroup")
        Call<ReferOtherGroupResponse> getData(@Query("requestJson") String requestJson);


    }

    public ApiReferOtherGroup() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void getData(String tchCourseId,String actionType,ApiCallback<ReferOtherGroupResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            // Class, account and subject are read at call time, so a request made after the stored
            // class changes uses the new class id.
            obj.put("classId", CommonDatas.getClassId());
            obj.put("operateAccountNo", CommonDatas.getAccountId());
            obj.put("tchCourseId", tchCourseId);
            obj.put("actionType", actionType);
            // If CommonDatas returns null for any of these, that key is left out of the JSON.
            obj.put("subjectType", CommonDatas.getSubjectType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.getData(obj.toString()).enqueue(new YQHApiCallback<ReferOtherGroupResponse>(callback));
    }

}
