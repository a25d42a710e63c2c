/*
 * Requests one page of a user's mall favourites from mall/getMallCollectInfo.action.
 * getMallCollectInfo serializes the paging values, the collecting account and fixed interface
 * login fields into JSON. The Retrofit ApiStore built in the constructor sends that JSON as the
 * requestJson query parameter. The reply is parsed as GoodsInfoForSchoolResponse, the same type
 * ApiGetMallGoodsInfoForSchool uses, and is delivered asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取商城收藏信息
 */
public class ApiGetMallCollectInfo {
    /**
     * Retrofit-generated ApiStore, created in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetMallCollectInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取商城收藏信息
     */
    public void getMallCollectInfo(int pageSize, int currentPage, String collectAccountNo, ApiCallback<GoodsInfoForSchoolResponse> callabck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // Both are ints and go into the JSON as numbers, unlike the string page values in the
            // teach requests.
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("currentPage", currentPage);
            // A null collectAccountNo makes org.json drop the key from the request.
            jsonObject.put("collectAccountNo", collectAccountNo);
        } catch (JSONException e) {
            // A failed put prints its trace, and the request still goes out.
            e.printStackTrace();
        }
        // Asynchronous send; the favourites list arrives through the wrapped callback.
        mApiStore.getMallCollectInfo(jsonObject.toString()).enqueue(new YQHApiCallback<GoodsInfoForSchoolResponse>(callabck));
    }

    /**
     * The path ends in .action; the body is passed as requestJson.
     */
    private interface ApiStore {
        /**
         * 获取商城收藏信息
         */
        @GET("mall/getMallCollectInfo.action")
        Call<GoodsInfoForSchoolResponse> getMallCollectInfo(@Query("requestJson") String requestJson);
    }
}
