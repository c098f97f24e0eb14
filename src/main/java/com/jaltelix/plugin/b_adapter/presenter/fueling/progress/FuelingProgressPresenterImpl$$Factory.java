/*
 * Lets Toothpick create FuelingProgressPresenterImpl: createInstance moves from the requesting
 * scope to its PresenterSingleton parent, builds the presenter with the no-argument constructor,
 * and fills its fields there. All its dependencies therefore come from that parent scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.progress;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds FuelingProgressPresenterImpl and fills its injected fields.
 */
public final class FuelingProgressPresenterImpl$$Factory implements Factory<FuelingProgressPresenterImpl> {
  /**
   * Created with the factory and shared by every instance it builds.
   */
  private MemberInjector<FuelingProgressPresenterImpl> memberInjector = new FuelingProgressPresenterImpl$$MemberInjector();

  @Override
  public FuelingProgressPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    FuelingProgressPresenterImpl fuelingProgressPresenterImpl = new FuelingProgressPresenterImpl();
    memberInjector.inject(fuelingProgressPresenterImpl, targetScope);
    return fuelingProgressPresenterImpl;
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
    // Off: being single per scope rests on the scope annotation only.
    return false;
  }
}
