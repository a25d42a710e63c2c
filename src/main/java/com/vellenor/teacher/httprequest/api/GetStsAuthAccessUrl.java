/*
 * Requests an authorized access URL for a resource from public/stsAuthAccessUrl.
 * getStsAuthAccessUrl combines the caller's url, resourceId and resourceType with fixed interface
 * credentials. It also adds the current account and school from CommonDatas and two constant code
 * fields. The JSON text goes as requestJson on a GET, and the GetStsAuthAccessUrlRespones is
 * handed to the caller's ApiCallback asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetStsAuthAccessUrlRespones;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description: 获取授权视频链接
 */
public class GetStsAuthAccessUrl {
    private ApiStore mApiStore;

    public GetStsAuthAccessUrl() {
        // Created once per instance and reused for every request this object sends.
        this.mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void getStsAuthAccessUrl(String url, String resourceId, String resourceType, ApiCallback<GetStsAuthAccessUrlRespones> apiCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            // The url is placed inside the JSON, and the whole string is then URL-encoded, so
            // characters such as ? or & in it reach the server as part of the value.
            object.put("url", url);
            object.put("resourceId", resourceId);
            object.put("resourceType", resourceType);

            // sysTypeCd and counterType are literals, so every request from this class carries the
            // same pair whatever the resource.
            object.put("sysTypeCd", "S01");
            object.put("counterType", "C04");
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out.
            e.printStackTrace();
        }
        Call call = mApiStore.getStsAuthAccessUrl(object.toString());
        call.enqueue(new YQHApiCallback<GetStsAuthAccessUrlRespones>(apiCallback));
    }

    private interface ApiStore {
        @GET("public/stsAuthAccessUrl")
        Call<GetStsAuthAccessUrlRespones> getStsAuthAccessUrl(@Query("requestJson") String requestJson);
    }
}
