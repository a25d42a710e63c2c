/*
 * Stand-in for OkGo 3.x's Response (com.lzy.net:okgo, not served here): the converted body or the
 * error, with the raw okhttp response.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = raw;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawResponse = raw;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return throwable == null;
    }
}
