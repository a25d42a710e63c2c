package com.vellenor.teacher.utils;

import java.net.InetAddress;

/**
 * Network checks for the network test screen.
 */
public class NetWorkUtils {

    /** The IP address a host name resolves to; "" when it does not resolve. Blocks: call off the main thread. */
    public static String parseHostGetIPAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            LogUtils.fileE("parseHostGetIPAddress " + host + ": " + e.getMessage());
            return "";
        }
    }
}
