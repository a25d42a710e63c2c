/*
 * Fetches the students of a subject group from teach/getSubGroupStudent. Two methods build the
 * same JSON body and share one ApiStore proxy. getData enqueues the call and reports through
 * ApiCallback, while getDataExecute returns the Call, not yet run, wrapped in a SimpleResult. A
 * field added to one body has to be added to the other as well, or the two paths send different
 * requests.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.base.SimpleResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetStudentData {

  private interface ApiStore {
    @GET("teach/getSubGroupStudent")
    Call<StudentDataResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetStudentData() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }



  /**
   * The accountNos parameter goes out under the singular key accountNo. The string is passed as
   * is, not split or turned into an array.
   */
  public void getData(String operateAccountNo, String belongSchoolId, String accountNos,
      String classId,String subjectType, ApiCallback<StudentDataResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("belongSchoolId", belongSchoolId);
      jsonObject.put("accountNo", accountNos);
      jsonObject.put("classId", classId);
      jsonObject.put("subjectType", subjectType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // enqueue returns at once, and the response is delivered later on the wrapped callback.
    Call<StudentDataResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }
  /**
   * 获取分组学生信息
   */
  public SimpleResult<StudentDataResponse> getDataExecute(String operateAccountNo, String belongSchoolId, String accountNos,
      String classId,String subjectType) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("belongSchoolId", belongSchoolId);
      jsonObject.put("accountNo", accountNos);
      jsonObject.put("classId", classId);
      jsonObject.put("subjectType", subjectType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<StudentDataResponse> call = mApiStore.getData(jsonObject.toString());
    // Nothing is sent here; the caller decides when the Call held by SimpleResult runs.
    return new SimpleResult<>(call);
  }

}
