/*
 * Lets Toothpick build an EnterCardFragment: createInstance keeps the scope it is given,
 * constructs the fragment with no arguments and runs EnterCardFragment$$MemberInjector on it
 * before returning it.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EnterCardFragment$$Factory implements Factory<EnterCardFragment> {
  private MemberInjector<EnterCardFragment> memberInjector = new EnterCardFragment$$MemberInjector();

  @Override public EnterCardFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    EnterCardFragment instance = new EnterCardFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the fragment is not kept in a scope and each createInstance call
   * returns a new one.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
