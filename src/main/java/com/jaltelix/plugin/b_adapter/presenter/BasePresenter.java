/*
 * Base for all presenters here. It counts attaches of distinct views, drives the latest one, and
 * gathers every stream a subclass registers so that one final detach ends them all together.
 * Subclasses add streams with manageSubscription and stop a single one early with
 * releaseSubscription.
 */
package com.jaltelix.plugin.b_adapter.presenter;

import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCase;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions started for it. One presenter is shared by the
 * views of a presenter scope, and a new view may attach before the one it replaces detaches: the
 * last attached view is driven, and only when every attached view has detached are the
 * subscriptions unsubscribed, so no result reaches a view that is gone.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    @Inject
    protected AnalyticsUseCase analyticsUseCase;

    /**
     * Null before the first attach and after the last detach.
     */
    protected V view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Distinct attaches not yet matched by a detach. For example, A attaches (1), then B attaches
     * (2), then A detaches (1): B is still driven and nothing is unsubscribed.
     */
    private int attachedViews;

    @Override
    public void attachView(V view) {
        // The same view attaching again (its layout recreated) is not counted twice.
        if (this.view != view) {
            attachedViews++;
        }
        this.view = view;
    }

    @Override
    public void detachView() {
        // Keeps the count from going below zero when a detach comes with nothing attached.
        if (attachedViews > 0) {
            attachedViews--;
        }
        if (attachedViews == 0) {
            // clear keeps the composite usable for the next attach, unlike unsubscribe.
            subscriptions.clear();
            view = null;
        }
    }

    protected void manageSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void releaseSubscription(Subscription subscription) {
        if (subscription != null) {
            // CompositeSubscription.remove also unsubscribes, so the stream stops as well as
            // leaving the set.
            subscriptions.remove(subscription);
        }
    }
}
