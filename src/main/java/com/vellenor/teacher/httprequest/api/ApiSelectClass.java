/*
 * Fetches grade and subject information for a school. getSchoolClass sends a prebuilt JSON string
 * unchanged as the requestJson query of a GET and returns the GetSchoolClassResponse through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取学校班级信息
 */

public class ApiSelectClass {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {

        @GET("school/getGradeSubjectInfo")
        Call<GetSchoolClassResponse> getSchoolClass(@Query("requestJson") String requestJson);

    }

    public ApiSelectClass() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * obj must already hold the credentials and every key. A null obj makes Retrofit leave the
     * requestJson parameter off the URL.
     */
    public void getSchoolClass(String obj, final ApiCallback<GetSchoolClassResponse> callback) {

        mApiStore.getSchoolClass(obj).enqueue(new YQHApiCallback<GetSchoolClassResponse>(callback));
    }

}
