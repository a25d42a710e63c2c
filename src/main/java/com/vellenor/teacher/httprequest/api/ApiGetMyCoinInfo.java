/*
 * Requests coin counter data for one account from counter/getMyCoinInfo. getMyCoinInfo fills a
 * JSON object with the interface credentials and the account, school and role fields. It adds two
 * arrays of one-key objects: a fixed list of counter types, and a list of origin types that
 * depends on roleType. The JSON text goes out as the requestJson query parameter, and the call is
 * enqueued so the response reaches the caller's ApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetMyCoininfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取班级成员总徽章
 */
public class ApiGetMyCoinInfo {

  private interface ApiStore {
    @GET("counter/getMyCoinInfo")
    Call<GetMyCoininfoResponse> getMyCoinInfo(@Query("requestJson") String requestJson);
  }

  private ApiStore mApiStore;

  public ApiGetMyCoinInfo() {
    mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
  }

  /**
   * roleType must not be null, because equals is called on it below, and a NullPointerException
   * there is not caught by the JSONException handler.
   */
  public void getMyCoinInfo(String operateAccountNo, String belongSchoolId, String accountNo,
      String roleType, ApiCallback<GetMyCoininfoResponse> apiCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("interUser", "runLfb");
      jsonObject.put("interPwd", InterfaceParameters.interPwd);
      jsonObject.put("operateAccountNo", operateAccountNo);
      jsonObject.put("belongSchoolId", belongSchoolId);
      jsonObject.put("accountNo", accountNo);
      jsonObject.put("roleType", roleType);

      // The counter types are always the same two codes, each wrapped in its own object, so the
      // array becomes [{"counterType":"U01"},{"counterType":"C03"}].
      JSONArray counterTypeArray = new JSONArray();
      List<String> counterTypeList = new ArrayList<>();
      counterTypeList.add("U01");
      counterTypeList.add("C03");
      for (int i = 0; i < counterTypeList.size(); i++) {
        JSONObject counterTypeObj = new JSONObject();
        counterTypeObj.put("counterType", counterTypeList.get(i));
        counterTypeArray.put(counterTypeObj);
      }
      jsonObject.put("counterTypeList", counterTypeArray);

      JSONArray orginTypeArray = new JSONArray();
      List<String> orginTypeList = new ArrayList<>();
      // This is an exact, case-sensitive match. A03 selects the 8-code origin list, and any other
      // value, including a differently cased a03, gets the 18-code list.
      if (roleType.equals("A03")) {
        orginTypeList.add("O01");
        orginTypeList.add("O02");
        orginTypeList.add("O03");
        orginTypeList.add("O16");
        orginTypeList.add("O31");
        orginTypeList.add("O32");
        orginTypeList.add("O33");
        orginTypeList.add("O34");
      } else {
        orginTypeList.add("O01");
        orginTypeList.add("O05");
        orginTypeList.add("O06");
        orginTypeList.add("O19");
        orginTypeList.add("O20");
        orginTypeList.add("O21");
        orginTypeList.add("O22");
        orginTypeList.add("O23");
        orginTypeList.add("O24");
        orginTypeList.add("O25");
        orginTypeList.add("O26");
        orginTypeList.add("O27");
        orginTypeList.add("O28");
        orginTypeList.add("O29");
        orginTypeList.add("O35");
        orginTypeList.add("O36");
        orginTypeList.add("O37");
        orginTypeList.add("O44");
      }
      // Each code becomes its own {"orginType":code} object in list order, so roleType A03 yields
      // an 8-element orginTypeList that starts with {"orginType":"O01"} and ends with
      // {"orginType":"O34"}.
      for (int i = 0; i < orginTypeList.size(); i++) {
        JSONObject orginTypeObj = new JSONObject();
        orginTypeObj.put("orginType", orginTypeList.get(i));
        orginTypeArray.put(orginTypeObj);
      }
      jsonObject.put("orginTypeList", orginTypeArray);
    } catch (JSONException e) {
      // If a put fails, the trace is printed and the request still goes out with the fields added
      // up to that point.
      e.printStackTrace();
    }
    Call<GetMyCoininfoResponse> call = mApiStore.getMyCoinInfo(jsonObject.toString());
    call.enqueue(new YQHApiCallback<>(apiCallback));
  }

}
