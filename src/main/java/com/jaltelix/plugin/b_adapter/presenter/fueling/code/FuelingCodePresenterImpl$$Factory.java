/*
 * Toothpick factory for the fueling code presenter: it constructs with no arguments, then injects
 * analytics and two fueling use cases from the PresenterSingleton scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.code;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds FuelingCodePresenterImpl and fills its injected fields.
 */
public final class FuelingCodePresenterImpl$$Factory implements Factory<FuelingCodePresenterImpl> {
  /**
   * Fills the BasePresenter fields as well as the class's own.
   */
  private MemberInjector<FuelingCodePresenterImpl> memberInjector = new FuelingCodePresenterImpl$$MemberInjector();

  @Override
  public FuelingCodePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    FuelingCodePresenterImpl fuelingCodePresenterImpl = new FuelingCodePresenterImpl();
    memberInjector.inject(fuelingCodePresenterImpl, targetScope);
    return fuelingCodePresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Searches the given scope, then its parents; Toothpick throws if none is bound to
    // PresenterSingleton.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Only the scope annotation applies to the class.
    return false;
  }
}
