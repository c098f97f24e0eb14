/*
 * Creates AuthProviderImpl for Toothpick: it constructs the object, then injects its fields from
 * the root scope, so Application and ConfigConstProvider must be available there. The object
 * cannot be used between those two steps. The true scope-annotation flag reflects the class's
 * @Singleton.
 */
package com.jaltelix.plugin.a_android.storage.prefs;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthProviderImpl$$Factory implements Factory<AuthProviderImpl> {
  private MemberInjector<AuthProviderImpl> memberInjector = new AuthProviderImpl$$MemberInjector();

  @Override public AuthProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthProviderImpl authProviderImpl = new AuthProviderImpl();
    memberInjector.inject(authProviderImpl, targetScope);
    return authProviderImpl;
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
