/*
 * Requests a list of course layers based on the last class session from
 * teach/getLastTimeCourseLayer. getData reads the operator, school and class from CommonDatas at
 * call time and may add an excluded course id. It sends the JSON text as the requestJson query
 * parameter through the Retrofit ApiStore built in the constructor. The result arrives
 * asynchronously as GetTchCourseRelationLayerResponse in the caller's ApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetTchCourseRelationLayerResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 根据最后一次上课记录获取层底列表
 */
public class ApiGetLastTimeCourseLayer {
    /**
     * Retrofit-generated ApiStore, set in the constructor.
     */
    private ApiStore mApiStore;

    public ApiGetLastTimeCourseLayer() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * Only excludeCourseId comes from the caller; the identity fields all come from CommonDatas,
     * so the request reflects whatever it holds when this runs.
     */
    public void getData(int excludeCourseId, ApiCallback<GetTchCourseRelationLayerResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoInterUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // The operator account and school are read fresh on each call rather than stored in
            // this object.
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            // classId follows CommonDatas.getClassId().
            jsonObject.put("classId", String.valueOf(CommonDatas.getClassId()));
            // 0 means "no exclusion": the key is omitted. Any other value, for example 57, is sent
            // as the JSON number 57, not as a string.
            if (excludeCourseId != 0) {
                jsonObject.put("excludeCourseId", excludeCourseId);
            }
        } catch (JSONException e) {
            // A failed put prints its trace, and the request is still sent.
            e.printStackTrace();
        }

        // enqueue returns immediately, and the callback receives the parsed layer list later.
        mApiStore.getData(jsonObject.toString()).enqueue(new YQHApiCallback<GetTchCourseRelationLayerResponse>(callback));

    }

    /**
     * GET with the serialized JSON in the requestJson query parameter.
     */
    private interface ApiStore {

        /**
         * 根据最后一次上课记录获取层底列表
         */
        @GET("teach/getLastTimeCourseLayer")
        Call<GetTchCourseRelationLayerResponse> getData(@Query("requestJson") String requestJson);

    }

}
