/*
 * Fetches one page of replies to an appraisal from public/getReply. Every value, credentials
 * included, goes out as a separate query parameter. ApiGetReplyInfo passes its arguments by
 * position into ApiStore.getReply and enqueues the call, so the result reaches the caller through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetReply {

  private interface ApiStore {
    @GET("public/getReply")
    Call<GetReplyResponse> getReply(@Query("interUser") String accountNo,
        @Query("interPwd") String accountPassword,
        @Query("operateAccountNo") String operateAccountNo,
        @Query("belongSchoolId") String belongSchoolId,
        @Query("appraiseId") String appraiseId,//评价主键
        @Query("classId") String classId,//班级id
        @Query("currPage") String currPage,//页数
        @Query("pageSize") String pageSize);//条数
  }

  private ApiStore mApiStore;

  public ApiGetReply() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }

  /**
   * 获取评论回复
   */
  public void ApiGetReplyInfo(String operateAccountNo, String belongSchoolId,String appraiseId,
      String classId,String currPage,String pageSize,
      ApiCallback<GetReplyResponse> appCallback) {
    // currPage and pageSize are Strings passed through unchanged, so "2" and "20" become
    // currPage=2&pageSize=20 in the URL.
    Call<GetReplyResponse> call = mApiStore
        .getReply("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId, appraiseId,classId, currPage,pageSize);
    call.enqueue(new YQHApiCallback<>(appCallback));
  }
}
