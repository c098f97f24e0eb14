/*
 * Lets the injection framework create WalletViewReceiptPresenterImpl. The plain constructor builds
 * the presenter, then all three use cases are resolved from the PresenterSingleton parent of the
 * requesting scope, so a deeper scope's request still uses presenter-level bindings.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds WalletViewReceiptPresenterImpl and fills its injected fields.
 */
public final class WalletViewReceiptPresenterImpl$$Factory implements Factory<WalletViewReceiptPresenterImpl> {
  /**
   * Reused for every instance this factory builds.
   */
  private MemberInjector<WalletViewReceiptPresenterImpl> memberInjector = new WalletViewReceiptPresenterImpl$$MemberInjector();

  @Override
  public WalletViewReceiptPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    WalletViewReceiptPresenterImpl walletViewReceiptPresenterImpl = new WalletViewReceiptPresenterImpl();
    // The use cases are set only after construction, so the constructor cannot use them.
    memberInjector.inject(walletViewReceiptPresenterImpl, targetScope);
    return walletViewReceiptPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // The class carries no ProvidesSingletonInScope annotation.
    return false;
  }
}
