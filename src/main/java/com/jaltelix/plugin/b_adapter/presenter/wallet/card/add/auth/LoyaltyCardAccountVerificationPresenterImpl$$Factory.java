/*
 * Toothpick factory for LoyaltyCardAccountVerificationPresenterImpl: createInstance gets the
 * PresenterSingleton parent scope from getTargetScope, builds the presenter with its no-argument
 * constructor and has the member injector set walletUseCase and the base fields from that scope,
 * not from the one passed in.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds LoyaltyCardAccountVerificationPresenterImpl and fills its injected fields.
 */
public final class LoyaltyCardAccountVerificationPresenterImpl$$Factory implements Factory<LoyaltyCardAccountVerificationPresenterImpl> {
  /**
   * One injector shared by all instances this factory makes.
   */
  private MemberInjector<LoyaltyCardAccountVerificationPresenterImpl> memberInjector = new LoyaltyCardAccountVerificationPresenterImpl$$MemberInjector();

  @Override
  public LoyaltyCardAccountVerificationPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    LoyaltyCardAccountVerificationPresenterImpl loyaltyCardAccountVerificationPresenterImpl = new LoyaltyCardAccountVerificationPresenterImpl();
    memberInjector.inject(loyaltyCardAccountVerificationPresenterImpl, targetScope);
    return loyaltyCardAccountVerificationPresenterImpl;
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
    // Reports no ProvidesSingletonInScope annotation on the presenter; only the scope annotation
    // is declared.
    return false;
  }
}
