package com.vellenor.teacher.utils;

import android.text.TextUtils;

/**
 * String checks shared by the screens and the response converter.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(Object str) {
        return str != null && !TextUtils.isEmpty(str.toString());
    }

    /** Whether the text is a whole number, such as "42". */
    public static boolean strIsNum(String str) {
        return str != null && str.matches("-?\\d+");
    }

    /** A new instance of the named class through its no-argument constructor, or null. */
    public static Object getObject(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
