/*
 * Moves a micro-course resource from one package to another. move sends the operator account, the
 * source and target package ids and the resource's seqId, with the interface credentials, as a
 * requestJson GET parameter. The result returns asynchronously through YQHApiCallback.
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
 * 微课移动接口
 */

public class ApiMoveMicroCoursePackageResource {
    /**
     * Api 存储器
     */
    private ApiStore mApiStore;

    /**
     * Api 请求接口
     */
    private interface ApiStore {
        @GET("resource/moveMicroCoursePackageResource")
        Call<BaseResponse> moveMicroCoursePackageResource(@Query("requestJson") String requestJson);
    }

    public ApiMoveMicroCoursePackageResource() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * toPackageId comes before fromPackageId, and both are ints, so the compiler will not catch a
     * swap. Passing them reversed sends the ids the other way round.
     */
    public void move(String operateAccountNo,int toPackageId,int fromPackageId,int seqId,ApiCallback<BaseResponse> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("interUser", "runLfb");
            obj.put("interPwd", InterfaceParameters.interPwd);

            obj.put("operateAccountNo", operateAccountNo);
            obj.put("toPackageId", toPackageId);
            obj.put("fromPackageId", fromPackageId);
            // All three ids are ints and are always present as JSON numbers.
            obj.put("seqId", seqId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The BaseResponse is delivered later through YQHApiCallback, so callers should refresh
        // package contents only inside the callback.
        mApiStore.moveMicroCoursePackageResource(obj.toString()).enqueue(new YQHApiCallback<BaseResponse>(callback));

    }

}
