/*
 * Used by Toothpick to create the presenter: it constructs with no arguments, then runs the member
 * injector against the PresenterSingleton scope from getTargetScope rather than the scope that
 * asked.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds AuthenticationErrorPresenterImpl and fills its injected fields.
 */
public final class AuthenticationErrorPresenterImpl$$Factory implements Factory<AuthenticationErrorPresenterImpl> {
  /**
   * Also fills the BasePresenter fields through its own super injector.
   */
  private MemberInjector<AuthenticationErrorPresenterImpl> memberInjector = new AuthenticationErrorPresenterImpl$$MemberInjector();

  @Override
  public AuthenticationErrorPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    AuthenticationErrorPresenterImpl authenticationErrorPresenterImpl = new AuthenticationErrorPresenterImpl();
    memberInjector.inject(authenticationErrorPresenterImpl, targetScope);
    return authenticationErrorPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The search starts at the given scope and then goes through its parents; Toothpick throws
    // when none is bound to PresenterSingleton.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // The class carries only its scope annotation, not ProvidesSingletonInScope.
    return false;
  }
}
