/*
 * Retries a request through the OkHttp chain when it throws IOException or returns a response that
 * is not successful, up to a fixed number of extra attempts.
 */
package com.jaltelix.util.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpRetryInterceptor implements Interceptor {
    private int retryCount;

    public HttpRetryInterceptor(int retryCount){
        this.retryCount = retryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return intercept(chain, retryCount);
    }

    /**
     * Recurses with one fewer retry each time. With retryCount 2 there are at most three attempts.
     * The last attempt, at count 0, returns its response whatever the status and lets any
     * IOException propagate to the caller.
     */
    private Response intercept(Chain chain,int retryCount) throws IOException {
        Response response;

        if (retryCount == 0) {
            response = chain.proceed(chain.request());
        } else {
            // try the request
            try {
                response = chain.proceed(chain.request());

                if (!response.isSuccessful()) {
                    // release the failed response before retrying
                    if (response.body() != null) {
                        response.body().close();
                    }
                    response = intercept(chain,retryCount - 1);
                }
            } catch (IOException e){
                response = intercept(chain,retryCount - 1);
            }
        }

        return response;
    }
}
