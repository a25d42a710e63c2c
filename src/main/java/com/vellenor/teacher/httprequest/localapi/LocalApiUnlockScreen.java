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
 * 解锁屏幕
 */
public class LocalApiUnlockScreen {
    private LocalApiUnlockScreen.ApiStore mApiStore;

    public LocalApiUnlockScreen(){
        // Built once here and reused for each unlock.
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiUnlockScreen.ApiStore.class);
    }

    // 解锁屏幕
    public void UnlockScreen(String teacherId, ApiCallback<BaseResponse> apiCallback){
        // Only teacherId is sent, as a form field to teacher/unlockScreen. A null teacherId is left
        // out of the form.
        mApiStore.UnlockScreen(teacherId).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    private interface ApiStore {
        /**
         * 解锁屏幕
         * @param teacherId
         * @return
         */
        @POST("teacher/unlockScreen")
        @FormUrlEncoded
        Call<BaseResponse> UnlockScreen(@Field("teacherId") String teacherId);
    }
}
