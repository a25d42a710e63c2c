package com.vellenor.teacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /** A count of seconds as a clock, HH:mm:ss: 3725 gives "01:02:05". */
    public static String FormatMiss(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A count of seconds as minutes and seconds, mm:ss: 125 gives "02:05". */
    public static String FormatMiss2(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A count of seconds in words, largest unit first and zero units left out: 3725 gives "1小时2分5秒". */
    public static String formatSeconds(int seconds) {
        StringBuilder sb = new StringBuilder();
        if (seconds >= 3600) {
            sb.append(seconds / 3600).append("小时");
        }
        if (seconds % 3600 >= 60) {
            sb.append(seconds % 3600 / 60).append("分");
        }
        if (seconds % 60 > 0 || sb.length() == 0) {
            sb.append(seconds % 60).append("秒");
        }
        return sb.toString();
    }

    /** Whole minutes from start to end, both in the default pattern; 0 when either does not parse. */
    public static int getDifference(String start, String end) {
        long startMillis = string2Millis(start);
        long endMillis = string2Millis(end);
        if (startMillis < 0 || endMillis < 0) {
            return 0;
        }
        return (int) ((endMillis - startMillis) / 60000);
    }

    /**
     * The span between two times in the default pattern, in words, with at most precision units
     * from days down to milliseconds (1..5); zero units are left out: "1小时5分钟30秒".
     */
    public static String getFitTimeSpan(String time1, String time2, int precision) {
        long span = Math.abs(string2Millis(time1) - string2Millis(time2));
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] sizes = {86400000L, 3600000L, 60000L, 1000L, 1L};
        precision = Math.min(Math.max(precision, 1), units.length);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < precision; i++) {
            long count = span / sizes[i];
            span -= count * sizes[i];
            if (count > 0) {
                sb.append(count).append(units[i]);
            }
        }
        return sb.length() == 0 ? "0" + units[precision - 1] : sb.toString();
    }

    /** The time timeSpan units after date, a unit being unit milliseconds (60000 for minutes). */
    public static long getMillis(Date date, long timeSpan, int unit) {
        return date.getTime() + timeSpan * unit;
    }

    /** The day of the week of a time, 星期日 to 星期六. */
    public static String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A time in the default pattern as milliseconds, or -1 when it does not parse. */
    private static long string2Millis(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
