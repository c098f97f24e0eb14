/*
 * Creates PinEnterFragment instances for Toothpick. Each call builds a new fragment with the
 * no-argument constructor and injects its fields from the caller's scope, which getTargetScope
 * returns unchanged. Both annotation checks report false, so no instance is kept for reuse.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinEnterFragment$$Factory implements Factory<PinEnterFragment> {
  private MemberInjector<PinEnterFragment> memberInjector = new PinEnterFragment$$MemberInjector();

  @Override public PinEnterFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    PinEnterFragment instance = new PinEnterFragment();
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
