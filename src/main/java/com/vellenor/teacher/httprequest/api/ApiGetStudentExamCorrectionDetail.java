/*
 * Requests a student's exam correction details and correction requirements from
 * teach/getStudentExamCorrectionDetail. getData puts the interface credentials and nine
 * identifiers into one JSON object. Its text goes out as the requestJson query parameter, and the
 * call is enqueued so the result reaches the caller's ApiCallback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetStudentExamCorrectionDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取考试批阅详情和批阅要求
 */
public class ApiGetStudentExamCorrectionDetail {

  private interface ApiStore {
    @GET("teach/getStudentExamCorrectionDetail")
    Call<GetStudentExamCorrectionDetailResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetStudentExamCorrectionDetail() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  /**
   * Six String parameters come in a row, so swapping neighbours such as studentAccountNo and
   * teacherAccountNo compiles without error but sends the values under the wrong keys.
   */
  public void getData(String operateAccountNo, String belongSchoolId,
      String studentAccountNo,String teacherAccountNo,String tchCourseId,String taskId,
      int examId,String groupId,String examGroupId,
      ApiCallback<GetStudentExamCorrectionDetailResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("belongSchoolId", belongSchoolId);
      jsonObject.put("studentAccountNo", studentAccountNo);
      jsonObject.put("teacherAccountNo", teacherAccountNo);
      jsonObject.put("tchCourseId", tchCourseId);
      jsonObject.put("taskId", taskId);
      // examId is the only int, so it serializes as a JSON number: exam 42 gives "examId":42,
      // whereas groupId "42" gives "groupId":"42".
      jsonObject.put("examId", examId);
      jsonObject.put("groupId", groupId);
      jsonObject.put("examGroupId", examGroupId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<GetStudentExamCorrectionDetailResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
