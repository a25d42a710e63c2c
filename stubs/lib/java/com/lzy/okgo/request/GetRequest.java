/*
 * Stand-in for OkGo 3.x's GetRequest (com.lzy.net:okgo, not served here): the parameters go into
 * the URL's query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest(Callback<T> callback) {
        return new okhttp3.Request.Builder().url(urlWithParams()).headers(headers.build()).tag(tag).get().build();
    }
}
