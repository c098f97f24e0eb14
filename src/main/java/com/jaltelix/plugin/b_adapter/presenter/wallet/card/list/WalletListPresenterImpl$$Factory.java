/*
 * Lets the injection framework create WalletListPresenterImpl. The plain constructor builds it,
 * then fields are resolved in the PresenterSingleton parent of the requesting scope, so a request
 * from a deeper scope still gets presenter-level bindings.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds WalletListPresenterImpl and fills its injected fields.
 */
public final class WalletListPresenterImpl$$Factory implements Factory<WalletListPresenterImpl> {
  /**
   * Shared by every instance this factory creates.
   */
  private MemberInjector<WalletListPresenterImpl> memberInjector = new WalletListPresenterImpl$$MemberInjector();

  @Override
  public WalletListPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    WalletListPresenterImpl walletListPresenterImpl = new WalletListPresenterImpl();
    // Fields are filled after construction and before the instance is returned.
    memberInjector.inject(walletListPresenterImpl, targetScope);
    return walletListPresenterImpl;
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
    // There is no ProvidesSingletonInScope annotation on the class.
    return false;
  }
}
