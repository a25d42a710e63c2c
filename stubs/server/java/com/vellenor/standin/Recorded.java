/*
 * Part of the server stand-ins (stubs/server): one request that a stand-in received.
 */
package com.vellenor.standin;

import java.util.Map;

public class Recorded {
    public final String method;
    public final String path;
    public final Map<String, String> params;

    Recorded(String method, String path, Map<String, String> params) {
        this.method = method;
        this.path = path;
        this.params = params;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
