/*
 * Builds StartFuelingFragment objects for a toothpick scope. createInstance constructs the
 * fragment and runs StartFuelingFragment$$MemberInjector on it, which also fills the fields
 * inherited from LocationAwareFragment.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.start;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class StartFuelingFragment$$Factory implements Factory<StartFuelingFragment> {
  private MemberInjector<StartFuelingFragment> memberInjector = new StartFuelingFragment$$MemberInjector();

  @Override public StartFuelingFragment createInstance(Scope scope) {
    // The returned scope is the one passed in, since getTargetScope does not change it.
    scope = getTargetScope(scope);
    StartFuelingFragment instance = new StartFuelingFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope annotation and no singleton flag, so every call yields a new instance.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
