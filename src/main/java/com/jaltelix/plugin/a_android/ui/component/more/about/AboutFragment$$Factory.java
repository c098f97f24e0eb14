/*
 * Creates AboutFragment objects for Toothpick: each createInstance call makes a new fragment whose
 * presenter AboutFragment$$MemberInjector injects from the scope passed in. There is no scope
 * annotation and no singleton caching.
 */
package com.jaltelix.plugin.a_android.ui.component.more.about;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AboutFragment$$Factory implements Factory<AboutFragment> {
  private MemberInjector<AboutFragment> memberInjector = new AboutFragment$$MemberInjector();

  @Override public AboutFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    AboutFragment instance = new AboutFragment();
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
