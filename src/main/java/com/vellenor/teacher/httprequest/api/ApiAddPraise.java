/*
 * Registers a praise on an object with a GET to public/addPraise, each value sent as a separate
 * query parameter. The constructor builds the ApiStore proxy. addPraise supplies the fixed
 * interUser and interPwd and enqueues the call, and the typed AddPraiseResponse reaches the
 * caller's callback through YQHApiCallback.
 */
package com.vellenor.teacher.httprequest.api;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.YQHApiCallback;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.httpresponse.AddPraiseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiAddPraise {
    private ApiStore mApiStore;

    public ApiAddPraise() {
        mApiStore = YQHApiRequest.getInstance().create(ApiStore.class);
    }

    private interface ApiStore {
        /**
         * Retrofit binds each argument by its position to the annotation on that parameter. The
         * eight arguments in addPraise's call below must therefore stay aligned with these names.
         */
        @GET("public/addPraise")
        Call<AddPraiseResponse> addPraise(@Query("interUser") String interUser,
                                       @Query("interPwd") String interPwd,
                                       @Query("objectTypeCd") String objectTypeCd,
                                       @Query("objectId") String objectId,
                                       @Query("accountNo") String accountNo,
                                       @Query("operateAccountNo") String operateAccountNo,
                                       @Query("roleType") String roleType,
                                       @Query("belongSchoolId") String belongSchoolId
        );
    }

    public void addPraise(String objectTypeCd, String objectId, String accountNo
            , String operateAccountNo, String roleType, String belongSchoolId, ApiCallback<AddPraiseResponse> callback) {
        mApiStore.addPraise("runLfb", InterfaceParameters.interPwd, objectTypeCd, objectId, accountNo, operateAccountNo, roleType, belongSchoolId).enqueue(new YQHApiCallback<>(callback));
    }
}
