/*
 * Lets the injection framework create ScanCardPresenterImpl. createInstance uses the plain
 * constructor and injects from the PresenterSingleton parent of the requesting scope, so the
 * navigation controller comes from presenter-level bindings.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds ScanCardPresenterImpl and fills its injected fields.
 */
public final class ScanCardPresenterImpl$$Factory implements Factory<ScanCardPresenterImpl> {
  /**
   * Reused for every presenter this factory builds.
   */
  private MemberInjector<ScanCardPresenterImpl> memberInjector = new ScanCardPresenterImpl$$MemberInjector();

  @Override
  public ScanCardPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    ScanCardPresenterImpl scanCardPresenterImpl = new ScanCardPresenterImpl();
    // Injection happens after construction, so the constructor must not use navigationController.
    memberInjector.inject(scanCardPresenterImpl, targetScope);
    return scanCardPresenterImpl;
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
