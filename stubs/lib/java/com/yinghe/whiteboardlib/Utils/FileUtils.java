/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * whether a path names an image file, by its extension.
 */
package com.yinghe.whiteboardlib.Utils;

import java.util.Locale;

public class FileUtils {

    public static boolean checkIsImageFile(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }
}
