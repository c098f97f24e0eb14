package com.jaltelix.plugin.b_adapter.presenter;

import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCase;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions started for it. Detaching unsubscribes them all,
 * so no result reaches a view that is gone.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    @Inject
    protected AnalyticsUseCase analyticsUseCase;

    protected V view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear keeps the composite usable for the next attach, unlike unsubscribe.
        subscriptions.clear();
        view = null;
    }

    protected void manageSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void releaseSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }
}
