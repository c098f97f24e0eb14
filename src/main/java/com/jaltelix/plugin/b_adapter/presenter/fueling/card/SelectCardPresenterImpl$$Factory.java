/*
 * Toothpick factory for the card selection presenter: it constructs with no arguments, then
 * injects the analytics, wallet and fueling action use cases from the PresenterSingleton scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.card;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds SelectCardPresenterImpl and fills its injected fields.
 */
public final class SelectCardPresenterImpl$$Factory implements Factory<SelectCardPresenterImpl> {
  private MemberInjector<SelectCardPresenterImpl> memberInjector = new SelectCardPresenterImpl$$MemberInjector();

  @Override
  public SelectCardPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    SelectCardPresenterImpl selectCardPresenterImpl = new SelectCardPresenterImpl();
    // The presenter's fields stay null until this call returns.
    memberInjector.inject(selectCardPresenterImpl, targetScope);
    return selectCardPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Searches the given scope first, then its parents; Toothpick throws when no scope bound to
    // PresenterSingleton is found.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // The class carries its scope annotation, not ProvidesSingletonInScope.
    return false;
  }
}
