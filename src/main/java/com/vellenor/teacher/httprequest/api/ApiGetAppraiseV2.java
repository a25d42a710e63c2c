/*
 * Fetches evaluations from public/getAppraiseV2, one page at a time, with the same inputs as
 * ApiGetAppraise. Here the credentials and filters are packed into one JSON object, and its text
 * is sent as the requestJson query parameter of a GET. The reply is parsed as the same
 * GetAppraiseResponse.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取评论信息
 */
public class ApiGetAppraiseV2
{
    private ApiStore mApiStore;

    public ApiGetAppraiseV2() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }
    /**
     * Page values stay JSON strings; for example, currPage "2" becomes "currPage":"2".
     * isAppendMode becomes a JSON boolean, as in "isAppendMode":true. A null string argument
     * removes its key from the JSON.
     */
    public void GetAppraise(String objectTypeCd ,String objectId, String currPage, String pageSize,
							  String operateAccountNo , String roleType,String belongSchoolId ,String classId,
							  boolean isAppendMode, ApiCallback<GetAppraiseResponse> callback)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

            jsonObject.put("objectTypeCd", objectTypeCd);
            jsonObject.put("objectId", objectId);
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);

            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("roleType", roleType);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("classId", classId);
            jsonObject.put("isAppendMode", isAppendMode);

        }
        catch(JSONException e)
        {
            // If a put fails, the trace is printed and the request is still sent with the keys
            // already added.
            e.printStackTrace();
        }
        mApiStore.getAppraise(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        @GET("public/getAppraiseV2")
        Call<GetAppraiseResponse> getAppraise(@Query("requestJson") String jsonString);
    }
}
