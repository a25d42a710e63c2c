/*
 * Converts between epoch times, Date and Calendar values and formatted text using the
 * SimpleDateFormat patterns declared in this class, and builds relative-age and playback-length
 * labels. A shared offset, timeToServer, is subtracted from the device clock by
 * getCurrentTimeInMillis, which the string parsers fall back to when parsing fails; the other
 * methods read System.currentTimeMillis or Calendar.getInstance directly and ignore the offset.
 * Each method creates its own SimpleDateFormat instead of sharing one, and all formatting uses the
 * default time zone and locale.
 */
package com.vellenor.teacher.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间工具
 *
 */
public class DateTimeUtils {
    /**
     * Milliseconds subtracted from the device clock: with timeToServer = 5000 and a device reading
     * of 1,000,005,000, getCurrentTimeInMillis returns 1,000,000,000. Zero means no adjustment.
     */
    public static long timeToServer = 0;;

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis() - timeToServer;
    }

    /**
     * Formats the unadjusted device clock, so with a nonzero timeToServer the result differs from
     * formatting getCurrentTimeInMillis.
     */
    public static String getCurrentTimeStr(String fomat) {
        return getStringForMillis(System.currentTimeMillis(), fomat);
    }

    /**
     * @param days 往前推的天数
     * @return
     */
    public static long getTimeInMillisDaysBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting through Calendar keeps the current time of day and rolls months and years as
        // needed; a negative days value moves forward instead.
        calendar.add(Calendar.DATE, 0 - days);
        return calendar.getTimeInMillis();
    }

    public static long getTimeInMillisDaysAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }


    public static String getStringForMillis(Long millis, String format) {
        // Null yields null here, whereas getStringForMillisV2 returns "--" for null or zero.
        if (millis == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateFormat.format(calendar.getTime());
    }

    //存入的是秒
    public static String getStringForMillisV2(Long millis, String format) {
        if (millis == null || millis == 0) {
            return "--";
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds and is scaled to milliseconds, so 1,600,000,000 becomes
        // 1,600,000,000,000.
        calendar.setTimeInMillis(millis * 1000);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 判断日期大小
     *
     * @param millsA
     * @param millsB
     * @return 日期A>日期B,返回正数 日期A=日期B，返回0 日期A<日期B,返回负数
     */
    public static int compareTo(long millsA, long millsB) {
        Calendar calendarStartTime = Calendar.getInstance();
        Calendar calendarEndTime = Calendar.getInstance();
        calendarStartTime.setTimeInMillis(millsA);
        calendarEndTime.setTimeInMillis(millsB);

        // Calendar.compareTo compares the two instants, so the sign matches Long.compare(millsA,
        // millsB) and the time zone does not affect it.
        return calendarStartTime.compareTo(calendarEndTime);

    }

    /**
     * 和compareTo相对判断
     *
     * @param millsA
     * @param millsB
     * @return 日期A>日期B,返回负数 日期A=日期B，返回0 日期A<日期B,返回正数
     */
    public static int compareToReverted(long millsA, long millsB) {
        return compareTo(millsB, millsA);
    }

    /**
     * 获取周几
     *
     * @param date
     * @return
     */
    public static String getWeekStr(long date) {
        Date time = new Date(date);
        String[] weekStr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6,
        // matching the array that starts with 周日.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        index = index < 0 ? 0 : index;
        return weekStr[index];
    }

    public static long getMillisFromStr(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // On a ParseException the method falls back to the offset-adjusted current time, so
            // callers cannot tell an unparseable string from one that parses to the present
            // moment.
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getCurrentTimeInMillis();
    }

    public static long getMillisFromStrV2(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Integer division truncates to whole seconds, so 1,600,000,000,999 ms gives
            // 1,600,000,000.
            return sdf.parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getCurrentTimeInMillis() / 1000;
    }

    public static String getStrFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Only month, day, hour and minute are used, and none is zero-padded, so 9:05 formats as
        // "9:5".
        return month + "月" + day + "日 " + hour + ":" + minute;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_M);
        String strDate = format.format(date);
        strDate += " 00:00:00";
        return strDate;
    }

    public static final String YYYY = "yyyy";
    public static final String YYYY_D_MM_D_DD = "yyyy.MM.dd";
    public static final String YYYY_D_MM_D_DD_HH_MM = "yyyy.MM.dd HH:mm";
    public static final String YYYY_MM_DD_M = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_S_MM_S_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss";
    public static final String MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String MM = "MM";
    public static final String DD = "dd";
    public static final String YYYYdMMdDD = "yyyy.MM.dd";
    public static final String YYYY_S_MM_S_DD = "yyyy/MM/dd";
    public static final String MM_DD = "MM-dd";
    public static final String YYYY_MM = "yyyy-MM";
    /**
     * Uses underscores; the hyphenated date pattern is YYYY_MM_DD_M.
     */
    public static final String YYYY_MM_DD = "yyyy_MM_dd";

    public static final String YYYY_MM_DDZH = "yyyy年MM月dd日";
    public static final String YYYY_MM_DDZH_HH_mm = "yyyy年MM月dd日 HH时mm分";
    public static final String MM_DDZH_HH_mm = "MM月dd日 HH时:mm分";
    public static final String MM_DDZH = "MM月dd日";
    public static final String HH = "HH时";
    public static final String mm = "mm分";
    public static final String MMddHHmmZH = "MM月dd日 HH:mm";
    public static final String HH_MM = "HH:mm";
    public static final String HH_MM_ss = "HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    /**
     * 60 * 60 * 24 * 1000 is 86,400,000 and fits in an int; the trailing L makes the
     * multiplication by 365 happen in long, giving 31,536,000,000 without overflow.
     */
    public static final long TIME_YEAR = 60 * 60 * 24 * 1000 * 365L;

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is fixed at 31 days and a year at 12 such months (372 days), so getTimeFormatText
     * reports years only after 372 days.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 返回文字描述的日期
     *
     * @param date
     * @return
     */
    public static String getTimeFormatText(long date) {
        // Each threshold is strict and the quotient truncates: 90,000 ms gives 1分钟前, exactly
        // 60,000 ms stays 刚刚, 40 days gives 1个月前, and 31 days gives 31天前. A future time makes diff
        // negative and also returns 刚刚.
        long diff = new Date().getTime() - date;
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    /**
     * 格式化播放时间
     *
     * @param timeMs 毫秒
     * @return
     */
    public static String stringForTime(int timeMs) {
        // Values at or below zero, or of a full day or more, return 00:00. Otherwise 3,725,000 ms
        // is 3,725 s and gives 1:02:05, while 65,000 ms gives 01:05, because the hour field
        // appears only when it is nonzero.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * 获取未来（当前）日期
     *
     * @param a 往后推的天数
     * @return
     */
    public static Date addDate(int a) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, a);
        return calendar.getTime();
    }

    /**
     * 获取未来（当前）日期
     *
     * @param a 往后推的天数
     * @return
     */
    public static String getFutureDate(int a) {
        // The cast to long happens before the multiplication; in int arithmetic, 25 days already
        // overflow (25 × 86,400,000 = 2,160,000,000 > Integer.MAX_VALUE). The sum is turned into a
        // string and parsed back by stampToDate.
        long curTime = System.currentTimeMillis() + (long) (a) * 24 * 60 * 60 * 1000;
        return stampToDate(curTime + "", YYYY_MM_DD_M);
    }


    //时间戳转日期
    public static String stampToDate(String s, String pattern) {
        // Null or empty input returns "--", as does text that Long.valueOf cannot parse. An
        // invalid pattern throws IllegalArgumentException from the SimpleDateFormat constructor,
        // which is not caught.
        if (s == null || StringUtil.isEmpty(s)) {
            return "--";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            long lt = Long.valueOf(s);
            Date date = new Date(lt);
            return simpleDateFormat.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "--";
    }

    /**
     * 按年、月、日偏移日期
     */
    public static String getLastMonth(String time, String pattern, int year, int month, int day) throws Exception {
        // The year, month and day parameters shadow the private constants of the same names, so
        // here they are offsets. They are applied in that order, and Calendar clamps a month shift
        // to the target month's length, so the 31st plus one month lands on that month's last day.
        // Any failure reaches the caller as a plain Exception carrying only the original message.
        try {

            //Definition execution time Date
            SimpleDateFormat sdformat = new SimpleDateFormat(pattern);
            Date d1 = null;
            d1 = sdformat.parse(time);
            //Operating variety
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d1);
            calendar.add(Calendar.YEAR, year);
            calendar.add(Calendar.MONTH, month);
            calendar.add(Calendar.DATE, day);
            return new SimpleDateFormat(pattern).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }

    }
}
