/*
 * Queries evaluations of an object from public/getAppraise, one page at a time. Each filter is its
 * own URL query parameter of a GET, sent next to the fixed credentials. ApiGetAppraiseV2 sends the
 * same values wrapped in a single requestJson instead. Results reach the caller through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取评论信息
 */
public class ApiGetAppraise
{
    private ApiStore mApiStore;

    public ApiGetAppraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }
    /**
     * currPage and pageSize are strings passed through unchanged, so the caller formats them; for
     * example, "2" and "20" give currPage=2&pageSize=20. isAppendMode is sent as the text true or
     * false. A null string argument drops its parameter.
     */
    public void GetAppraise(String objectTypeCd ,String objectId, String currPage, String pageSize,
							  String operateAccountNo , String roleType,String belongSchoolId ,String classId,
							  boolean isAppendMode,ApiCallback<GetAppraiseResponse> callback)
    {
        // Retrofit binds arguments by position to the @Query names, so this order must match
        // ApiStore.getAppraise exactly.
        mApiStore.getAppraise("runLfb", InterfaceParameters.interPwd, objectTypeCd, objectId, currPage, pageSize,operateAccountNo,roleType,belongSchoolId ,classId,isAppendMode).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * 查询评价
         */
        @GET("public/getAppraise")
        Call<GetAppraiseResponse> getAppraise(@Query("interUser") String interUser,
                                              @Query("interPwd") String interPwd,
                                              @Query("objectTypeCd") String objectTypeCd,
                                              @Query("objectId") String objectId,
                                              @Query("currPage") String currPage,
                                              @Query("pageSize") String pageSize,
                                              @Query("operateAccountNo") String operateAccountNo,
                                              @Query("roleType") String roleType,
                                              @Query("belongSchoolId") String belongSchoolId,
                                              @Query("classId") String classId,
                                              @Query("isAppendMode") boolean isAppendMode
                                           );
    }
}
