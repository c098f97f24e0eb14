/*
 * Builds LandingFragment objects for a toothpick scope. createInstance constructs the fragment and
 * then injects it through LandingFragment$$MemberInjector.
 */
package com.jaltelix.plugin.a_android.ui.component.landing;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LandingFragment$$Factory implements Factory<LandingFragment> {
  private MemberInjector<LandingFragment> memberInjector = new LandingFragment$$MemberInjector();

  @Override public LandingFragment createInstance(Scope scope) {
    // getTargetScope hands the scope back unchanged.
    scope = getTargetScope(scope);
    LandingFragment instance = new LandingFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so instances are never shared between calls.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
