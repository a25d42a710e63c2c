/*
 * Stand-in for UMeng analytics' MobclickAgent (a cloud analytics service). The served
 * com.umeng.umsdk:common jar fails bytecode verification under Robolectric, so the app's event
 * counts are only written to the log here.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
