/*
 * Fetches likes for one object from public/getPraise. Unlike the requestJson endpoints, each
 * value, credentials included, goes out as its own query parameter, giving a URL with
 * interUser=…&interPwd=…&operateAccountNo=… and so on. GetPraise forwards its arguments into
 * ApiStore.getPraise and enqueues the call, so the result reaches the caller through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取点赞
 */
public class ApiGetPraise {

  private interface ApiStore {
    @GET("public/getPraise")
    Call<GetPraiseResponse> getPraise(@Query("interUser") String interUser,
        @Query("interPwd") String interPwd,
        @Query("operateAccountNo") String operateAccountNo,
        @Query("belongSchoolId") String belongSchoolId,
        @Query("objectTypeCd") String objectTypeCd,
        @Query("objectId") String objectId);
  }

  private ApiStore mApiStore;

  public ApiGetPraise() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }

  /**
   * @param objectTypeCd     点赞对象
   * @param objectId         点赞对象主键
   */
  public void GetPraise(String operateAccountNo, String belongSchoolId, String objectTypeCd,
      String objectId, ApiCallback<GetPraiseResponse> appCallback) {
    // The arguments are positional and all Strings, so they must follow the ApiStore order:
    // credentials, operateAccountNo, belongSchoolId, objectTypeCd, objectId.
    Call<GetPraiseResponse> call = mApiStore
        .getPraise("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId,
            objectTypeCd, objectId);
    call.enqueue(new YQHApiCallback<>(appCallback));
  }
}
