/*
 * Builds FuelingProgressFragment objects for a toothpick scope. createInstance constructs the
 * fragment and then runs FuelingProgressFragment$$MemberInjector on it, so the presenter and
 * dialogCreator are set before it is returned.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.progress;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingProgressFragment$$Factory implements Factory<FuelingProgressFragment> {
  private MemberInjector<FuelingProgressFragment> memberInjector = new FuelingProgressFragment$$MemberInjector();

  @Override public FuelingProgressFragment createInstance(Scope scope) {
    // The scope is kept as given, because getTargetScope returns its argument.
    scope = getTargetScope(scope);
    FuelingProgressFragment instance = new FuelingProgressFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so no instance is cached and every call yields a new fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
