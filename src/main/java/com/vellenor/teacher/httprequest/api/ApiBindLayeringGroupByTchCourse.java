/*
 * Asks the server to bind a layering group to a teaching course. The method packs the fixed
 * interface user, the shared password, the two ids passed in, and the account and class ids read
 * from CommonDatas into one JSON object. It then sends that object's text as the single
 * requestJson query parameter of a GET and enqueues the call.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiBindLayeringGroupByTchCourse {

    private ApiStore mApiStore;

    public ApiBindLayeringGroupByTchCourse() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("teach/bindLayeringGroupByTchCourse")
        Call<BaseResponse> bindLayeringGroupByTchCourse(
                @Query("requestJson") String strJson);
    }

    public void bindLayeringGroupByTchCourse(int layerId,int tchCourseId, final ApiCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // Account and class are read from CommonDatas at call time, so whatever that store
            // holds at that moment is sent.
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("layerId", layerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put threw, the fields added before it are still serialized and sent.
        String strJson = jsonObject.toString();
        Call<BaseResponse> call = mApiStore.bindLayeringGroupByTchCourse(strJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
