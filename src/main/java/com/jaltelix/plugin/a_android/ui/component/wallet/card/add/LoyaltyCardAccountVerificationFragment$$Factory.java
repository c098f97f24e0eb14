/*
 * Lets Toothpick build a LoyaltyCardAccountVerificationFragment: createInstance keeps the given
 * scope, calls the no-argument constructor and has
 * LoyaltyCardAccountVerificationFragment$$MemberInjector set the injected fields before returning
 * the new instance.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoyaltyCardAccountVerificationFragment$$Factory implements Factory<LoyaltyCardAccountVerificationFragment> {
  private MemberInjector<LoyaltyCardAccountVerificationFragment> memberInjector = new LoyaltyCardAccountVerificationFragment$$MemberInjector();

  @Override public LoyaltyCardAccountVerificationFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    LoyaltyCardAccountVerificationFragment instance = new LoyaltyCardAccountVerificationFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the fragment is not bound to a scope and each createInstance call
   * builds a fresh one.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
