/*
 * Stand-in for UMeng Share (com.umeng.umsdk:share-core, not served here): the platforms the app
 * shares to, with the app package each needs.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("weixin", "com.tencent.mm"),
    WEIXIN_CIRCLE("weixin_circle", "com.tencent.mm"),
    QQ("qq", "com.tencent.mobileqq"),
    QZONE("qzone", "com.tencent.mobileqq");

    private final String name;
    private final String appPackage;

    SHARE_MEDIA(String name, String appPackage) {
        this.name = name;
        this.appPackage = appPackage;
    }

    public String getName() {
        return name;
    }

    /** The package of the app that shares to this platform. */
    public String getAppPackage() {
        return appPackage;
    }
}
