package com.vellenor.teacher.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, as for time-stamped file names ("yyyyMMddHHmmss").
 */
public class DateUtils {

    /** The date in the given SimpleDateFormat pattern. */
    public static String formatDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
