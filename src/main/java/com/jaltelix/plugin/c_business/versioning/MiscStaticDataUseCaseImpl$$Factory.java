/*
 * Toothpick factory for MiscStaticDataUseCaseImpl. The class has no dependencies, so
 * createInstance only constructs it and runs an injector that does nothing. The target scope is
 * still the root scope, and hasScopeAnnotation is true because the class carries @Singleton.
 */
package com.jaltelix.plugin.c_business.versioning;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MiscStaticDataUseCaseImpl$$Factory implements Factory<MiscStaticDataUseCaseImpl> {
  private MemberInjector<MiscStaticDataUseCaseImpl> memberInjector = new MiscStaticDataUseCaseImpl$$MemberInjector();

  @Override public MiscStaticDataUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MiscStaticDataUseCaseImpl miscStaticDataUseCaseImpl = new MiscStaticDataUseCaseImpl();
    memberInjector.inject(miscStaticDataUseCaseImpl, targetScope);
    return miscStaticDataUseCaseImpl;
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
