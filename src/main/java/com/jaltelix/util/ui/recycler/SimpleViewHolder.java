/*
 * Base view holder that collects Rx subscriptions made while binding and unsubscribes them all
 * when its item view is detached from the window, then starts a fresh collection for the next
 * bind.
 */
package com.jaltelix.util.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SimpleViewHolder<M, C> extends RecyclerView.ViewHolder {

	private View itemView;
	private CompositeSubscription subscriptions = new CompositeSubscription();

	public SimpleViewHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;
		itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {

			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				clearSubscriptions();
			}
		});
	}

	public View getItemView() {
		return itemView;
	}

	public void manageSubscription(Subscription subscription) {
		subscriptions.add(subscription);
	}

	public void clearSubscriptions() {
		subscriptions.unsubscribe();
		// An unsubscribed CompositeSubscription immediately unsubscribes anything added to it
		// later, so a new one is needed before reuse.
		subscriptions = new CompositeSubscription();
	}

	protected synchronized void unManageSubscription(Subscription subscription) {
		subscriptions.remove(subscription);
	}

	public abstract void bind(M model, C callback);
}
