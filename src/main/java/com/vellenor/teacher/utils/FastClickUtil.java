package com.vellenor.teacher.utils;

/**
 * Guards against double taps: isFastClick is true for a tap that follows the last accepted one
 * within a second, and such a tap should be ignored.
 */
public class FastClickUtil {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
