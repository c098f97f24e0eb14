/*
 * Builds the fueling state use case in the root scope. It constructs the object and then lets the
 * member injector fill its three fields before handing it out.
 */
package com.jaltelix.plugin.c_business.fueling;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingStateUseCaseImpl$$Factory implements Factory<FuelingStateUseCaseImpl> {
  private MemberInjector<FuelingStateUseCaseImpl> memberInjector = new FuelingStateUseCaseImpl$$MemberInjector();

  @Override public FuelingStateUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FuelingStateUseCaseImpl fuelingStateUseCaseImpl = new FuelingStateUseCaseImpl();
    memberInjector.inject(fuelingStateUseCaseImpl, targetScope);
    return fuelingStateUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Construction and injection always use the root scope, even when a child scope asks.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    // Returns true because of the @Singleton annotation on the use case class.
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
