/*
 * Produces HtmlContentFragment objects for Toothpick through the no-argument constructor, then
 * injects presenter and dialogCreator via HtmlContentFragment$$MemberInjector. Both annotation
 * flags are false, so each call returns a new fragment.
 */
package com.jaltelix.plugin.a_android.ui.component.more.legal;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HtmlContentFragment$$Factory implements Factory<HtmlContentFragment> {
  private MemberInjector<HtmlContentFragment> memberInjector = new HtmlContentFragment$$MemberInjector();

  @Override public HtmlContentFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    HtmlContentFragment instance = new HtmlContentFragment();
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
