/*
 * Asks the server for a file-upload policy. getUploadPolicy wraps the operator account, school id
 * and document type into a JSON string with the interface credentials and a fixed system type
 * code. The string goes out as the requestJson query of a GET to the public path, and the
 * GetUploadPolicyRespones result comes back asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取文件上传策略接口
 */

public class ApiGetUploadPolicy {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("public/stsAuthUploadPolicyForApi")
        Call<GetUploadPolicyRespones> getUploadPolicy(@Query("requestJson") String requestJson);
    }

    public ApiGetUploadPolicy() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }


    /**
     * docTypeCd is passed through unchanged, and this method does not check it.
     */
    public void getUploadPolicy(String operateAccountNo, String belongSchoolId, String docTypeCd,
                                ApiCallback<GetUploadPolicyRespones> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("belongSchoolId", belongSchoolId);
            obj.put("docTypeCd", docTypeCd);
            // sysTypeCd is not a parameter, so every upload-policy request from this class carries
            // the same code.
            obj.put("sysTypeCd", "T03");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback is invoked later through YQHApiCallback, not before this method returns.
        mApiStore.getUploadPolicy(obj.toString()).enqueue(new YQHApiCallback<GetUploadPolicyRespones>(callback));
    }

}
