/*
 * Toothpick factory for PinActivity: it builds the activity with new, then lets
 * PinActivity$$MemberInjector inject it from the scope passed in. Both annotation flags are false,
 * so every call returns a separate, unscoped instance.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinActivity$$Factory implements Factory<PinActivity> {
  private MemberInjector<PinActivity> memberInjector = new PinActivity$$MemberInjector();

  @Override public PinActivity createInstance(Scope scope) {
    scope = getTargetScope(scope);
    PinActivity instance = new PinActivity();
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
