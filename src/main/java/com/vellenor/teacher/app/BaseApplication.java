package com.vellenor.teacher.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context for the static helpers (Utils, CommonDatas).
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
