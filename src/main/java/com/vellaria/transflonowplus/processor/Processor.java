/*
 * Runs an Observable.OnSubscribe on a shared bounded thread pool and delivers its events on the
 * Android main thread. The caller's observer is kept in a static map under an operation id. Each
 * run records the id, clears any earlier observer and result under it, registers the new observer,
 * and subscribes an internal observer. The internal observer looks the caller up by id on each
 * event, so unsubscribe stops delivery without stopping the work. Every onNext value is also
 * stored by id, so a later screen can read it back with getPreviousResult.
 */
package com.vellaria.transflonowplus.processor;

import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 *     Runs operations on a shared thread pool and delivers their results on the main thread,
 *     keeping observers and last results in static maps keyed by operation id.
 * </p>
 */
public class Processor<Result> {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, on 4 cores there are 5 core threads and up to 9 in total, and extra idle
     * threads end after one minute.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_TIME = 1;

    /**
     * Holds up to 50 waiting tasks. Threads beyond the core size start only once the queue is
     * full, and a further task is then rejected by the executor's default policy.
     */
    private static final LinkedBlockingQueue<Runnable> LINKED_BLOCKING_QUEUE =
            new LinkedBlockingQueue<>(50);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            final Thread thread = new Thread(r, "ProcessorPool-" + counter.incrementAndGet());

            // Daemon threads don't keep the JVM alive on their own.
            thread.setDaemon(true);

            return thread;
        }
    };

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.MINUTES,
            LINKED_BLOCKING_QUEUE,
            THREAD_FACTORY);

    private static SimpleArrayMap<Long, Observer> sObservers = new SimpleArrayMap<>();
    private static SimpleArrayMap<Long, Object> sResults = new SimpleArrayMap<>();

    private Long mOperationKey;
    private Observer<Result> mInternalObserver;

    public Processor() {
        initInternalObserver();
    }

    /**
     * Only removes the observer; the work keeps running and its result is still stored.
     */
    public void unsubscribe(final long operationId) {
        sObservers.remove(operationId);
    }

    public <T> T getPreviousResult(final Class<T> clazz) {
        return mOperationKey == null ? null : getPreviousResult(mOperationKey, clazz);
    }

    public <T> T getPreviousResult(final long id, final Class<T> clazz) {
        // clazz.cast throws ClassCastException if the stored result is of another type; a stored
        // null also comes back as null.
        return sResults.containsKey(id) ? clazz.cast(sResults.get(id)) : null;
    }

    public static long getId() {
        long id;
        do {
            // Retries until the id is not a stored-result key; ids present only in sObservers are
            // not checked.
            id = Math.abs(new Random().nextLong());
        } while (sResults.containsKey(id));

        return id;
    }

    public void performOperation(final long id,
                                 final Observable.OnSubscribe<Result> performance,
                                 final Observer observer) {
        mOperationKey = id;
        // Clearing before registering means a reused id loses its old observer and result, so
        // getPreviousResult gives null until the new run emits.
        clearOperation();

        if (observer != null) {
            sObservers.put(id, observer);
        }

        // Rebuilt after mOperationKey is set, because the internal observer captures the key when
        // it is created; the copy made in the constructor holds null.
        initInternalObserver();

        // The returned Subscription is not kept; only unsubscribe(id) stops delivery.
        Observable.create(performance)
                .subscribeOn(Schedulers.from(THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mInternalObserver);
    }

    public static void clearOperation(final long operationKey) {
        sObservers.remove(operationKey);
        sResults.remove(operationKey);
    }

    private void clearOperation() {
        clearOperation(mOperationKey);
    }

    private void initInternalObserver() {
        final Long key = mOperationKey;
        mInternalObserver = new Observer<Result>() {

            @Override
            public void onCompleted() {
                // Looked up on each event, so an observer removed before delivery receives
                // nothing.
                if (sObservers.containsKey(key)) {
                    sObservers.get(key).onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (sObservers.containsKey(key)) {
                    sObservers.get(key).onError(e);
                }
            }

            @Override
            public void onNext(Result result) {
                if (sObservers.containsKey(key)) {
                    sObservers.get(key).onNext(result);
                }

                // Stored after forwarding, even when no observer is registered. With several
                // onNext calls, the last value is the one kept.
                sResults.put(key, result);
            }
        };
    }
}
