/*
 * Fetches one page of resources for a micro-course package from
 * resource/getMicroCoursePackageResource. The constructor asks the shared YQHApiRequest instance
 * for a Retrofit proxy of the private ApiStore. getData puts the fixed interface account and the
 * caller's arguments into one JSON object and sends its text as the requestJson query parameter.
 * It then enqueues the call, so the result reaches the caller's ApiCallback later through
 * YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageResourceResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetMicroCoursePackageResource {

  private interface ApiStore {
    @GET("resource/getMicroCoursePackageResource")
    Call<GetMicroCoursePackageResourceResponse> getData(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetMicroCoursePackageResource() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }


  /**
   * packageId, pageSize and currentPage are ints, so they go out as JSON numbers; package 5, 20
   * rows, page 1 gives "packageId":5,"pageSize":20,"currentPage":1 inside requestJson.
   */
  public void getData(String operateAccountNo, int packageId, int pageSize, int currentPage,
      ApiCallback<GetMicroCoursePackageResourceResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("packageId", packageId);
      jsonObject.put("pageSize", pageSize);
      jsonObject.put("currentPage", currentPage);
    } catch (JSONException e) {
      // A JSONException is only printed, and the call below is still sent with whatever fields
      // were added before it.
      e.printStackTrace();
    }
    Call<GetMicroCoursePackageResourceResponse> call = mApiStore.getData(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
