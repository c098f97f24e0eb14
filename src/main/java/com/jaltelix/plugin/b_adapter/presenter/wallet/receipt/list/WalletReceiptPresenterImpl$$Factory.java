/*
 * Lets the injection framework create WalletReceiptPresenterImpl. createInstance uses the plain
 * constructor, then injects fields taken from the PresenterSingleton parent of the requesting
 * scope rather than from the requesting scope itself.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds WalletReceiptPresenterImpl and fills its injected fields.
 */
public final class WalletReceiptPresenterImpl$$Factory implements Factory<WalletReceiptPresenterImpl> {
  /**
   * One injector is kept and reused for every presenter built.
   */
  private MemberInjector<WalletReceiptPresenterImpl> memberInjector = new WalletReceiptPresenterImpl$$MemberInjector();

  @Override
  public WalletReceiptPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    WalletReceiptPresenterImpl walletReceiptPresenterImpl = new WalletReceiptPresenterImpl();
    // Injection follows construction, so the constructor may not use kioskUseCase.
    memberInjector.inject(walletReceiptPresenterImpl, targetScope);
    return walletReceiptPresenterImpl;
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
    // The class has no ProvidesSingletonInScope annotation.
    return false;
  }
}
