/*
 * Sends a reminder for one user by posting userId and userName as form fields. LocalApiRemind
 * holds a single ApiStore built in its constructor from YQHLocalApiRequest.getInstance(). Remind
 * turns each call into one enqueued request, and its result goes to the caller's ApiCallback,
 * wrapped in a YQHApiCallback.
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

public class LocalApiRemind {
    private LocalApiRemind.ApiStore mApiStore;

    public LocalApiRemind(){
        mApiStore = YQHLocalApiRequest.getInstance().create(LocalApiRemind.ApiStore.class);
    }

    // 提醒
    public void Remind(String userId, String userName, ApiCallback<BaseResponse> apiCallback){
        // Posts to teacher/remind. A null field is left out of the form body.
        mApiStore.Remind(userId, userName).enqueue(
                new YQHApiCallback<BaseResponse>(apiCallback));
    }

    /**
     * Field annotations bind arguments by position, so the order Remind passes them in must stay
     * userId, then userName.
     */
    private interface ApiStore {
        /**
         * 提醒
         * @param userId
         * @param userName
         * @return
         */
        @POST("teacher/remind")
        @FormUrlEncoded
        Call<BaseResponse> Remind(@Field("userId") String userId,
                                    @Field("userName") String userName);
    }
}
