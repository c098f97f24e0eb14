/*
 * Lets Toothpick create FuelingPromptsPresenterImpl: getTargetScope climbs to the
 * PresenterSingleton parent of the requesting scope, and createInstance constructs the presenter
 * there with its no-argument constructor and passes it to the member injector. The flags report
 * one instance per scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.prompts;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds FuelingPromptsPresenterImpl and fills its injected fields.
 */
public final class FuelingPromptsPresenterImpl$$Factory implements Factory<FuelingPromptsPresenterImpl> {
  private MemberInjector<FuelingPromptsPresenterImpl> memberInjector = new FuelingPromptsPresenterImpl$$MemberInjector();

  @Override
  public FuelingPromptsPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    FuelingPromptsPresenterImpl fuelingPromptsPresenterImpl = new FuelingPromptsPresenterImpl();
    // The presenter's fields are unset until this call returns.
    memberInjector.inject(fuelingPromptsPresenterImpl, targetScope);
    return fuelingPromptsPresenterImpl;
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
    // Single-instance behavior rests on the scope annotation alone.
    return false;
  }
}
