package com.vellenor.teacher.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts on the application context; the *Safe variants may be called from any thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastSafe(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }

    public static void showLongToastSafe(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showLongToast(text);
            }
        });
    }

    /** A toast shown at the top of the screen for the given Toast length. */
    public static void showNotifyToast(String text, int duration) {
        Toast toast = Toast.makeText(Utils.getContext(), text, duration);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
