/*
 * Because onError is empty, a subclass that doesn't override it drops errors silently.
 */
package com.vellaria.transflonowplus.processor;

import rx.Observer;

/**
 * An Observer whose callbacks do nothing, so callers override only the ones they need.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
