/*
 * Toothpick factory for PinEnterPresenterImpl. It resolves the PresenterSingleton parent scope,
 * constructs the presenter, and has PinEnterPresenterImpl$$MemberInjector fill analyticsUseCase
 * and pinUseCase from that scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds PinEnterPresenterImpl and fills its injected fields.
 */
public final class PinEnterPresenterImpl$$Factory implements Factory<PinEnterPresenterImpl> {
  private MemberInjector<PinEnterPresenterImpl> memberInjector = new PinEnterPresenterImpl$$MemberInjector();

  @Override
  public PinEnterPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    PinEnterPresenterImpl pinEnterPresenterImpl = new PinEnterPresenterImpl();
    // Fields are set only after construction, so the constructor cannot rely on pinUseCase.
    memberInjector.inject(pinEnterPresenterImpl, targetScope);
    return pinEnterPresenterImpl;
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
    // Returns false because the class has no ProvidesSingletonInScope annotation.
    return false;
  }
}
