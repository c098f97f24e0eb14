/*
 * Toothpick factory for FuelingActionUseCaseImpl. createInstance always builds the object in the
 * root scope of whichever scope asks, then fills its @Inject fields through
 * FuelingActionUseCaseImpl$$MemberInjector. hasScopeAnnotation returns true, which marks the class
 * as scoped and matches its @Singleton annotation.
 */
package com.jaltelix.plugin.c_business.fueling;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingActionUseCaseImpl$$Factory implements Factory<FuelingActionUseCaseImpl> {
  private MemberInjector<FuelingActionUseCaseImpl> memberInjector = new FuelingActionUseCaseImpl$$MemberInjector();

  @Override public FuelingActionUseCaseImpl createInstance(Scope scope) {
    scope = getTargetScope(scope);
    FuelingActionUseCaseImpl fuelingActionUseCaseImpl = new FuelingActionUseCaseImpl();
    memberInjector.inject(fuelingActionUseCaseImpl, scope);
    return fuelingActionUseCaseImpl;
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
