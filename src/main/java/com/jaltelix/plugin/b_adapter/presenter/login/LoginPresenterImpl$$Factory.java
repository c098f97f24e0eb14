/*
 * Creates LoginPresenterImpl instances. Each one is injected from the nearest parent scope
 * annotated PresenterSingleton before it is returned, so it shares that scope's OnBoardingUseCase
 * and analytics.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds LoginPresenterImpl and fills its injected fields.
 */
public final class LoginPresenterImpl$$Factory implements Factory<LoginPresenterImpl> {
  /**
   * A single injector is created with the factory and reused for every presenter it builds.
   */
  private MemberInjector<LoginPresenterImpl> memberInjector = new LoginPresenterImpl$$MemberInjector();

  @Override
  public LoginPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    LoginPresenterImpl loginPresenterImpl = new LoginPresenterImpl();
    memberInjector.inject(loginPresenterImpl, targetScope);
    return loginPresenterImpl;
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
    // False: the presenter carries only PresenterSingleton, not ProvidesSingletonInScope.
    return false;
  }
}
