/*
 * Base of every operation. Each one is an RxJava OnSubscribe, so its call(subscriber) runs the
 * work when subscribed and uses the context given at construction.
 */
package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;

import rx.Observable;

/**
 * An operation that Processor can subscribe to; it holds the application context for its work.
 */
public abstract class AbsOperation<T> implements Observable.OnSubscribe<T> {

    protected final Context mContext;

    protected AbsOperation(Context context) {
        mContext = context;
    }
}
