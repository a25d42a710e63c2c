/*
 * Sends a teacher's classroom attendance as a form-encoded POST, with the fixed interface user and
 * the shared interface password placed ahead of the caller's six values. The constructor builds
 * the Retrofit proxy once from YQHLocalApiRequest, not from the YQHApiRequest factory the other
 * requests here use. Each call to attendClassroomLocal makes a fresh Call and enqueues it, so the
 * result arrives later through the wrapped ApiCallback rather than as a return value.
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

public class ApiAttendClassroomLocal {
    /**
     * Built once per instance, so each new ApiAttendClassroomLocal creates its own proxy.
     */
    private ApiStore mApiStore;

    public ApiAttendClassroomLocal() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {

        @FormUrlEncoded
        @POST("classRoom/attendClassroomLocal")
        Call<BaseResponse> attendClassroomLocal(         @Field("interUser") String interUser,
                                             @Field("interPwd") String interPwd,
                                             @Field("operateAccountNo") String operateAccountNo,
                                             @Field("belongSchoolId") String belongSchoolId,
                                             @Field("belongAccountNo") String belongAccountNo,
                                             @Field("belongClassId") String belongClassId,
                                             @Field("subjectType") String subjectType,
                                             @Field("tchCourseId") String tchCourseId);
    }

    /**
     * 老师上课签到
     **/
    public void attendClassroomLocal(String operateAccountNo,
                                     String belongSchoolId,
                                     String belongAccountNo,
                                     String belongClassId,
                                     String subjectType,
                                     String tchCourseId,
                                     final ApiCallback<BaseResponse> callback) {

        // Arguments are positional, so their order must match the ApiStore parameter list exactly.
        // Retrofit leaves any null value out of the form body.
        Call<BaseResponse> call = mApiStore.attendClassroomLocal("runLfb", InterfaceParameters.interPwd,operateAccountNo,belongSchoolId
                ,belongAccountNo,belongClassId,subjectType,tchCourseId);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
