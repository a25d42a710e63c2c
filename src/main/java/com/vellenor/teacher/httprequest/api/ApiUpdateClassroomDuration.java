/*
 * Reports a classroom session's duration through the local API client. updateClassroomDuration
 * sends form-encoded fields in a POST body to classRoom/updateClassroomDurationLocal. The class id
 * comes from CommonDatas rather than from the method's arguments. The BaseResponse is delivered to
 * the caller's callback asynchronously.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description: 更新课堂时间
 */
public class ApiUpdateClassroomDuration {
    /**
     * The implementation comes from YQHLocalApiRequest rather than YQHApiRequest, so this request
     * goes wherever that client is configured. It is created in the field initializer when the
     * object is constructed.
     */
    private ApiUpdateClassroomDuration.ApiStore mApiStore = YQHLocalApiRequest.getInstance().create(ApiUpdateClassroomDuration.ApiStore.class);

    public void updateClassroomDuration(String operateAccountNo, String belongSchoolId, int appClassroomId, int duration, ApiCallback<BaseResponse> callback) {
        // operateAccountNo fills both the operateAccountNo and belongAccountNo fields. classId is
        // whatever CommonDatas returns at the moment of the call. The arguments match the ApiStore
        // parameters by position.
        Call call = mApiStore.updateClassroomDurationLocal("runLfb", InterfaceParameters.interPwd, operateAccountNo, belongSchoolId, operateAccountNo, appClassroomId, CommonDatas.getClassId(), duration);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("classRoom/updateClassroomDurationLocal")
        Call<BaseResponse> updateClassroomDurationLocal(@Field("interUser") String interUser,
                                    @Field("interPwd") String interPwd,
                                    @Field("operateAccountNo") String operateAccountNo,
                                    @Field("belongSchoolId") String belongSchoolId,
                                    @Field("belongAccountNo") String belongAccountNo,
                                    @Field("appClassroomId") int appClassroomId,
                                    @Field("classId") String classId,
                                    @Field("duration") int duration
        );
    }
}
