/*
 * Declares an activity that adds nothing to the WXCallbackActivity it extends.
 */
package com.vellenor.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
