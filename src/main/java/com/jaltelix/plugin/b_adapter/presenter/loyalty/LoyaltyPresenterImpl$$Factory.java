/*
 * Creates LoyaltyPresenterImpl instances. Each instance is filled from the nearest parent scope
 * annotated PresenterSingleton before being returned, so it receives that scope's LoyaltyUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.loyalty;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds LoyaltyPresenterImpl and fills its injected fields.
 */
public final class LoyaltyPresenterImpl$$Factory implements Factory<LoyaltyPresenterImpl> {
  /**
   * A single injector is made with the factory and reused for each presenter it builds.
   */
  private MemberInjector<LoyaltyPresenterImpl> memberInjector = new LoyaltyPresenterImpl$$MemberInjector();

  @Override
  public LoyaltyPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    LoyaltyPresenterImpl loyaltyPresenterImpl = new LoyaltyPresenterImpl();
    memberInjector.inject(loyaltyPresenterImpl, targetScope);
    return loyaltyPresenterImpl;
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
    // False, since the presenter is annotated only with PresenterSingleton.
    return false;
  }
}
