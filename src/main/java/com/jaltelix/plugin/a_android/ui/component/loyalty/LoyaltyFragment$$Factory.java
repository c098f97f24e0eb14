/*
 * Builds LoyaltyFragment objects for Toothpick. createInstance calls the no-argument constructor
 * and runs LoyaltyFragment$$MemberInjector against the unchanged scope. Both annotation flags
 * return false, so nothing is cached and each request yields a new fragment.
 */
package com.jaltelix.plugin.a_android.ui.component.loyalty;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoyaltyFragment$$Factory implements Factory<LoyaltyFragment> {
  private MemberInjector<LoyaltyFragment> memberInjector = new LoyaltyFragment$$MemberInjector();

  @Override public LoyaltyFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    LoyaltyFragment instance = new LoyaltyFragment();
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
