/*
 * Requests per-class statistics for one task from teach/statTaskStat. getStat puts the fixed
 * credentials and the account, school, task and class ids into JSON, then sends it as requestJson
 * in a GET. It also keeps the resulting Call in mCall, so a caller can reach the request
 * afterwards through getmCall.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStatEvaluationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiEvaluationStatTaskStat
{
    private ApiStore mApiStore;
    /**
     * Holds only the most recent Call. It is null until getStat has run once and is replaced on
     * every later getStat.
     */
    private Call mCall;

	/**
	 * Returns the running or finished Call of the last getStat, for example so it can be
	 * cancelled. Returns null before the first getStat.
	 */
	public Call getmCall() {
		return mCall;
	}

    public ApiEvaluationStatTaskStat() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    public void getStat(String operateAccountNo, String belongSchoolId, String taskId, String classId, ApiCallback<StatTaskStatEvaluationResponse> callback)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

	        jsonObject.put("operateAccountNo", operateAccountNo);
	        jsonObject.put("belongSchoolId", belongSchoolId);
	        jsonObject.put("taskId", taskId);

	        jsonObject.put("classId", classId);
        }
        catch(JSONException e)
        {
            // On failure the trace is printed and the request still goes out with the keys put so
            // far.
            e.printStackTrace();
        }
        // The Call is stored before enqueue, so getmCall returns the same Call that is running.
        mCall =  mApiStore.statTaskStat(jsonObject.toString());
        mCall.enqueue(new YQHApiCallback<>(callback));
    }


    private interface ApiStore
    {
        /**
         * 获取班级每次作业评价的统计信息
         */
        @GET("teach/statTaskStat")
        Call<StatTaskStatEvaluationResponse> statTaskStat(@Query("requestJson") String body);

    }
}
