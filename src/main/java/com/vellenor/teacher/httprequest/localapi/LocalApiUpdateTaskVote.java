/*
 * Sends a poll list for one task as a JSON object in the requestJson query parameter of a GET to
 * layer/updateTaskInfo. The object carries the account, classroom and class ids read from
 * CommonDatas, the pollList array nested as is, the caller's uuid and action, and a fixed
 * taskStatus of "S06". The request is enqueued, and its result reaches the caller's ApiCallback
 * through a YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 老师发起投票
 */
public class LocalApiUpdateTaskVote {
    private LocalApiUpdateTaskVote.ApiStore mApiStore;

    public LocalApiUpdateTaskVote(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiUpdateTaskVote.ApiStore.class);
    }

    /**
     * 老师发起投票
     * @param uuid
     * @param pollList
     * @param action
     * @param apiCallback
     */
    public void update(String uuid, JSONArray pollList, String action, ApiCallback<BaseResponse> apiCallback){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("operateAccountNo", CommonDatas.getAccountId());
            requestJson.put("appClassroomId", CommonDatas.getAppClassRoomId());
            requestJson.put("classId", CommonDatas.getClassId());
            // pollList is written as a nested array in the JSON text, for example
            // "pollList":[...], and a null pollList drops the key.
            requestJson.put("pollList", pollList);
            requestJson.put("uuid", uuid);
            requestJson.put("action", action);
            requestJson.put("taskStatus", "S06");
        } catch (JSONException e) {
            // Errors from put are only printed, so a failure still sends the request with the keys
            // added before it.
            e.printStackTrace();
        }
        mApiStore.update(requestJson.toString()).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 老师发起投票
         * @param requestJson
         * @return
         */
        @GET("layer/updateTaskInfo")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }
}
