/*
 * Stand-in for OkGo 3.x's Converter (com.lzy.net:okgo, not served here): turns the raw response
 * into the callback's type.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
