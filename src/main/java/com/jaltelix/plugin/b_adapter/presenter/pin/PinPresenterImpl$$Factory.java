/*
 * Toothpick factory for PinPresenterImpl. It builds the presenter with its no-argument constructor
 * and injects only the base presenter fields, taken from the nearest parent scope annotated
 * PresenterSingleton.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds PinPresenterImpl; it declares no injected field of its own, so only the fields of
 * BasePresenter are filled.
 */
public final class PinPresenterImpl$$Factory implements Factory<PinPresenterImpl> {
  /**
   * The MemberInjector is a raw type because this injector targets the base class, and it is
   * applied to the subclass instance.
   */
  private MemberInjector memberInjector = new BasePresenter$$MemberInjector();

  @Override
  public PinPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    PinPresenterImpl pinPresenterImpl = new PinPresenterImpl();
    // Injection follows construction, so the constructor cannot use analyticsUseCase or any other
    // injected field.
    memberInjector.inject(pinPresenterImpl, targetScope);
    return pinPresenterImpl;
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
    // Returns false because the class has no ProvidesSingletonInScope annotation; scoping comes
    // only from hasScopeAnnotation.
    return false;
  }
}
