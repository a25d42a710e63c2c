/*
 * Asks the server to delete one record at teach/deleteCourseSummitInfo, chosen by sequence id,
 * teacher course id and class id. The constructor builds a Retrofit implementation of the private
 * ApiStore interface once. Each deleteBoard call puts the fixed credentials and the caller's ids
 * into a single JSON object. It sends that object's text as the requestJson query parameter of a
 * GET, and the outcome reaches the caller's callback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 班牌删除接口
 */
public class ApiDeleteBoard {
    private ApiStore mApiStore;

    public ApiDeleteBoard() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * The call is asynchronous: it returns at once and the result arrives later. A null id leaves
     * its key out of the JSON, because JSONObject.put with a null value removes the key.
     */
    public void deleteBoard(String operateAccountNo, String belongSchoolId,String seqId,String tchCourseId,String classId ,ApiCallback<BaseResponse> callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

	        jsonObject.put("operateAccountNo", operateAccountNo);
	        jsonObject.put("belongSchoolId", belongSchoolId);

	        jsonObject.put("seqId", seqId);//流水号
	        jsonObject.put("tchCourseId", tchCourseId);//老师课节id
	        jsonObject.put("classId", classId);//班级id

        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request is still sent with the
            // keys added before the failure.
            e.printStackTrace();
        }
        // Each call to mApiStore.deleteBoard creates a new Call, so this method can run
        // repeatedly. Retrofit URL-encodes the JSON text into the query string.
        mApiStore.deleteBoard(jsonObject.toString()).enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        // 班牌删除接口
        @GET("teach/deleteCourseSummitInfo")
        Call<BaseResponse> deleteBoard(@Query("requestJson") String body);

    }
}
