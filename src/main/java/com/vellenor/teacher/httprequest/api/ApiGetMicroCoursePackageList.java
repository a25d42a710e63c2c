/*
 * Requests one page of micro-course packages from resource/getMicroCoursePackageList, filtered by
 * name, subject and grade. getData puts the operator, the filters, the paging values and fixed
 * interface login fields into JSON. The Retrofit ApiStore built in the constructor sends the JSON
 * text as the requestJson query parameter. The GetMicroCoursePackageList result returns
 * asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取微课包列表接口实现类
 */

public class ApiGetMicroCoursePackageList {
    /**
     * Retrofit-generated ApiStore, created once in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetMicroCoursePackageList() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The filter strings are sent unchecked, and pageSize and currentPage are ints chosen by the
     * caller.
     */
    public void getData(String operateAccountNo, String packageName, String subjectType,
                        String classGrade, int pageSize, int currentPage,
                        ApiCallback<GetMicroCoursePackageList> callback) {
        // Each value is put directly, so a null filter makes org.json drop its key instead of
        // sending an empty value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);//当前操作人
            jsonObject.put("packageName", packageName);//微课包名称
            jsonObject.put("subjectType", subjectType);//微课包科目
            jsonObject.put("classGrade", classGrade);//微课包年级
            // Both paging values go into the JSON as numbers, not strings.
            jsonObject.put("pageSize", pageSize);//每页条数
            jsonObject.put("currentPage", currentPage);//当前页码

        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent with the keys set so
            // far.
            e.printStackTrace();
        }
        // Asynchronous send; the package page reaches the callback after this method returns.
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<GetMicroCoursePackageList>(callback));

    }

    /**
     * GET under the resource path, with the serialized body as requestJson.
     */
    private interface ApiStore {
        /**
         * 获取微课包列表
         */
        @GET("resource/getMicroCoursePackageList")
        Call<GetMicroCoursePackageList> getData(@Query("requestJson") String requestJson);
    }

}
