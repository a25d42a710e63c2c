/*
 * Fetches a class's counter summary from counter/getClassCounterSummary in two ways that share one
 * ApiStore proxy. getData sends the class and counter type and delivers the result through
 * ApiCallback after enqueuing. getDataExecute builds a larger body and returns the Call, not yet
 * run, wrapped in a SimpleResult. Both methods send their JSON text as the requestJson query
 * parameter.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.base.SimpleResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取班级总徽章
 */
public class ApiGetPerformance {

  private interface ApiStore {
    @GET("counter/getClassCounterSummary")
    Call<GetClassCounterSumResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetPerformance() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }

  public void getData(String classId, String counterType,
      ApiCallback<GetClassCounterSumResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("classId", classId);
      jsonObject.put("counterType", counterType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<GetClassCounterSumResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

  /**
   * 获取班级总徽章
   */
  public SimpleResult<GetClassCounterSumResponse> getDataExecute(String classId, String counterType,
      List<Integer> groupIdList) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("classId", classId);
      jsonObject.put("counterType", counterType);
      // Only getDataExecute adds haveGroupIntegral H01, and getData never sends it, so the two
      // methods do not request the same body.
      jsonObject.put("haveGroupIntegral", "H01");
      // groupIdList is added only when EmptyUtils reports it non-empty, so null or empty leaves
      // the key out, while a list of 3 and 7 becomes "groupIdList":[3,7].
      if (EmptyUtils.isNotEmpty(groupIdList)) {
        jsonObject.put("groupIdList", new JSONArray(groupIdList));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<GetClassCounterSumResponse> call = mApiStore.getData(jsonObject.toString());
    // No request is sent here; the Call is handed to SimpleResult unexecuted.
    return new SimpleResult<>(call);
  }

}
