/*
 * Stand-in for UMeng Share's ShareAction (com.umeng.umsdk:share-core, a cloud service, not served
 * here). This build has no UMeng share SDK, so share() cannot share: after onStart the listener's
 * onError says why, "没有安装应用" (no app installed) when the platform's app is missing, otherwise
 * that sharing is not available here. Written from the app's calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null || platform == null) {
            return;
        }
        listener.onStart(platform);
        String reason;
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            reason = "sharing is not available: this build has no UMeng share SDK";
        } catch (PackageManager.NameNotFoundException e) {
            reason = "没有安装应用: " + platform.getAppPackage();
        }
        listener.onError(platform, new Throwable(reason));
    }
}
