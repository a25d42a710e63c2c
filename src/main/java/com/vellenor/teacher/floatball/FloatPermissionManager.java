package com.vellenor.teacher.floatball;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and asks for the permission to draw over other apps, which the floating balls need.
 */
public class FloatPermissionManager {

    /**
     * Below Android 6.0 the permission is granted at install time, so it always holds there.
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user allows this app to draw over other apps.
     */
    public void applyPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
