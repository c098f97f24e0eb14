/*
 * Toothpick factory for KioskUseCaseImpl. createInstance builds the instance with its no-argument
 * constructor and injects its fields from the root scope, which getTargetScope always returns, so
 * the result never depends on the caller's child scope.
 */
package com.jaltelix.plugin.c_business.receipt;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class KioskUseCaseImpl$$Factory implements Factory<KioskUseCaseImpl> {
  private MemberInjector<KioskUseCaseImpl> memberInjector = new KioskUseCaseImpl$$MemberInjector();

  @Override public KioskUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    KioskUseCaseImpl kioskUseCaseImpl = new KioskUseCaseImpl();
    memberInjector.inject(kioskUseCaseImpl, targetScope);
    return kioskUseCaseImpl;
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
