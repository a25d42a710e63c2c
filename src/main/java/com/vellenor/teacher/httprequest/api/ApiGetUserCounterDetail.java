/*
 * Loads one page of the signed-in user's account detail list. getData takes only the page number
 * and reads the account id from CommonDatas and the school from StoredDatas, so both must be set
 * before calling. The JSON also carries fixed role and counter type codes and a page size of 10.
 * It goes out as the requestJson query of a GET, and the result reaches the callback through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 获取个人账户列表接口
 */

public class ApiGetUserCounterDetail {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("counter/getUserCounterDetail")
        Call<GetUserCounterDetailResponse> getData(@Query("requestJson") String requestJson);
    }

    public ApiGetUserCounterDetail() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    public void getData(int currentPage,
                        ApiCallback<GetUserCounterDetailResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            // The same CommonDatas account id fills both operateAccountNo and accountNo, so this
            // method always asks about the caller's own account.
            obj.put("operateAccountNo", CommonDatas.getAccountId());
            obj.put("belongSchoolId", StoredDatas.getGongxiaoSchool());
            obj.put("roleType", "A02");
            obj.put("accountNo", CommonDatas.getAccountId());
            obj.put("counterType", "U01");
            // Page size is fixed at 10, so callers step currentPage to walk the list ten rows at a
            // time.
            obj.put("pageSize", 10);
            // currentPage is sent as given; the method neither checks nor clamps it.
            obj.put("currentPage",currentPage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.getData(obj.toString()).enqueue(new YQHApiCallback<GetUserCounterDetailResponse>(callback));
    }

}
