/*
 * Logs one action against a classroom session by POSTing a form-encoded body to
 * classRoom/addClassroomDetailInfoLocal. Unlike the other endpoints here, its ApiStore proxy comes
 * from YQHLocalApiRequest rather than YQHApiRequest, so the request goes through that separate
 * object. The public method supplies the fixed interUser and interPwd values and enqueues the
 * call, passing the BaseResponse to the caller's callback via YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiAddClassroomDetailInfo {

    private ApiStore mApiStore;

    public ApiAddClassroomDetailInfo() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("classRoom/addClassroomDetailInfoLocal")
        Call<BaseResponse> addClassroomDetailInfoLocal(@Field("interUser") String interUser,
                                    @Field("interPwd") String interPwd,
                                    @Field("operateAccountNo") String operateAccountNo,
                                    @Field("belongSchoolId") String belongSchoolId,
                                    @Field("belongAccountNo") String belongAccountNo,
                                    @Field("appClassroomId") int appClassroomId,
                                    @Field("operateType") String operateType,
                                    @Field("objectId") String objectId,
                                    @Field("remark") String remark);
    }


    /**
     * operateAccountNo
     * belongSchoolId
     * appClassroomId 课堂id
     * operateType
     * objectId       关联对象id
     * remark         操作信息，备注
     *
     */
    public void addClassroomDetailInfoLocal(String operateAccountNo, String belongSchoolId
            , int appClassroomId, String operateType, String objectId, String remark, ApiCallback<BaseResponse> callback) {
        // operateAccountNo is sent twice, as both operateAccountNo and belongAccountNo, so the
        // caller passes no separate belonging account.
        mApiStore.addClassroomDetailInfoLocal("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId, operateAccountNo, appClassroomId, operateType, objectId, remark).enqueue(new YQHApiCallback<>(callback));
    }

}
