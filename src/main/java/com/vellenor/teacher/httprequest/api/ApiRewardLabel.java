/*
 * Looks up a reward category. findRewardLabel wraps a caller-built JSON string as an
 * application/json body, POSTs it, and returns the RewardLabelBean asynchronously through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 查看奖励分类
 */

public class ApiRewardLabel {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @POST("teach/viewRewardCategory")
        Call<RewardLabelBean> findRewardLabel(@Body RequestBody body);
    }

    public ApiRewardLabel() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * obj must already be a complete JSON request; this method neither parses nor adds to it.
     */
    public void findRewardLabel(String obj, final ApiCallback<RewardLabelBean> callback) {

        // The string is sent as UTF-8, since the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj);
        mApiStore.findRewardLabel(requestBody).enqueue(new YQHApiCallback<RewardLabelBean>(callback));
    }

}
