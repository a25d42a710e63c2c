package com.vellenor.teacher.httprequest;

import android.content.Context;

import com.vellenor.teacher.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The Retrofit client of the school's cloud service. Its address is the setting "cloud_url" of
 * sp_login_info, by default InterfaceParameters.REQUEST_HTTP_URL; a changed setting takes effect
 * at the next getInstance.
 */
public class YQHApiRequest {
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE)
                .getString("cloud_url", InterfaceParameters.REQUEST_HTTP_URL);
    }

    public static synchronized Retrofit getInstance() {
        retrofit = build(retrofit, getBaseUrl());
        return retrofit;
    }

    /** The client for baseUrl: the given one while its address is the same, else a new one. */
    static Retrofit build(Retrofit current, String baseUrl) {
        if (current != null && current.baseUrl().toString().equals(baseUrl)) {
            return current;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(YQHApiConvertFactory.create())
                .build();
    }
}
