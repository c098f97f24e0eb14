/*
 * Creates the no-connectivity presenter for Toothpick in two steps: construction with no
 * arguments, then field injection, with the injection scope taken from getTargetScope.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds NoConnectivityPresenterImpl and fills its injected fields.
 */
public final class NoConnectivityPresenterImpl$$Factory implements Factory<NoConnectivityPresenterImpl> {
  /**
   * Covers both the BasePresenter fields and the connectivity use case.
   */
  private MemberInjector<NoConnectivityPresenterImpl> memberInjector = new NoConnectivityPresenterImpl$$MemberInjector();

  @Override
  public NoConnectivityPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    // Fields stay null until the next line runs.
    NoConnectivityPresenterImpl noConnectivityPresenterImpl = new NoConnectivityPresenterImpl();
    memberInjector.inject(noConnectivityPresenterImpl, targetScope);
    return noConnectivityPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Includes the given scope itself; if no scope up the chain is bound to PresenterSingleton,
    // Toothpick throws.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Only the scope annotation is present on the presenter class.
    return false;
  }
}
