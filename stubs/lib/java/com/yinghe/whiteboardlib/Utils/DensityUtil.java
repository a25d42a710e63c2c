/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * dp to pixels.
 */
package com.yinghe.whiteboardlib.Utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
