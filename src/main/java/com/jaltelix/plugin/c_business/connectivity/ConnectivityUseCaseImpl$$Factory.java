/*
 * Builds the connectivity use case for Toothpick. The instance comes from its no-argument
 * constructor and its fields are then filled by the member injector. Whatever scope is passed in,
 * getTargetScope makes the root scope the target.
 */
package com.jaltelix.plugin.c_business.connectivity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConnectivityUseCaseImpl$$Factory implements Factory<ConnectivityUseCaseImpl> {
  private MemberInjector<ConnectivityUseCaseImpl> memberInjector = new ConnectivityUseCaseImpl$$MemberInjector();

  @Override public ConnectivityUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConnectivityUseCaseImpl connectivityUseCaseImpl = new ConnectivityUseCaseImpl();
    // Injection runs before the instance is returned, so no caller ever sees the four dependencies
    // unset.
    memberInjector.inject(connectivityUseCaseImpl, targetScope);
    return connectivityUseCaseImpl;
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
