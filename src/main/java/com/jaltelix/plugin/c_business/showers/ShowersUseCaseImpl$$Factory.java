/*
 * Toothpick factory for ShowersUseCaseImpl. It constructs the instance and injects its six fields
 * before returning it, always from the root scope that getTargetScope gives. It reports a scope
 * annotation because the class is a @Singleton.
 */
package com.jaltelix.plugin.c_business.showers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersUseCaseImpl$$Factory implements Factory<ShowersUseCaseImpl> {
  private MemberInjector<ShowersUseCaseImpl> memberInjector = new ShowersUseCaseImpl$$MemberInjector();

  @Override public ShowersUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ShowersUseCaseImpl showersUseCaseImpl = new ShowersUseCaseImpl();
    memberInjector.inject(showersUseCaseImpl, targetScope);
    return showersUseCaseImpl;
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
