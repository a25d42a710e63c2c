package com.vellenor.teacher.httprequest;

import com.vellenor.teacher.utils.CommonDatas;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the classroom's master machine, at CommonDatas.getLocalHost() as the
 * probe saved it.
 */
public class YQHLocalApiRequest {
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        String host = CommonDatas.getLocalHost();
        retrofit = YQHApiRequest.build(retrofit, host.endsWith("/") ? host : host + "/");
        return retrofit;
    }
}
