/*
 * Searches the mall goods available to schools through mall/getMallGoodsInfoForSchool.action.
 * getMallGoodsInfoForSchool puts its paging values, filters, a limit number and fixed interface
 * login fields into one JSON object. The Retrofit ApiStore built in the constructor sends the JSON
 * text as the requestJson query parameter. The GoodsInfoForSchoolResponse reaches the caller's
 * ApiCallback asynchronously through YQHApiCallback.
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
 * 获取学校商城商品信息
 */
public class ApiGetMallGoodsInfoForSchool {
    /**
     * Retrofit-generated ApiStore, created once in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetMallGoodsInfoForSchool() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取学校商城商品信息
     */
    public void getMallGoodsInfoForSchool(int pageSize, int currentPage, String schoolIdList, String convertAccountNo
            , String goodsName, String goodsType, String redeemType, int limitNumber, ApiCallback<GoodsInfoForSchoolResponse> callabck) {
        // Each filter is put directly, so a null filter makes org.json drop its key rather than
        // send an empty value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("currentPage", currentPage);
            // schoolIdList is passed through as one string, exactly as given, not as a JSON array.
            jsonObject.put("schoolIdList", schoolIdList);
            jsonObject.put("convertAccountNo", convertAccountNo);
            // goodsName, goodsType and redeemType are sent without checks, so an empty string is
            // sent as an empty value.
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("goodsType", goodsType);
            jsonObject.put("redeemType", redeemType);
            // limitNumber is always sent, including 0.
            jsonObject.put("limitNumber", limitNumber);
        } catch (JSONException e) {
            // A failed put prints its trace, and the request still goes out.
            e.printStackTrace();
        }
        // Asynchronous; the goods page is delivered through the wrapped callback.
        mApiStore.getMallGoodsInfoForSchool(jsonObject.toString()).enqueue(new YQHApiCallback<GoodsInfoForSchoolResponse>(callabck));
    }

    /**
     * GET on a path ending in .action, with the body in requestJson.
     */
    private interface ApiStore {
        /**
         * 获取学校商城商品信息
         */
        @GET("mall/getMallGoodsInfoForSchool.action")
        Call<GoodsInfoForSchoolResponse> getMallGoodsInfoForSchool(@Query("requestJson") String requestJson);
    }
}
