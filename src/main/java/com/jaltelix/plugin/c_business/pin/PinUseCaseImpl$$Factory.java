/*
 * Toothpick factory for PinUseCaseImpl. It always builds in the root scope, constructs with the
 * no-argument constructor and injects fields before returning, so a caller never sees the instance
 * with its dependencies unset.
 */
package com.jaltelix.plugin.c_business.pin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinUseCaseImpl$$Factory implements Factory<PinUseCaseImpl> {
  private MemberInjector<PinUseCaseImpl> memberInjector = new PinUseCaseImpl$$MemberInjector();

  @Override public PinUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PinUseCaseImpl pinUseCaseImpl = new PinUseCaseImpl();
    memberInjector.inject(pinUseCaseImpl, targetScope);
    return pinUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    // True because the class carries @Singleton.
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
