/*
 * Outcome hooks that YQHApiCallback invokes: parsed body, failure, or server error text.
 */
package com.vellenor.teacher.httprequest;

/**
 * 接口请求回调
 */

public interface ApiCallback<T> {
    void onSuccess(T data);
    void onFailure();
    void onError(String result);
}
