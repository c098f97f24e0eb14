/*
 * Lets Toothpick build AddCardFramePresenterImpl: createInstance takes the PresenterSingleton
 * parent of the requesting scope from getTargetScope, constructs the presenter and hands it with
 * that scope to the member injector, so navigationController and the base fields come from the
 * presenter scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds AddCardFramePresenterImpl and fills its injected fields.
 */
public final class AddCardFramePresenterImpl$$Factory implements Factory<AddCardFramePresenterImpl> {
  /**
   * Created once with the factory and shared by every instance it builds.
   */
  private MemberInjector<AddCardFramePresenterImpl> memberInjector = new AddCardFramePresenterImpl$$MemberInjector();

  @Override
  public AddCardFramePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    AddCardFramePresenterImpl addCardFramePresenterImpl = new AddCardFramePresenterImpl();
    memberInjector.inject(addCardFramePresenterImpl, targetScope);
    return addCardFramePresenterImpl;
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
