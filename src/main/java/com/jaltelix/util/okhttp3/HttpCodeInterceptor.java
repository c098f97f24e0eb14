/*
 * Wraps each call in the OkHttp chain: the request goes on unchanged, and only after the response
 * arrives is its status compared with the one watched code.
 */
package com.jaltelix.util.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells its callback when a response comes back with the watched HTTP code; the response is passed on as it is.
 */
public class HttpCodeInterceptor implements Interceptor {
    private final int httpCode;
    private final HttpCodeCallback callback;

    public HttpCodeInterceptor(int httpCode, HttpCodeCallback callback) {
        this.httpCode = httpCode;
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // proceed runs the rest of the chain, and an IOException there propagates, so the callback
        // never runs.
        Response response = chain.proceed(chain.request());
        if (response.code() == httpCode) {
            // This runs on the thread that carries out the call, before the response reaches the
            // caller; the body is not read, so it is still there to consume.
            callback.onCode(httpCode);
        }
        return response;
    }

    public interface HttpCodeCallback {
        void onCode(int httpCode);
    }
}
