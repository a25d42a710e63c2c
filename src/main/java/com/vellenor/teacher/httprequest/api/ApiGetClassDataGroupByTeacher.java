/*
 * Loads grouped class data for the current teacher, course and class from
 * teach/getClassDataGroupByTeacher. getData takes no ids: it reads the account, school, course,
 * class and role from CommonDatas when it runs. It adds the fixed credentials and resourceClass
 * "C02", then sends the JSON as requestJson in a GET.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取当前班级数据分组
 */
public class ApiGetClassDataGroupByTeacher {
    private ApiStore mApiStore;

    public ApiGetClassDataGroupByTeacher() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * CommonDatas must hold the right values before this call, because whatever it holds at this
     * moment is what gets sent. A null value removes its key from the JSON.
     */
    public void getData( ApiCallback<GetClassDataGroupByTeacherResponse> callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);

	        jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
	        jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("tchCourseId", CommonDatas.getCourseId());
			jsonObject.put("classId",CommonDatas.getClassId());
			// This value is fixed rather than read from CommonDatas, so every request from this
			// class carries the same resourceClass.
			jsonObject.put("resourceClass","C02");
			jsonObject.put("roleType",CommonDatas.getRoleType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is asynchronous; the result reaches callback later through YQHApiCallback.
        mApiStore.getData(jsonObject.toString())
                .enqueue(new YQHApiCallback<>(callback));
    }

    private interface ApiStore {
        /**
         * 获取当前班级数据分组
         */
        @GET("teach/getClassDataGroupByTeacher")
        Call<GetClassDataGroupByTeacherResponse> getData(@Query("requestJson") String body);

    }
}
