/*
 * Adds a points-mall item to a user's favourites by sending a GET to
 * mall/addMallCollectInfo.action. addMallCollectInfo builds the JSON from the collector's account,
 * the item id and a fixed object type, then enqueues the call. The typed
 * AddMallCollectInfoResponse reaches the caller's callback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.AddMallCollectInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 添加积分商城商品收藏
 */

public class ApiAddMallCollectInfo {

    private ApiStore mApiStore;
    public ApiAddMallCollectInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * The whole request is JSON packed into "requestJson".
     */
    private interface ApiStore{
        @GET("mall/addMallCollectInfo.action")
        Call<AddMallCollectInfoResponse> addMallCollectInfo(@Query("requestJson")String inputmsgId);
    }



    public void addMallCollectInfo(String collectAccountNo,int objectId, ApiCallback<AddMallCollectInfoResponse> callback){
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("collectAccountNo", collectAccountNo);
            // Every request from this class carries the same type code O01; only collectAccountNo
            // and objectId vary.
            mJSONObject.put("objectTypeCd","O01");
            mJSONObject.put("objectId", objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // enqueue returns at once, and the response arrives later through the callback.
        mApiStore.addMallCollectInfo(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));

    }
}
