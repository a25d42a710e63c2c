/*
 * Requests one page of a course's resource details from teach/getTeachCourseResDetail. The
 * constructor has Retrofit build the private ApiStore interface. getCourseResDetail packs the
 * caller's arguments and fixed interface login fields into one JSON object, then sends it as the
 * requestJson query parameter of a GET. The call runs asynchronously, and its CourseResDetail
 * result reaches the caller's ApiCallback through a YQHApiCallback wrapper.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 课程资源 详情 teach/getTeachCourseResDetail
 */

public class ApiGetCourseResDetail {
    /**
     * Retrofit-generated ApiStore implementation, set once in the constructor and reused for every
     * request this instance sends.
     */
    private ApiStore mApiStore;

    public ApiGetCourseResDetail() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * 课程资源 详情
     *
     * @param operateAccountNo 当前操作人
     * @param operateRoleType  当前操作人角色
     * @param belongSchoolId   所属学校id
     * @param accountNo        所属用户id
     * @param tchCourseId      课程id
     * @param sysCourseId      系统课程
     * @param relationSeqId    层ID
     * @param resourceType     资源类型
     * @param currentPage      当前页
     * @param callback         回调
     */
    public void getCourseResDetail(String operateAccountNo, String operateRoleType, String belongSchoolId, String accountNo,
                                   String tchCourseId, String sysCourseId, String relationSeqId, String resourceType, String currentPage,
                                   ApiCallback<CourseResDetail> callback) {
        // Every argument is put under its own key, and org.json drops a key whose value is null,
        // so a null argument is simply absent from the request.
        JSONObject jsonObject = new JSONObject();
        try {
            // The interface user and password fields head every request body; the account fields
            // after them name who is acting.
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("operateRoleType", operateRoleType);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("accountNo", accountNo);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("sysCourseId", sysCourseId);
            jsonObject.put("relationSeqId", relationSeqId);
            jsonObject.put("resourceType", resourceType);
            // The page size is always the string "20", so the caller only chooses which page
            // through currentPage.
            jsonObject.put("pageSize", "20");
            jsonObject.put("currentPage", currentPage);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request is still sent with the
            // keys added before the failure.
            e.printStackTrace();
        }

        // Retrofit URL-encodes the JSON text as the query value; enqueue returns at once and the
        // callback runs when the call completes.
        mApiStore.getCourseResDetail(jsonObject.toString()).enqueue(new YQHApiCallback<CourseResDetail>(callback));
    }

    /**
     * Each method is a GET whose only parameter is the serialized JSON under requestJson, with the
     * body converted to the declared response type.
     */
    private interface ApiStore {
        /**
         * 课程资源 详情
         */
        @GET("teach/getTeachCourseResDetail")
        Call<CourseResDetail> getCourseResDetail(@Query("requestJson") String requestJson);
    }
}
