/*
 * Reports a finished classroom session to classRoom/finishClassroomLocal as a form-encoded POST,
 * with class time and offline time in minutes. Its ApiStore comes from YQHLocalApiRequest instead
 * of YQHApiRequest, which the other classes here use, so the request goes wherever that builder
 * points. The class id is not a parameter; it is read from CommonDatas when the method runs.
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
 * 保存本地的上下课
 */
public class ApiFinishClassroomLocal
{
    private ApiStore mApiStore;

    public ApiFinishClassroomLocal() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The arguments are sent under different field names: accountNo as operateAccountNo, schoolId
     * as belongSchoolId, stuNo as belongAccountNo, classRoomId as appClassroomId, classRoomMinute
     * as duration and offlineMinute as offlineDuration. Numbers are sent as decimal text; for
     * example, classRoomId 1024 and classRoomMinute 45 become appClassroomId=1024 and duration=45.
     */
    public void finishClassroomLocal(String accountNo, String schoolId, String stuNo, long classRoomId,
                                     int classRoomMinute,int offlineMinute,
                                     ApiCallback<BaseResponse> callback)
    {
        // CommonDatas.getClassId() is evaluated here, so the request carries the class that is
        // current when the method runs. A later change does not affect a request already queued.
        mApiStore.finishClassroomLocal("runLfb", InterfaceParameters.interPwd,
                accountNo,schoolId,stuNo,classRoomId, CommonDatas.getClassId(),classRoomMinute,offlineMinute
        ).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * The values go in the form body. Retrofit binds them by position, so this parameter order
         * must match the arguments in finishClassroomLocal.
         */
        @FormUrlEncoded // 保存本地的上下课
        @POST("classRoom/finishClassroomLocal")
        Call<BaseResponse> finishClassroomLocal(@Field("interUser") String interUser,
                                    @Field("interPwd") String interPwd,
                                    @Field("operateAccountNo") String operateAccountNo,
                                    @Field("belongSchoolId") String belongSchoolId,
                                    @Field("belongAccountNo") String belongAccountNo,
                                    @Field("appClassroomId") long appClassroomId,
                                    @Field("classId") String classId,
                                    @Field("duration") int classDuration,
									@Field("offlineDuration") int offlineDuration
            );

    }
}
