/*
 * Builds ScanCardFragment instances for Toothpick by calling the no-argument constructor and then
 * injecting fields from the scope; it declares no scope annotation, so every request yields a new
 * fragment.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ScanCardFragment$$Factory implements Factory<ScanCardFragment> {
  private MemberInjector<ScanCardFragment> memberInjector = new ScanCardFragment$$MemberInjector();

  @Override public ScanCardFragment createInstance(Scope scope) {
    // getTargetScope returns its argument, so the injection resolves from whatever scope the
    // caller passed.
    scope = getTargetScope(scope);
    ScanCardFragment instance = new ScanCardFragment();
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
