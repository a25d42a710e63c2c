/*
 * Stand-in for OkGo 3.x's Request (com.lzy.net:okgo, not served here): the builder of one HTTP
 * request and its execution over okhttp 3.12, with the callback's methods run on the main thread.
 * The cache options are kept but no cache is read or written.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected OkHttpClient client;
    /**
     * Defaults to 0 in this stub, so a failed call is not retried unless retryCount is set. OkGo
     * 3.x takes its default from the global OkGo retry count, which is 3.
     */
    protected int retryCount;
    protected String cacheKey;
    /**
     * cacheMode, cacheKey and cacheTime are stored but never read in this stub, so every request
     * goes to the network and onCacheSuccess is never called. OkGo 3.x reads and writes its cache
     * for every mode except NO_CACHE.
     */
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected long cacheTime = -1;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && !key.isEmpty() && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, char value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R addUrlParams(String key, List values) {
        for (Object value : values) {
            params.put(key, String.valueOf(value));
        }
        return (R) this;
    }

    public R addFileParams(String key, List files) {
        for (Object file : files) {
            params.put(key, (File) file);
        }
        return (R) this;
    }

    /** Files given as File objects; other wrappers carry no file the stand-in can read. */
    public R addFileWrapperParams(String key, List wrappers) {
        for (Object wrapper : wrappers) {
            if (wrapper instanceof File) {
                params.put(key, (File) wrapper);
            }
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The URL with the text parameters added to its query. */
    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    protected abstract okhttp3.Request buildRequest(Callback<T> callback);

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = buildRequest(callback);
        } catch (final RuntimeException e) {
            deliverError(callback, e, null);
            return;
        }
        OkHttpClient httpClient = client != null ? client : okGo.getOkHttpClient();
        enqueue(httpClient, request, callback, 0);
    }

    private void enqueue(final OkHttpClient httpClient, final okhttp3.Request request, final Callback<T> callback, final int attempt) {
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(httpClient, request, callback, attempt + 1);
                } else {
                    deliverError(callback, e, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    deliverError(callback, new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                    raw.close();
                    return;
                }
                try {
                    final T body = callback.convertResponse(raw);
                    final Response<T> response = Response.success(body, raw);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t, raw);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Throwable t, okhttp3.Response raw) {
        final Response<T> response = Response.error(t, raw);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
