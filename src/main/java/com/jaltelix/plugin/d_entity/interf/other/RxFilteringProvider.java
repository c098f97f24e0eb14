/*
 * Declares a factory for an Observable.Transformer that is built from a type token and an HTTP
 * status code to ignore.
 */
package com.jaltelix.plugin.d_entity.interf.other;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

public interface RxFilteringProvider {
    <T> Observable.Transformer<T, T> getIgnoreHttpCodePolicy(TypeToken<T> classOfT, int ignoredCode);
}
