/*
 * Toothpick factory for the forgot-password presenter: it constructs with no arguments, then
 * injects from the PresenterSingleton scope returned by getTargetScope.
 */
package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds ForgotPasswordPresenterImpl and fills its injected fields.
 */
public final class ForgotPasswordPresenterImpl$$Factory implements Factory<ForgotPasswordPresenterImpl> {
  /**
   * This injector fills only the BasePresenter fields, because the class declares none of its own.
   */
  private MemberInjector<ForgotPasswordPresenterImpl> memberInjector = new ForgotPasswordPresenterImpl$$MemberInjector();

  @Override
  public ForgotPasswordPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    ForgotPasswordPresenterImpl forgotPasswordPresenterImpl = new ForgotPasswordPresenterImpl();
    memberInjector.inject(forgotPasswordPresenterImpl, targetScope);
    return forgotPasswordPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Looks at the given scope and then its parents; a chain with no PresenterSingleton scope
    // makes Toothpick throw.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // No ProvidesSingletonInScope annotation sits on the class.
    return false;
  }
}
