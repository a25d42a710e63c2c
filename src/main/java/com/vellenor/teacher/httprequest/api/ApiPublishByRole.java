/*
 * Queries notice announcements for a role. publishByRole pages through them by pageSize and
 * currentPage and adds a fixed type code and the given roleType. It wraps all of this with the
 * interface credentials into requestJson, sends it by GET, and passes the PublishByRoleResponse to
 * the callback asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.PublishByRoleResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 通知公告;查询
 */

public class ApiPublishByRole {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("oprInformationPublish/getPublishByRole")
        Call<PublishByRoleResponse> getPublishByRole(@Query("requestJson") String requestJson);
    }

    public ApiPublishByRole() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * The JSON carries no account or school id, only paging, type and role.
     */
    public void publishByRole(int pageSize,int currentPage,String roleType,ApiCallback<PublishByRoleResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("pageSize", pageSize);
            obj.put("currentPage", currentPage);
            // The type code is fixed, so callers cannot query other notice types through this
            // method.
            obj.put("type", "T07");
            obj.put("roleType", roleType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mApiStore.getPublishByRole(obj.toString()).enqueue(new YQHApiCallback<PublishByRoleResponse>(callback));

    }
}
