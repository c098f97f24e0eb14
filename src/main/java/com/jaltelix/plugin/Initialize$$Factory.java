/*
 * Builds Initialize for Toothpick: it constructs the object, then injects its fields from the
 * scope it was asked in. getTargetScope keeps that scope and no scope annotation is declared, so
 * every createInstance call makes a fresh, fully wired instance.
 */
package com.jaltelix.plugin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class Initialize$$Factory implements Factory<Initialize> {
  private MemberInjector<Initialize> memberInjector = new Initialize$$MemberInjector();

  @Override public Initialize createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Initialize instance = new Initialize();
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
