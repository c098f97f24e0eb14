/*
 * Gives Toothpick new FaqFragment objects: each createInstance call constructs one and injects its
 * presenter and dialog creator through FaqFragment$$MemberInjector, using the scope unchanged.
 * Nothing is scoped or kept as a singleton.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FaqFragment$$Factory implements Factory<FaqFragment> {
  private MemberInjector<FaqFragment> memberInjector = new FaqFragment$$MemberInjector();

  @Override public FaqFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    FaqFragment instance = new FaqFragment();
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
