/*
 * Supplies MoreFragment objects to Toothpick by constructing one and injecting it through
 * MoreFragment$$MemberInjector in the scope passed in. No scope or singleton annotation is
 * reported, so nothing is reused between calls.
 */
package com.jaltelix.plugin.a_android.ui.component.more;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MoreFragment$$Factory implements Factory<MoreFragment> {
  private MemberInjector<MoreFragment> memberInjector = new MoreFragment$$MemberInjector();

  @Override public MoreFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    MoreFragment instance = new MoreFragment();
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
