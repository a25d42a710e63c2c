/*
 * Fetches one page of a user's mall redemption records from mall/getMallConvertRecordInfo.
 * getMallConvertRecordInfo puts the paging values, the account and a fixed status filter into JSON
 * together with the interface login fields. The Retrofit ApiStore from the constructor sends the
 * JSON text as the requestJson query parameter. The ConVertRecordInfoResponse returns
 * asynchronously through YQHApiCallback to the caller's ApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取商城兑换记录
 */
public class ApiGetMallConvertRecordInfo {
    /**
     * Retrofit-generated ApiStore, set in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetMallConvertRecordInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 获取商城兑换记录
     */
    public void getMallConvertRecordInfo(int pageSize, int currentPage, String convertAccountNo,
                                         ApiCallback<ConVertRecordInfoResponse> callabck) {
        // A null convertAccountNo makes org.json drop that key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("convertAccountNo", convertAccountNo);
            // The status filter is fixed: it is a single comma-separated string of five codes, not
            // a JSON array, so only records with those statuses are asked for.
            jsonObject.put("statusList", "S01,S02,S03,S05,S08");
        } catch (JSONException e) {
            // On a put failure the trace is printed and the request is sent anyway.
            e.printStackTrace();
        }
        // enqueue returns at once, and the records arrive in the callback later.
        mApiStore.getMallConvertRecordInfo(jsonObject.toString()).enqueue(new YQHApiCallback<ConVertRecordInfoResponse>(callabck));
    }

    /**
     * Unlike the other mall paths here, this one has no .action suffix.
     */
    private interface ApiStore {
        /**
         * 获取商城兑换记录
         */
        @GET("mall/getMallConvertRecordInfo")
        Call<ConVertRecordInfoResponse> getMallConvertRecordInfo(@Query("requestJson") String requestJson);
    }
}
