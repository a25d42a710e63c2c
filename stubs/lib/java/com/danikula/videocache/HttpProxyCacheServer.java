/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served here).
 * The library plays videos through a local caching proxy; this build runs no proxy, so
 * getProxyUrl hands back the original URL and the video is read directly. Written from the app's calls.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
