/*
 * Toothpick factory for PinResetPresenterImpl. It resolves the PresenterSingleton parent scope,
 * constructs the presenter, and lets PinResetPresenterImpl$$MemberInjector fill analyticsUseCase
 * and pinUseCase from that scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.reset;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds PinResetPresenterImpl and fills its injected fields.
 */
public final class PinResetPresenterImpl$$Factory implements Factory<PinResetPresenterImpl> {
  private MemberInjector<PinResetPresenterImpl> memberInjector = new PinResetPresenterImpl$$MemberInjector();

  @Override
  public PinResetPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    PinResetPresenterImpl pinResetPresenterImpl = new PinResetPresenterImpl();
    // Injection follows construction, so the constructor cannot use the injected use cases.
    memberInjector.inject(pinResetPresenterImpl, targetScope);
    return pinResetPresenterImpl;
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
