/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * the empty-string test the app calls.
 */
package com.yinghe.whiteboardlib.Utils;

public class StringUtil {

    /** True for a string with at least one character. */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
