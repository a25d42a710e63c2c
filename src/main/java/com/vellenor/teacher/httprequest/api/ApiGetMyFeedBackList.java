/*
 * Fetches a page of the current user's feedback entries from oprParentFeedback/getMyFeedBackList.
 * getData builds a JSON object from the account and paging values, sends its text as the
 * requestJson query parameter and enqueues the call, so the result arrives through YQHApiCallback.
 * The body carries no interUser or interPwd fields.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取我的反馈列表
 * accountNo	我的账号id
 * pageSize  	数据量
 * currentPage		当前页
 * followAccountNo	跟进人账号ID
 * feedbackStatus	反馈状态
 * createDateStart	反馈时间（开始时间）
 * createDateEnd	反馈时间（结束时间）
 */
public class ApiGetMyFeedBackList {

  private interface ApiStore {
    @GET("oprParentFeedback/getMyFeedBackList")
    Call<MyFeedBackListResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetMyFeedBackList() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  /**
   * pageSize and currentPage are ints and go out as JSON numbers; page 2 of 10 rows gives
   * "pageSize":10,"currentPage":2.
   */
  public void getData(String accountNo, int pageSize, int currentPage,
      ApiCallback<MyFeedBackListResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("accountNo", accountNo);
      jsonObject.put("pageSize", pageSize);
      jsonObject.put("currentPage", currentPage);
      // The four filter keys are always sent as empty strings, and getData takes no parameters for
      // them, so callers cannot set a follower, status or date range through this method.
      jsonObject.put("followAccountNo", "");
      jsonObject.put("feedbackStatus", "");
      jsonObject.put("createDateStart", "");
      jsonObject.put("createDateEnd", "");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<MyFeedBackListResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
