/*
 * Fetches a page of course tasks from teach/getCourseTaskList. The shorter overload forwards to
 * the full one with taskType set to null. The full overload builds the JSON body, adds taskType
 * only when it has a value, sends the text as the requestJson query parameter and enqueues the
 * call.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.utils.EmptyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetTaskInfo {

  private interface ApiStore {
    @GET("teach/getCourseTaskList")
    Call<StudentCourseTaskInfo> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetTaskInfo() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }



  /**
   * The two overloads differ only by a String inserted before classId, so a call with eight
   * Strings lands here, and one with nine Strings treats the eighth as taskType.
   */
  public void getData(String operateAccountNo, String belongSchoolId,
      String accountNo, String tchCourseId, String operateRoleType, String pageSize, String currentPage, String classId,
      ApiCallback<StudentCourseTaskInfo> apiCallback) {
    // The null taskType takes the slot before classId, which makes the guard below leave the
    // taskType key out.
    getData(operateAccountNo, belongSchoolId, accountNo, tchCourseId, operateRoleType, pageSize,
        currentPage, null, classId, apiCallback);
  }

  /**
   * @param classId 班级主键id
   */
  public void getData(String operateAccountNo, String belongSchoolId,
      String accountNo, String tchCourseId, String operateRoleType, String pageSize, String currentPage, String taskType,
      String classId,
      ApiCallback<StudentCourseTaskInfo> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("belongSchoolId", belongSchoolId);
      jsonObject.put("accountNo", accountNo);
      jsonObject.put("tchCourseId", tchCourseId);
      jsonObject.put("operateRoleType", operateRoleType);
      // pageSize and currentPage are Strings here, so they go out as JSON strings, such as
      // "pageSize":"10", not as numbers.
      jsonObject.put("pageSize", pageSize);
      // 班级主键id
      jsonObject.put("classId", classId);
      jsonObject.put("currentPage", currentPage);
      // 任务类型 可为空
      if(EmptyUtils.isNotEmpty(taskType))
        jsonObject.put("taskType", taskType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Call<StudentCourseTaskInfo> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
