/*
 * Stand-in for OkGo 3.x's CacheMode (com.lzy.net:okgo, not served here). The stand-in keeps no
 * cache: every mode asks the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
