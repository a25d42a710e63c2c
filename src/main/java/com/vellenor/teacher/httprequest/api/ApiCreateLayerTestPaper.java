/*
 * Creates a layered test paper on the server. crate combines five caller values with the fixed
 * interface credentials and with the operator account, school, subject, class id and class name
 * from CommonDatas. It puts all of these into a JSON object, sends its text as the requestJson
 * query of a GET, and enqueues the call so the result comes back through the callback.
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

public class ApiCreateLayerTestPaper {

    private ApiStore mApiStore;

    public ApiCreateLayerTestPaper() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @GET("teach/createLayerTestPaper")
        Call<BaseResponse> crate(
                @Query("requestJson") String strJson);
    }

    public void crate(int taskId, int tchCourseId, int testPaperId,String classGrade,
                      int layerId, final ApiCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            // These CommonDatas reads happen at call time, so the ids and names sent are whatever
            // that store holds when crate runs.
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("taskId", taskId);
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("testPaperId", testPaperId);
            // classGrade is the only String argument, and a null value drops its key. The int
            // arguments are always present.
            jsonObject.put("classGrade", classGrade);
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("layerId", layerId);
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("className", CommonDatas.getClassName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = jsonObject.toString();
        Call<BaseResponse> call = mApiStore.crate(strJson);
        call.enqueue(new YQHApiCallback<BaseResponse>(callback));
    }

}
