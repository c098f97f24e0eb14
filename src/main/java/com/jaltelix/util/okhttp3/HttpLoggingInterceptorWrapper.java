/*
 * Wraps OkHttp's HttpLoggingInterceptor at BODY level and registers itself as that interceptor's
 * Logger. The log lines for a call build up in a per-thread buffer, and when intercept finishes
 * they go to the LogCallback as a single string. HttpLoggingInterceptor logs synchronously inside
 * intercept, so the lines buffered on a thread belong to the call running on it.
 */
package com.jaltelix.util.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorWrapper implements Interceptor, HttpLoggingInterceptor.Logger {
    private LogCallback logCallback;
    private HttpLoggingInterceptor actualInterceptor;

    /**
     * Starting from an empty string means the first appended message does not begin with the text
     * "null".
     */
    private final ThreadLocal<String> callLog = new ThreadLocal<String>() {
        @Override protected String initialValue() {
            return "";
        }
    };

    private static final String OOM_ERROR = "---- This http log is incomplete due to a memory allocation error ---- \n";

    public HttpLoggingInterceptorWrapper(LogCallback logCallback){
        this.logCallback = logCallback;
        this.actualInterceptor = new HttpLoggingInterceptor(this);
        actualInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    @Override public Response intercept(Chain chain) throws IOException {
        try {
            return actualInterceptor.intercept(chain);
        } catch (IOException e){
            throw e;
        } finally {
            // Running in finally delivers the log even when the call throws. Removing the value
            // resets the buffer, so the next call on a reused thread starts empty.
            String log = callLog.get();
            callLog.remove();
            logCallback.onLog(log);
        }
    }

    /**
     * Each message is appended with a trailing newline. If growing the string runs out of memory,
     * the buffer is replaced with the OOM_ERROR marker, and later lines of the same call are
     * appended after it.
     */
    @Override public void log(String message) {
        try{
            callLog.set(callLog.get() + message + "\n");
        } catch (OutOfMemoryError e){
            // drop the collected log and mark it as incomplete
            callLog.set(OOM_ERROR);
            System.gc();
        }
    }

    /**
     * Receives the whole log of one intercepted call.
     */
    public interface LogCallback{
        void onLog(String log);
    }
}
