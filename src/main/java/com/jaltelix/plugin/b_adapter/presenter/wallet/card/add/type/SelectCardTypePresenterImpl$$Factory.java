/*
 * Lets the injection framework create SelectCardTypePresenterImpl. createInstance calls the plain
 * constructor, finds the PresenterSingleton parent of the requesting scope and injects fields from
 * that parent, so a request from any deeper scope still gets presenter-level bindings.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds SelectCardTypePresenterImpl and fills its injected fields.
 */
public final class SelectCardTypePresenterImpl$$Factory implements Factory<SelectCardTypePresenterImpl> {
  /**
   * One injector serves every instance this factory builds.
   */
  private MemberInjector<SelectCardTypePresenterImpl> memberInjector = new SelectCardTypePresenterImpl$$MemberInjector();

  @Override
  public SelectCardTypePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    SelectCardTypePresenterImpl selectCardTypePresenterImpl = new SelectCardTypePresenterImpl();
    // Fields are set only after construction, so nothing in the constructor may rely on them.
    memberInjector.inject(selectCardTypePresenterImpl, targetScope);
    return selectCardTypePresenterImpl;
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
