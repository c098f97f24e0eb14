/*
 * Builds WalletViewReceiptFragment instances for Toothpick: it constructs the fragment, then
 * injects the presenter and dialog creator from the given scope; nothing is cached between calls.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletViewReceiptFragment$$Factory implements Factory<WalletViewReceiptFragment> {
  private MemberInjector<WalletViewReceiptFragment> memberInjector = new WalletViewReceiptFragment$$MemberInjector();

  @Override public WalletViewReceiptFragment createInstance(Scope scope) {
    // With no scope annotation, the caller's scope is used as is for resolving the fragment's
    // fields.
    scope = getTargetScope(scope);
    WalletViewReceiptFragment instance = new WalletViewReceiptFragment();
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
