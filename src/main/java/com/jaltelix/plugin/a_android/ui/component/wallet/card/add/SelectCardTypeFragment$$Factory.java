/*
 * Lets Toothpick build a SelectCardTypeFragment: createInstance uses the scope as given,
 * constructs the fragment and has SelectCardTypeFragment$$MemberInjector fill its injected fields
 * before returning it.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardTypeFragment$$Factory implements Factory<SelectCardTypeFragment> {
  private MemberInjector<SelectCardTypeFragment> memberInjector = new SelectCardTypeFragment$$MemberInjector();

  @Override public SelectCardTypeFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    SelectCardTypeFragment instance = new SelectCardTypeFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so no instance is cached in a scope and each createInstance call returns
   * a new fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
