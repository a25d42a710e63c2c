/*
 * Updates a layer-version record on teach/updateTchTeachLayerInfo. updateTchTeachLayerInfo wraps
 * the caller's layer id and JSONArray of group info in one JSON object. It adds fixed interface
 * credentials and the current account and school from CommonDatas. The object's text goes as
 * requestJson on a GET, and the BaseResponse is reported asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description: 更新班级习题分层版本表信息(作业)
 */
public class ApiUpdateTchTeachLayerInfo {
    private ApiUpdateTchTeachLayerInfo.ApiStore mApiStore;

    public ApiUpdateTchTeachLayerInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiUpdateTchTeachLayerInfo.ApiStore.class);
    }

    public void updateTchTeachLayerInfo(int layerId, JSONArray layerGroupInfoList, ApiCallback<BaseResponse> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            object.put("layerId", layerId);
            // The array is nested as a JSON value, so its elements are serialized inline. For
            // example, layerId 3 with [{"a":1}] yields "layerId":3 and
            // "layerGroupInfoList":[{"a":1}] in the text. A null array removes the key.
            object.put("layerGroupInfoList", layerGroupInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is fixed here, so later changes to the caller's array do not affect this
        // request.
        Call call = mApiStore.updateTchTeachLayerInfo(object.toString());
        call.enqueue(new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        @GET("teach/updateTchTeachLayerInfo")
        Call<BaseResponse> updateTchTeachLayerInfo(@Query("requestJson") String requestJson);
    }
}
