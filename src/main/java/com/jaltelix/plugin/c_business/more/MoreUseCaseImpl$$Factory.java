/*
 * Creates the more-screen use case for Toothpick. It constructs the object and fills its three
 * dependencies through the member injector, always from the root scope.
 */
package com.jaltelix.plugin.c_business.more;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MoreUseCaseImpl$$Factory implements Factory<MoreUseCaseImpl> {
  private MemberInjector<MoreUseCaseImpl> memberInjector = new MoreUseCaseImpl$$MemberInjector();

  @Override public MoreUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MoreUseCaseImpl moreUseCaseImpl = new MoreUseCaseImpl();
    memberInjector.inject(moreUseCaseImpl, targetScope);
    return moreUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    // Returns true because of the @Singleton annotation on MoreUseCaseImpl.
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
