/*
 * Sets the status of one task by sending a JSON object as the requestJson query parameter of a GET
 * to layer/updateTaskInfo. The object combines the account, classroom and class ids, read from
 * CommonDatas at call time, with the caller's uuid and taskStatus. This class passes taskStatus
 * through unchanged, whereas LocalApiUpdateTaskCorrect and LocalApiUpdateTaskVote set it to fixed
 * values themselves.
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
 * 更新任务状态
 */
public class LocalApiUpdateTaskInfo {
    private LocalApiUpdateTaskInfo.ApiStore mApiStore;

    public LocalApiUpdateTaskInfo(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiUpdateTaskInfo.ApiStore.class);
    }

    public void update(String uuid, String taskStatus, ApiCallback<BaseResponse> apiCallback){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("operateAccountNo", CommonDatas.getAccountId());
            requestJson.put("appClassroomId", CommonDatas.getAppClassRoomId());
            requestJson.put("classId", CommonDatas.getClassId());
            requestJson.put("uuid", uuid);
            requestJson.put("taskStatus", taskStatus);
        } catch (JSONException e) {
            // A failed put is only logged, and the request below is still sent with the keys added
            // so far.
            e.printStackTrace();
        }
        mApiStore.update(requestJson.toString()).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 更新任务状态
         * @param requestJson
         * @return
         */
        @GET("layer/updateTaskInfo")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }
}
