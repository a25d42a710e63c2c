/*
 * Holds the shared request account, its password and the base URL; the password field is the
 * MD5Util digest of the configured text, upper-cased once at class load, and the base string
 * equals URLConfig.HOST.
 */
package com.vellenor.teacher.httprequest;

import com.vellenor.teacher.utils.MD5Util;

/**
 * 接口请求公用请求体
 */
public class InterfaceParameters {

    private static final String REQUEST_HTTP = "http://";
    /**接口账户**/
    public static final String interUser = "YOUR_INTER_USER";
    /**接口密码**/
    public static final String interPwd = MD5Util.MD5Encode("YOUR_INTER_PASSWORD", "UTF-8").toUpperCase();
    /**业务接口地址****/
    public static final String REQUEST_HTTP_URL = REQUEST_HTTP+"203.0.113.10:8080/service-soa/";


}
