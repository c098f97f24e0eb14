/*
 * Declares factories for threading Transformers, keyed by a type token or a class, and for a
 * repeating Observable of Long built from an initial delay and a repeat factor.
 */
package com.jaltelix.plugin.d_entity.interf.other;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

public interface RxThreadingProvider {
    <T> Observable.Transformer<T, T> getThreadingPolicy(TypeToken<T> classOfT);

    <T> Observable.Transformer<T, T> getThreadingPolicy(Class<T> classOfT);

    public Observable<Long> getReapeatingPolicy(long initialDelay,long repeatFactor);
}
