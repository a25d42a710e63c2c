/*
 * Logs a user in by posting one form field, requestJson. That field holds a JSON object with the
 * fixed interface user, the shared password, the login name, the password, the system type and the
 * device info from Utils. The reply is parsed as a LoginResponse and delivered asynchronously
 * through the wrapped callback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.LoginResponse;
import com.vellenor.teacher.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiCheckUsrLogin {
    private ApiStore mApiStore;

    public ApiCheckUsrLogin() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        @FormUrlEncoded
        @POST("user/checkUsrLoginV2")
        Call<LoginResponse> login(                          @Field("requestJson") String strJson);
    }

    /**
     * 登录
     **/
    public void Login(String loginName,
                      String passwordNo,
                      String sysType,
                      final ApiCallback<LoginResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("loginName", loginName);
            jsonObject.put("passwordNo", passwordNo);
            jsonObject.put("sysType", sysType);
            // Device info is gathered at login time. If it were null, the key would be dropped
            // from the object.
            jsonObject.put("userDeviceInfo", Utils.getUserDeviceInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = jsonObject.toString();

        Call<LoginResponse> call = mApiStore.login(strJson);
        call.enqueue(new YQHApiCallback<LoginResponse>(callback));
    }

}
