/*
 * Adapts Observable.OnSubscribe so that subclasses get onSubscribe when a subscriber arrives and
 * onUnSubscribe when it unsubscribes; both hooks do nothing by default.
 */
package com.jaltelix.util.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class OnSubscribeSubscription<T> implements Observable.OnSubscribe<T>, Action0{
	@Override
	public void call(final Subscriber<? super T> subscriber) {
		// Registered before onSubscribe runs, so unsubscribing at any later point reaches
		// onUnSubscribe.
		subscriber.add(Subscriptions.create(this));
		onSubscribe(subscriber);
	}

	@Override
	public void call() {
		onUnSubscribe();
	}

	public void onUnSubscribe(){}

	public void onSubscribe(Subscriber<? super T> subscriber){}
}
