/*
 * Loads school information for one account from school/getMySchoolInfo. getData puts the interface
 * credentials, userType and accountNo into a JSON object, sends its text as the requestJson query
 * parameter and enqueues the call, so the result reaches the caller's ApiCallback through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取学校信息
 * interUser	接口分配的账号
 * interPwd	接口分配的密码
 * accountNo	当前登陆用户Id
 * userType	用户类型
 */
public class ApiGetMySchoolInfo {

  private interface ApiStore {
    @GET("school/getMySchoolInfo")
    Call<MySchoolInfoResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetMySchoolInfo() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  /**
   * userType comes before accountNo here, the reverse of the class comment's field order. Both are
   * Strings, so swapped arguments compile without error and send the values under the wrong keys.
   */
  public void getData(String userType, String accountNo,
      ApiCallback<MySchoolInfoResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("userType", userType);
      jsonObject.put("accountNo", accountNo);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<MySchoolInfoResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
