/*
 * Sends an approvalMap for one task as JSON in the requestJson query parameter of a GET to
 * layer/updateTaskInfo. The object holds the account, classroom and class ids read from
 * CommonDatas, the caller's uuid, the approvalMap object nested as is, and a fixed taskStatus of
 * "S04".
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
 * 提交老师批改任务
 */
public class LocalApiUpdateTaskCorrect {
    private LocalApiUpdateTaskCorrect.ApiStore mApiStore;

    public LocalApiUpdateTaskCorrect(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiUpdateTaskCorrect.ApiStore.class);
    }

    public void update(String uuid, JSONObject approvalMap, ApiCallback<BaseResponse> apiCallback){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("operateAccountNo", CommonDatas.getAccountId());
            requestJson.put("appClassroomId", CommonDatas.getAppClassRoomId());
            requestJson.put("classId", CommonDatas.getClassId());
            requestJson.put("uuid", uuid);
            // approvalMap is nested rather than flattened, so toString writes it as an inner
            // object such as "approvalMap":{...}. A null map leaves the key out.
            requestJson.put("approvalMap", approvalMap);
            requestJson.put("taskStatus", "S04");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is URL-encoded into the query string, so a large approvalMap makes
        // the URL long.
        mApiStore.update(requestJson.toString()).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 提交老师批改任务
         * @param requestJson
         * @return
         */
        @GET("layer/updateTaskInfo")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }
}
