/*
 * Fetches a paged list of class courses from teach/getClassTeachCourseInfo. GetCourseInfo puts the
 * fixed credentials and eleven filter strings into one JSON object. It sends that text as
 * requestJson in a GET, and the parsed GetCourseInfoResponse arrives asynchronously through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取上课课程列表
 */
public class ApiGetCourseInfo {
    private ApiStore mApiStore;

    public ApiGetCourseInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }
    /**
     * Every filter is sent as a JSON string, including isFinish, pageSize and currentPage; for
     * example, pageSize "10" and currentPage "1" give "pageSize":"10","currentPage":"1". A null
     * argument leaves its key out.
     */
    public void GetCourseInfo(String operateAccountNo , String belongSchoolId , String operateRoleType , String accountNo ,
                              String subjectType , String termType , String isFinish , String classId ,
                              String classGrade , String pageSize ,String currentPage ,ApiCallback<GetCourseInfoResponse> callback)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("operateRoleType", operateRoleType);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("accountNo", accountNo);
            jsonObject.put("subjectType", subjectType);
            jsonObject.put("termType", termType);
            jsonObject.put("isFinish", isFinish);
            jsonObject.put("classId", classId);
            jsonObject.put("classGrade", classGrade);
            jsonObject.put("pageSize", pageSize);
            // The page key here is currentPage, while the evaluation requests use currPage.
            jsonObject.put("currentPage", currentPage);

        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request still goes out with the keys
            // added before it.
            e.printStackTrace();
        }
        mApiStore.getCourseInfo(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * 获取上课课程列表
         */
        @GET("teach/getClassTeachCourseInfo")
        Call<GetCourseInfoResponse> getCourseInfo(@Query("requestJson") String body);

    }
}
