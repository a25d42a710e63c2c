/*
 * Stand-in for SmartTable 2.2 (com.github.huangyanbin:SmartTable, not served here): dp to pixels.
 */
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
