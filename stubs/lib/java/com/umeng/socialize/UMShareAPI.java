/*
 * Stand-in for UMeng Share's UMShareAPI: takes the result of a platform app's screen (none is
 * ever opened here, so there is nothing to pass on). Written from the app's calls.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
