/*
 * One shared instance holds a PublishSubject wrapped in a SerializedSubject, so send may be called
 * from several threads. A subscriber does not receive events sent before it subscribed.
 */
package com.vellaria.transflonowplus.pridatra.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An app-wide event bus: what is sent reaches everyone subscribed at that moment.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObserverable() {
        return mBus;
    }
}
