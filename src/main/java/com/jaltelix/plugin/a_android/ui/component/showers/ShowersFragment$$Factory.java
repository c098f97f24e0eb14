/*
 * Creates ShowersFragment instances for Toothpick. Each call builds a new fragment and injects it
 * from the caller's scope, which getTargetScope returns unchanged. Both annotation checks report
 * false, so no instance is kept for reuse.
 */
package com.jaltelix.plugin.a_android.ui.component.showers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersFragment$$Factory implements Factory<ShowersFragment> {
  private MemberInjector<ShowersFragment> memberInjector = new ShowersFragment$$MemberInjector();

  @Override public ShowersFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ShowersFragment instance = new ShowersFragment();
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
