/*
 * Lets Toothpick create ChooseProductPresenterImpl: createInstance swaps the requesting scope for
 * its PresenterSingleton parent, constructs the presenter with its no-argument constructor, and
 * has the member injector fill its fields from that parent scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.product;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds ChooseProductPresenterImpl and fills its injected fields.
 */
public final class ChooseProductPresenterImpl$$Factory implements Factory<ChooseProductPresenterImpl> {
  /**
   * One injector per factory, reused for every instance it builds.
   */
  private MemberInjector<ChooseProductPresenterImpl> memberInjector = new ChooseProductPresenterImpl$$MemberInjector();

  @Override
  public ChooseProductPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    ChooseProductPresenterImpl chooseProductPresenterImpl = new ChooseProductPresenterImpl();
    memberInjector.inject(chooseProductPresenterImpl, targetScope);
    return chooseProductPresenterImpl;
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
    // Only the scope annotation makes the instance single per scope; this second flag stays off.
    return false;
  }
}
