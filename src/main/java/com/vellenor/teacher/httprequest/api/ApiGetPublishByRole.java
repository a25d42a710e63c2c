/*
 * Fetches announcements for a publish type and receiving role from
 * oprInformationPublish/getPublishByRole. The JSON body holds only type and roleType, with no
 * interface credentials. Its text goes out as the requestJson query parameter, and the call is
 * enqueued so the result arrives through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetPublishByRoleResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取公告列表
 * type	发布公告类型
 * roleType	      接收范围角色
 */
public class ApiGetPublishByRole {

  private interface ApiStore {
    @GET("oprInformationPublish/getPublishByRole")
    Call<GetPublishByRoleResponse> getPublishByRole(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetPublishByRole() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  /**
   * If type or roleType is null, JSONObject.put removes the key instead of writing null, so the
   * request simply omits that field.
   */
  public void getPublishByRole(String type, String roleType,
      ApiCallback<GetPublishByRoleResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("type", type);
      jsonObject.put("roleType", roleType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<GetPublishByRoleResponse> call = mApiStore.getPublishByRole(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
