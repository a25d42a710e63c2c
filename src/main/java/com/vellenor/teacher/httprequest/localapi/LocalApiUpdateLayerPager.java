/*
 * Builds a JSON object from classroom context and the caller's uuid and showAnswer, then sends its
 * text as the requestJson query parameter of a GET to layer/updateTaskInfo. The account, classroom
 * and class ids are read from CommonDatas on every call, so they reflect its state when update
 * runs. Three other classes in this package send to the same endpoint with different keys.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分发答案
 */
public class LocalApiUpdateLayerPager {
    private LocalApiUpdateLayerPager.ApiStore mApiStore;

    public LocalApiUpdateLayerPager(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiUpdateLayerPager.ApiStore.class);
    }

    /**
     * 分发答案
     * @param uuid
     * @param showAnswer
     * @param apiCallback
     */
    public void update(String uuid, String showAnswer, ApiCallback<BaseResponse> apiCallback){
        // put removes a key whose value is null, so a null uuid, showAnswer or CommonDatas value
        // is left out of the JSON.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("operateAccountNo", CommonDatas.getAccountId());
            requestJson.put("appClassroomId", CommonDatas.getAppClassRoomId());
            requestJson.put("classId", CommonDatas.getClassId());
            requestJson.put("uuid", uuid);
            requestJson.put("showAnswer", showAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put threw, the request still goes out with only the keys added before it.
        mApiStore.update(requestJson.toString()).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 分发答案
         * @param requestJson
         * @return
         */
        @GET("layer/updateTaskInfo")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }
}
