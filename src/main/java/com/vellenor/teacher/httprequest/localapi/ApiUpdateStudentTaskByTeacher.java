/*
 * Builds a JSON request holding the current operator account, the app classroom, a uuid and a list
 * of account numbers. It then POSTs the request asynchronously to layer/updateStudentTaskByTeacher
 * and hands the result to the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.localapi;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.CommonDatas;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ApiUpdateStudentTaskByTeacher {

    private ApiStore mApiStore;

    public ApiUpdateStudentTaskByTeacher() {
        mApiStore = YQHLocalApiRequest.getInstance().create(ApiStore.class);
    }

    public void updateStudentTaskByTeacher(String uuid, List accountNoList, ApiCallback<BaseResponse> callback) {
        JSONObject params;
        try {
            params = new JSONObject();
            JSONArray array = new JSONArray();
            // Operator and classroom are read from CommonDatas each time this method runs, not
            // when the object is constructed.
            params.put("operateAccountNo", CommonDatas.getAccountId());
            params.put("appClassroomId", CommonDatas.getAppClassRoomId());
            params.put("uuid", uuid);
            // Copies the elements in list order; an empty list yields an empty array.
            for(int i = 0; i < accountNoList.size(); i++){
                array.put(accountNoList.get(i));
            }
            params.put("accountNoList", array);
            // The JSONObject is bound with @Query, so its string form travels in the URL under
            // requestJson, not in the POST body.
            mApiStore.updateStudentTaskByTeacher(params).enqueue(new YQHApiCallback<BaseResponse>(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private interface ApiStore {

        @POST("layer/updateStudentTaskByTeacher")
        Call<BaseResponse> updateStudentTaskByTeacher(@Query("requestJson") JSONObject params);

    }
}
