/*
 * Builds SelectCardFragment for Toothpick in the scope it is asked from.
 * SelectCardFragment$$MemberInjector sets the presenter and dialog creator there. Neither a scope
 * annotation nor a once-per-scope instance is declared.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.card;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardFragment$$Factory implements Factory<SelectCardFragment> {
  private MemberInjector<SelectCardFragment> memberInjector = new SelectCardFragment$$MemberInjector();

  @Override public SelectCardFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    SelectCardFragment instance = new SelectCardFragment();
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
