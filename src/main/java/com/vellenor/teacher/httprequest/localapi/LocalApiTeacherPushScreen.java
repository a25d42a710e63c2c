/*
 * Posts a teacherId and a type as form fields to teacher/screenSharing. The constructor builds
 * ApiStore from YQHLocalApiRequest.getInstance(). PushScreen enqueues one request per call and
 * hands the caller's ApiCallback to a YQHApiCallback, so the method returns before any response
 * arrives.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 老师端推送屏幕到其他设备
 */
public class LocalApiTeacherPushScreen {
    private LocalApiTeacherPushScreen.ApiStore mApiStore;

    public LocalApiTeacherPushScreen(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiTeacherPushScreen.ApiStore.class);
    }

    // 老师端推送屏幕到其他设备
    public void PushScreen(String teacherId, String type, ApiCallback<BaseResponse> apiCallback){
        // type is sent exactly as given: nothing checks its value here, and a null one is left out
        // of the form.
        mApiStore.PushScreen(teacherId, type).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 老师端推送屏幕到其他设备
         * @param teacherId
         * @param type
         * @return
         */
        @POST("teacher/screenSharing")
        @FormUrlEncoded
        Call<BaseResponse> PushScreen(@Field("teacherId") String teacherId, @Field("type") String type);
    }
}
