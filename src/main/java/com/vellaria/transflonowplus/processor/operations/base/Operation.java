/*
 * Runs doWork() on whatever thread subscribes and turns its outcome into either one onNext
 * followed by onCompleted, or one onError.
 */
package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;

import rx.Subscriber;

/**
 * An operation whose work is one blocking call, doWork(); when subscribed, its result is emitted
 * once and the stream completes, or the failure is passed to onError. doWork() may also be called
 * directly from another operation's work.
 */
public abstract class Operation<T> extends AbsOperation<T> {

    protected Operation(Context context) {
        super(context);
    }

    protected abstract T doWork() throws JustThrowable;

    @Override
    public void call(Subscriber<? super T> subscriber) {
        // The result is assigned inside the try but emitted outside it. An exception thrown from a
        // subscriber's onNext is therefore not caught and reported again as onError.
        final T result;
        try {
            result = doWork();
        } catch (Throwable t) {
            subscriber.onError(t);
            return;
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
