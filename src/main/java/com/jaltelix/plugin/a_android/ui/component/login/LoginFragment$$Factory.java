/*
 * Builds LoginFragment objects for a toothpick scope. createInstance constructs the fragment and
 * hands it to LoginFragment$$MemberInjector, so its injected fields are set before it is returned.
 */
package com.jaltelix.plugin.a_android.ui.component.login;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoginFragment$$Factory implements Factory<LoginFragment> {
  private MemberInjector<LoginFragment> memberInjector = new LoginFragment$$MemberInjector();

  @Override public LoginFragment createInstance(Scope scope) {
    // The scope stays as given, because getTargetScope returns its argument.
    scope = getTargetScope(scope);
    LoginFragment instance = new LoginFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so each call yields a new fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
