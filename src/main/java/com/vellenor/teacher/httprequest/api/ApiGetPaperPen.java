/*
 * Fetches pen-stroke trajectory data for a finished item through public/getPaperPen. Unlike the
 * GET endpoints, ApiStore posts a form-encoded body whose single field is requestJson. getPaperPen
 * reads the operator account and school from CommonDatas when it is called, so those must already
 * hold the current session. It logs the parameters with interPwd removed, then enqueues the call.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.PaperPenResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取纸笔轨迹
 */
public class ApiGetPaperPen {

  private ApiStore mApiStore;

  public ApiGetPaperPen() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }

  public void getPaperPen(String finishId, String paperPenType, String groupFinishId,
      ApiCallback<PaperPenResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
      jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
      jsonObject.put("finishId", finishId);
      jsonObject.put("paperPenType", paperPenType);
      jsonObject.put("groupFinishId", groupFinishId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The request text is captured before interPwd is removed, so the sent request still includes
    // it and only the logged copy lacks it. Moving the remove above this line would drop interPwd
    // from the request.
    String requestJson = jsonObject.toString();
    // the password stays out of the log
    jsonObject.remove("interPwd");
    LogUtils.fileI("获取纸笔轨迹GetPaperPen，请求参数:" + jsonObject.toString());
    Call<PaperPenResponse> call = mApiStore.getPaperPen(requestJson);
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

  private interface ApiStore {

    @FormUrlEncoded
    @POST("public/getPaperPen")
    Call<PaperPenResponse> getPaperPen(@Field("requestJson") String requestJson);

  }

}
