/*
 * Creates PinResetFragment instances for Toothpick. Each call builds a new fragment with the
 * no-argument constructor and injects it from the caller's scope, which getTargetScope returns
 * unchanged. Both annotation checks report false, so no instance is kept for reuse.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinResetFragment$$Factory implements Factory<PinResetFragment> {
  private MemberInjector<PinResetFragment> memberInjector = new PinResetFragment$$MemberInjector();

  @Override public PinResetFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    PinResetFragment instance = new PinResetFragment();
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
