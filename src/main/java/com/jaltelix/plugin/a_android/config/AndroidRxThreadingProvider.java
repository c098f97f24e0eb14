/*
 * Supplies RxJava scheduling rules: a transformer for one-off work and a repeating timer, both
 * delivering on the Android main thread.
 */
package com.jaltelix.plugin.a_android.config;

import com.google.gson.reflect.TypeToken;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work runs on the io scheduler and results arrive on the main thread.
 */
@Singleton
public class AndroidRxThreadingProvider implements RxThreadingProvider {

    @Inject
    public AndroidRxThreadingProvider() {
    }

    @Override
    public <T> Observable.Transformer<T, T> getThreadingPolicy(TypeToken<T> classOfT) {
        // Both overloads return a new transformer from threadingPolicy; the type argument only
        // sets the element type.
        return threadingPolicy();
    }

    @Override
    public <T> Observable.Transformer<T, T> getThreadingPolicy(Class<T> classOfT) {
        return threadingPolicy();
    }

    /**
     * Ticks on the main thread after initialDelay and then every repeatFactor milliseconds.
     */
    @Override
    public Observable<Long> getReapeatingPolicy(long initialDelay, long repeatFactor) {
        // The timer runs on the computation scheduler and emits 0, 1, 2 and so on. With
        // initialDelay 500 and repeatFactor 1000, ticks come about 500, 1500 and 2500 ms after
        // subscription. It never completes, so callers must unsubscribe.
        return Observable.interval(initialDelay, repeatFactor, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private <T> Observable.Transformer<T, T> threadingPolicy() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and so the upstream work it starts, onto an
                // io thread. observeOn then hands each item to the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
