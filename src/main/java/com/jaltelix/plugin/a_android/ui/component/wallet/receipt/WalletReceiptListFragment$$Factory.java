/*
 * Builds WalletReceiptListFragment instances for Toothpick by constructing the fragment and then
 * injecting its presenter and dialog creator from the given scope, without caching an instance.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletReceiptListFragment$$Factory implements Factory<WalletReceiptListFragment> {
  private MemberInjector<WalletReceiptListFragment> memberInjector = new WalletReceiptListFragment$$MemberInjector();

  @Override public WalletReceiptListFragment createInstance(Scope scope) {
    // The scope passes through unchanged, so both injected fields resolve from the same caller
    // scope.
    scope = getTargetScope(scope);
    WalletReceiptListFragment instance = new WalletReceiptListFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
