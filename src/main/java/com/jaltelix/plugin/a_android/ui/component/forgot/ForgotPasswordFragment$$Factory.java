/*
 * Builds ForgotPasswordFragment for Toothpick in the requesting scope itself.
 * ForgotPasswordFragment$$MemberInjector then sets its presenter and dialog creator from there.
 * The two flags say the class carries no scope annotation and is not kept once per scope.
 */
package com.jaltelix.plugin.a_android.ui.component.forgot;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ForgotPasswordFragment$$Factory implements Factory<ForgotPasswordFragment> {
  private MemberInjector<ForgotPasswordFragment> memberInjector = new ForgotPasswordFragment$$MemberInjector();

  @Override public ForgotPasswordFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ForgotPasswordFragment instance = new ForgotPasswordFragment();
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
