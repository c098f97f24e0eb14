/*
 * Lets Toothpick create StartFuelingPresenterImpl: the requesting scope is swapped for its
 * PresenterSingleton parent, and the presenter is built with its no-argument constructor. The
 * member injector then fills it from that parent before it is returned.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds StartFuelingPresenterImpl and fills its injected fields.
 */
public final class StartFuelingPresenterImpl$$Factory implements Factory<StartFuelingPresenterImpl> {
  /**
   * Created once per factory and reused for each instance built.
   */
  private MemberInjector<StartFuelingPresenterImpl> memberInjector = new StartFuelingPresenterImpl$$MemberInjector();

  @Override
  public StartFuelingPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    StartFuelingPresenterImpl startFuelingPresenterImpl = new StartFuelingPresenterImpl();
    memberInjector.inject(startFuelingPresenterImpl, targetScope);
    return startFuelingPresenterImpl;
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
    // Only the scope annotation is present, so this flag stays off.
    return false;
  }
}
