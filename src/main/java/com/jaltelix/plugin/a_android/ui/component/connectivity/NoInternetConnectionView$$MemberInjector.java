/*
 * Assigns NoInternetConnectionView's package-private presenter field from a Toothpick Scope, using
 * whatever NoConnectivityPresenter instance that scope supplies.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

// Generated code from Toothpick. Do not modify!
public final class NoInternetConnectionView$$MemberInjector implements MemberInjector<NoInternetConnectionView> {
  @Override public void inject(NoInternetConnectionView target, Scope scope) {
    target.noConnectivityPresenter = scope.getInstance(NoConnectivityPresenter.class);
  }
}
