/*
 * Lets Toothpick create ShowersPresenterImpl: createInstance asks getTargetScope for the
 * PresenterSingleton parent of the requesting scope, calls the no-argument constructor and passes
 * the new presenter with that scope to the member injector, so the presenter's fields come from
 * the presenter scope rather than the one it was requested from.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds ShowersPresenterImpl and fills its injected fields.
 */
public final class ShowersPresenterImpl$$Factory implements Factory<ShowersPresenterImpl> {
  /**
   * One injector per factory, reused for every instance it builds.
   */
  private MemberInjector<ShowersPresenterImpl> memberInjector = new ShowersPresenterImpl$$MemberInjector();

  @Override
  public ShowersPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    ShowersPresenterImpl showersPresenterImpl = new ShowersPresenterImpl();
    memberInjector.inject(showersPresenterImpl, targetScope);
    return showersPresenterImpl;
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
    return false;
  }
}
