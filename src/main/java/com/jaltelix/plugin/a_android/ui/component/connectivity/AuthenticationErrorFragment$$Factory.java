/*
 * Builds AuthenticationErrorFragment for Toothpick in the very scope it is handed. It lets
 * AuthenticationErrorFragment$$MemberInjector fill the presenter and dialog creator from that
 * scope, and reports no scope annotation and no once-per-scope instance.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthenticationErrorFragment$$Factory implements Factory<AuthenticationErrorFragment> {
  private MemberInjector<AuthenticationErrorFragment> memberInjector = new AuthenticationErrorFragment$$MemberInjector();

  @Override public AuthenticationErrorFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    AuthenticationErrorFragment instance = new AuthenticationErrorFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
