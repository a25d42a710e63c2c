/*
 * Loads dropdown dictionary entries for one dictionary code from sysDict/getSysDictList.
 * getSysDictList puts the interface credentials and dictCode into a JSON object, sends its text as
 * the requestJson query parameter and enqueues the call, so the entries reach the caller's
 * ApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.SysDictListResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取下拉参数
 * dictCode  字典编码
 */
public class ApiGetSysDictList {

  private interface ApiStore {
    @GET("sysDict/getSysDictList")
    Call<SysDictListResponse> getSysDictList(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetSysDictList() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  public void getSysDictList(String dictCode,
      ApiCallback<SysDictListResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      // A null dictCode makes put remove the key, so the request then carries only the
      // credentials.
      jsonObject.put("dictCode", dictCode);
    } catch (JSONException e) {
      // The exception is only printed, and the request below is still sent.
      e.printStackTrace();
    }
    Call<SysDictListResponse> call = mApiStore.getSysDictList(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
