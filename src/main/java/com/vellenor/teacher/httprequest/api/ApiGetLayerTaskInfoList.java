/*
 * Loads the list of course interaction tasks from teach/getLayerTaskInfoList. getData takes no
 * arguments: it reads the course and class from CommonDatas, and reads the operator from either
 * the listening account or the normal account, depending on Constants.isListeningInfo. The request
 * asks for page 1 of 100. The JSON is sent as requestJson through the Retrofit ApiStore made in
 * the constructor, and the result returns asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoListResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 课程互动 列表
 */

public class ApiGetLayerTaskInfoList {
    /**
     * Retrofit-generated ApiStore, set once in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetLayerTaskInfoList() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * All request values come from CommonDatas and Constants at call time; nothing is passed in
     * except the callback.
     */
    public void getData(ApiCallback<GetLayerTaskInfoListResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // The global flag Constants.isListeningInfo decides whose account is sent as the
            // operator, so the same call returns a different user's list when it is set.
            if (Constants.isListeningInfo) {
                jsonObject.put("operateAccountNo", CommonDatas.getListeningAccount());
            } else {
                jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            }
            // Course and class are read at call time, so they follow whatever CommonDatas
            // currently holds.
            jsonObject.put("tchCourseId", CommonDatas.getCourseId());
            jsonObject.put("classId", CommonDatas.getClassId());
            // A single request for page "1" with up to 100 items; items beyond the first 100 are
            // not requested by this method.
            jsonObject.put("pageSize", "100");
            jsonObject.put("currentPage", "1");
        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent.
            e.printStackTrace();
        }

        // enqueue returns at once, and the parsed list reaches the callback later.
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<GetLayerTaskInfoListResponse>(callback));
    }

    /**
     * GET carrying the serialized body as requestJson.
     */
    private interface ApiStore {
        /**
         * 获取 课程互动 列表数据
         */
        @GET("teach/getLayerTaskInfoList")
        Call<GetLayerTaskInfoListResponse> getData(@Query("requestJson") String requestJson);
    }

}
