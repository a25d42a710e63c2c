/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * the screen-orientation check the app calls.
 */
package com.yinghe.whiteboardlib.Utils;

import android.app.Activity;
import android.content.res.Configuration;

public class BitmapUtils {

    /** True while the activity is shown in landscape. */
    public static boolean isLandScreen(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
