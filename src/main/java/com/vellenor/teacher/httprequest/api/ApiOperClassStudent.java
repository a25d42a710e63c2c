/*
 * Updates a student's membership record in a class. operClassStudent builds a JSON object with the
 * operator account, target class, student account, cadre type and seqId, plus fixed operation and
 * status codes. It sends the object as requestJson by GET to the school path, and the BaseResponse
 * reaches the caller's callback asynchronously through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 更新班级学生
 */

public class ApiOperClassStudent {


    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("school/operClassStudent")
        Call<BaseResponse> update(@Query("requestJson") String requestJson);
    }

    public ApiOperClassStudent() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     *
     * @param operateAccountNo  操作人账号ID
     * @param classId  目标班级
     * @param accountNo  人员账号ID
     * @param cadreType  管理干部类型
     * @param seqId
     * @param callback
     */
    public void operClassStudent(String operateAccountNo,String classId,String accountNo,String cadreType,String seqId ,
                                 ApiCallback<BaseResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            // Unlike the other requests in this document, interUser is read from
            // InterfaceParameters rather than written as a literal.
            obj.put("interUser", InterfaceParameters.interUser);
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            // operateType and statusCd are fixed, so the caller cannot choose another operation or
            // status through this method.
            obj.put("operateType", "A02");
            obj.put("classId", classId);
            obj.put("accountNo", accountNo);
            obj.put("statusCd", "S01");
            obj.put("cadreType", cadreType);
            // seqId is a String here and goes out as a JSON string, not a number; a null seqId
            // drops the key.
            obj.put("seqId", seqId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mApiStore.update(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
