/*
 * Stand-in for UMeng Share's WXCallbackActivity: the screen WeChat returns to after a share. No
 * share reaches WeChat in this build, so it has nothing to handle and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
