/*
 * Wraps Operation's blocking work with a stored copy. call() uses mDataSource to choose between
 * the stored value and doWork(), and it saves every fresh result through updatePersisted before
 * emitting it. Subclasses supply getPersisted and updatePersisted. On failure, if a stored value
 * was already emitted, the worker thread first waits for the main thread before it passes the
 * error on.
 */
package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * An operation whose result is also kept locally. The data source picks where it comes from:
 * "cache_only" reads the persisted copy, "cloud_only" does the work and persists its result,
 * "cache_cloud_sources" emits the persisted copy first (when there is one), then the fresh result,
 * or the failure once the copy has reached the main thread.
 */
public abstract class CachedOperation<T> extends Operation<T> {

    public static final String CACHE_ONLY = "cache_only";
    public static final String CLOUD_ONLY = "cloud_only";
    public static final String CACHE_CLOUD_SOURCES = "cache_cloud_sources";

    protected final ProviderHelper mProviderHelper;
    /**
     * Compared with equals against the three constants. Any other value, null included, takes the
     * cloud path without emitting the stored copy first.
     */
    protected final String mDataSource;

    /**
     * With no data source given, the persisted copy comes first and then the fresh result.
     */
    protected CachedOperation(Context context) {
        this(context, CACHE_CLOUD_SOURCES);
    }

    protected CachedOperation(Context context, String dataSource) {
        super(context);
        mProviderHelper = ProviderHelper.getInstance(context);
        mDataSource = dataSource;
    }

    protected abstract void updatePersisted(T updated) throws JustThrowable;

    protected abstract T getPersisted() throws JustThrowable;

    @Override
    public void call(Subscriber<? super T> subscriber) {
        boolean shown = false;
        try {
            if (CACHE_ONLY.equals(mDataSource)) {
                // Emits whatever getPersisted returns, null included, and never calls doWork.
                subscriber.onNext(getPersisted());
            } else {
                if (CACHE_CLOUD_SOURCES.equals(mDataSource)) {
                    T persisted = getPersisted();
                    // With nothing stored, only the fresh result is emitted. shown then stays
                    // false, and an error needs no wait.
                    if (persisted != null) {
                        subscriber.onNext(persisted);
                        shown = true;
                    }
                }
                T updated = doWork();
                // The result is persisted before it is emitted, so a failure in updatePersisted
                // becomes onError and the fresh value is never delivered.
                updatePersisted(updated);
                subscriber.onNext(updated);
            }
        } catch (Throwable t) {
            if (shown) {
                // The wait is needed only when a value went out before the error. Otherwise the
                // error goes straight to the subscriber.
                awaitMainThread();
            }
            subscriber.onError(t);
            return;
        }
        subscriber.onCompleted();
    }

    /**
     * Lets the main thread take what was posted to it first. An observer there (the Processor's)
     * drops a value still queued when an error follows, so the cached copy waits for it.
     */
    private static void awaitMainThread() {
        // On the main thread, waiting would block the very looper that must run the posted task,
        // so the method returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        CountDownLatch passed = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(passed::countDown);
        try {
            // The wait is capped at ten seconds, so a busy main thread delays the error by at most
            // that long.
            passed.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
