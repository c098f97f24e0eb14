/*
 * Builds WalletCardListFragment instances for Toothpick: a plain construction followed by field
 * injection from the given scope, unscoped, so each request yields a fresh fragment.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.list;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletCardListFragment$$Factory implements Factory<WalletCardListFragment> {
  private MemberInjector<WalletCardListFragment> memberInjector = new WalletCardListFragment$$MemberInjector();

  @Override public WalletCardListFragment createInstance(Scope scope) {
    // The target scope is the caller's own, so the presenter comes from the scope the caller
    // resolved against.
    scope = getTargetScope(scope);
    WalletCardListFragment instance = new WalletCardListFragment();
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
