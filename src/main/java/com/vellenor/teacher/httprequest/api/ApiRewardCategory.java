/*
 * Requests a page of reward categories. findRewardCategory wraps a ready-made JSON string as an
 * application/json request body, POSTs it, and delivers the RewardCategoryBean through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取奖励分类列表
 */

public class ApiRewardCategory {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @POST("teach/getRewardCategoryPage")
        Call<RewardCategoryBean> findRewardCategory(@Body RequestBody body);
    }

    public ApiRewardCategory() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The caller builds the whole request, credentials and paging included; nothing here adds or
     * checks keys.
     */
    public void findRewardCategory(String obj,final ApiCallback<RewardCategoryBean> callback) {

        // With no charset in the media type, OkHttp encodes the string as UTF-8 and adds that
        // charset to the content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj);
        mApiStore.findRewardCategory(requestBody).enqueue(new YQHApiCallback<RewardCategoryBean>(callback));
    }

}
