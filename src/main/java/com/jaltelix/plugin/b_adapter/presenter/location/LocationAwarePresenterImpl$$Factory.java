/*
 * Creates a LocationAwarePresenterImpl for a Toothpick scope. It resolves the dependencies in the
 * nearest parent scope annotated PresenterSingleton and injects them through the member injector
 * before returning the instance.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds LocationAwarePresenterImpl and fills its injected fields.
 */
public final class LocationAwarePresenterImpl$$Factory implements Factory<LocationAwarePresenterImpl> {
  /**
   * A single injector is kept by the factory and reused for every instance it builds.
   */
  private MemberInjector<LocationAwarePresenterImpl> memberInjector = new LocationAwarePresenterImpl$$MemberInjector();

  @Override
  public LocationAwarePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    LocationAwarePresenterImpl locationAwarePresenterImpl = new LocationAwarePresenterImpl();
    memberInjector.inject(locationAwarePresenterImpl, targetScope);
    return locationAwarePresenterImpl;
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
    // False because the presenter carries no ProvidesSingletonInScope annotation, only
    // PresenterSingleton.
    return false;
  }
}
