/*
 * Builds FuelingCodeFragment for Toothpick in the scope passed in.
 * FuelingCodeFragment$$MemberInjector fills its presenter and dialog creator from that scope. The
 * class reports no scope annotation and no single instance kept per scope.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.code;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingCodeFragment$$Factory implements Factory<FuelingCodeFragment> {
  private MemberInjector<FuelingCodeFragment> memberInjector = new FuelingCodeFragment$$MemberInjector();

  @Override public FuelingCodeFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    FuelingCodeFragment instance = new FuelingCodeFragment();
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
