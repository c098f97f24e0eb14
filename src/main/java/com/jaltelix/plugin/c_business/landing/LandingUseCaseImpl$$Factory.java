/*
 * Builds the landing use case by calling its constructor. The class has no injected fields, so no
 * member injector is involved, and the root scope is still reported as the target.
 */
package com.jaltelix.plugin.c_business.landing;

import toothpick.Factory;
import toothpick.Scope;

public final class LandingUseCaseImpl$$Factory implements Factory<LandingUseCaseImpl> {
  @Override public LandingUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LandingUseCaseImpl landingUseCaseImpl = new LandingUseCaseImpl();
    return landingUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
