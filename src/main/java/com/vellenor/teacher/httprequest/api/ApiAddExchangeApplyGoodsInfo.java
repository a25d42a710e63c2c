/*
 * Submits a points-mall goods exchange as one GET to mall/addExchangeApplyGoodsInfo.action.
 * addExchangeApplyGoodsInfo gathers the goods, rule, stock and account values plus the fixed
 * interUser and interPwd into a JSONObject. It optionally adds a school id read from StoredDatas,
 * then enqueues the request with the caller's callback wrapped in YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 兑换商品
 */

public class ApiAddExchangeApplyGoodsInfo {

    private ApiStore mApiStore;
    public ApiAddExchangeApplyGoodsInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * The request is JSON packed into "requestJson".
     */
    private interface ApiStore{
        @GET("mall/addExchangeApplyGoodsInfo.action")
        Call<BaseResponse> addExchangeApplyGoodsInfo(@Query("requestJson")String inputmsgId);
    }


    public void addExchangeApplyGoodsInfo(int goodsId,String goodsType,long convertGoodsCount,int ruleId,int stockId,String convertAccountNo,String roleType, ApiCallback<BaseResponse> callback){
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("interUser", "runLfb");
            mJSONObject.put("interPwd", InterfaceParameters.interPwd);
            mJSONObject.put("goodsId", goodsId);
            mJSONObject.put("goodsType", goodsType);
            // convertGoodsCount is a long and is written as a JSON number, so counts beyond the
            // int range still serialize unchanged.
            mJSONObject.put("convertGoodsCount", convertGoodsCount);
            mJSONObject.put("ruleId", ruleId);
            mJSONObject.put("stockId", stockId);
            mJSONObject.put("convertAccountNo", convertAccountNo);
            mJSONObject.put("roleType", roleType);
            // belongSchoolId is added only when StoredDatas.getGongxiaoSchool() returns a
            // non-empty string; otherwise the key is absent from the JSON.
            if (!StoredDatas.getGongxiaoSchool().equals("")) {
                mJSONObject.put("belongSchoolId", StoredDatas.getGongxiaoSchool());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.addExchangeApplyGoodsInfo(mJSONObject.toString()).enqueue(new YQHApiCallback<>(callback));

    }
}
