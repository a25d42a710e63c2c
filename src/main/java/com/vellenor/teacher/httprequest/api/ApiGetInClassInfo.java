/*
 * Loads one page of assignment list data from teach/getCourseSummitInfo. getData puts the caller's
 * filters, fixed interface login fields and a page size of 10 into a JSON object, and always
 * includes a batchNo key. The Retrofit ApiStore created in the constructor sends the JSON text as
 * the requestJson query parameter. The GetInClassInfoResponse returns asynchronously to the
 * caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 课后课堂 作业列表数据
 */

public class ApiGetInClassInfo {
    /**
     * Retrofit-generated ApiStore, created once in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetInClassInfo() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * All arguments are strings, including currentPage, which selects which page of 10 items is
     * returned.
     */
    public void getData(String batchNo, String accountType, String operateAccountNo, String belongSchoolId,
                        String tchCourseId, String currentPage, String resourceClass, String classId,
                        ApiCallback<GetInClassInfoResponse> callback) {
        // Unlike most other keys, batchNo is guaranteed to be present, because of the branch at
        // the end of the try block.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", operateAccountNo);
            jsonObject.put("belongSchoolId", belongSchoolId);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("currentPage", currentPage);
            // The page size is always the string "10"; the caller cannot change it.
            jsonObject.put("pageSize", "10");//每页条数
            jsonObject.put("resourceClass", resourceClass);
            jsonObject.put("accountType", accountType);
            jsonObject.put("classId", classId);
            // A batchNo that StringUtil reports as non-empty is sent as given; otherwise an empty
            // string is sent, so the key is present even for a null batchNo, which org.json would
            // otherwise drop.
            if (StringUtil.isNotEmpty(batchNo)) {
                jsonObject.put("batchNo", batchNo);
            }else
                jsonObject.put("batchNo", "");
        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent.
            e.printStackTrace();
        }

        // Asynchronous send; the result reaches the callback after this method returns.
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<GetInClassInfoResponse>(callback));
    }

    /**
     * The path is teach/getCourseSummitInfo, with the JSON body carried in requestJson.
     */
    private interface ApiStore {
        /**
         * 获取作业列表数据
         */
        @GET("teach/getCourseSummitInfo")
        Call<GetInClassInfoResponse> getData(@Query("requestJson") String requestJson);
    }

}
