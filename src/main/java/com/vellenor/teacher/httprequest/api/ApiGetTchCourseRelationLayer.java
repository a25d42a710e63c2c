/*
 * Fetches the relation layer of one teaching course from teach/getTchCourseRelationLayer. The only
 * input from the caller is tchCourseId. The operator account, school and class are read from
 * CommonDatas when getData runs, so they must hold the current session's values before the call.
 * The JSON text goes out as the requestJson query parameter, and the call is enqueued so the
 * result arrives through YQHApiCallback.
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

public class ApiGetTchCourseRelationLayer {

  private interface ApiStore {
    @GET("teach/getTchCourseRelationLayer")
    Call<GetTchCourseRelationLayerResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetTchCourseRelationLayer() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  public void getData(String tchCourseId, ApiCallback<GetTchCourseRelationLayerResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
      jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
      jsonObject.put("tchCourseId",tchCourseId);
      // classId is not a parameter, so the request always uses whatever class CommonDatas holds at
      // the moment of the call.
      jsonObject.put("classId",CommonDatas.getClassId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<GetTchCourseRelationLayerResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
