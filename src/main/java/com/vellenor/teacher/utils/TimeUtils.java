package com.vellenor.teacher.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and time formatting; the default pattern is yyyy-MM-dd HH:mm:ss.
 */
public class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return millis2String(getNowMills());
    }

    public static String getNowString(String pattern) {
        return millis2String(getNowMills(), pattern);
    }

    /** Now with milliseconds, yyyy-MM-dd HH:mm:ss.SSS. */
    public static String getNowSSSString() {
        return getNowString(DEFAULT_PATTERN + ".SSS");
    }

    /** The time of day now, HH:mm:ss. */
    public static String getNowTimeString() {
        return getNowString("HH:mm:ss");
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String date2String(Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
