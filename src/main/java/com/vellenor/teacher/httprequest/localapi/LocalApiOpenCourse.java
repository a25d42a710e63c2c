/*
 * Posts courseId, relationCourseId, sysCourseId and teacherId as form fields to
 * teacher/openCourse. The outcome is delivered asynchronously to the caller's ApiCallback through
 * YQHApiCallback.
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

public class LocalApiOpenCourse {

    private ApiStore mApiStore;

    public LocalApiOpenCourse() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void OpenCourse(String courseId,String relationCourseId,String sysCourseId,String teacherId,ApiCallback<BaseResponse> callback) {
        // All four ids are Strings passed by position, so mixing up courseId, relationCourseId and
        // sysCourseId causes no compile error and sends the wrong values.
        mApiStore.OpenCourse(courseId,relationCourseId,sysCourseId,teacherId).enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("teacher/openCourse")
        Call<BaseResponse> OpenCourse(@Field("courseId")String courseId,@Field("relationCourseId")String relationCourseId,
                                    @Field("sysCourseId") String sysCourseId, @Field("teacherId") String teacherId);
    }
}
