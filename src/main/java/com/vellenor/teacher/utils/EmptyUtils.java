/*
 * Treats null, zero-length text, empty collections and maps, and zero-length arrays as empty;
 * isNotEmpty returns the opposite.
 */
package com.vellenor.teacher.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for strings, collections, maps and arrays.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            // Reflection reads the length of any array type, int[] included.
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // Any other object, even the number 0, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
