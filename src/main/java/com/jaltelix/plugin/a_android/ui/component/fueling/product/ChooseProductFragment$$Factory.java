/*
 * Builds ChooseProductFragment objects for a toothpick scope. createInstance calls the no-argument
 * constructor and hands the new fragment to ChooseProductFragment$$MemberInjector, so its
 * presenter and dialogCreator are filled before the caller gets it.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.product;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChooseProductFragment$$Factory implements Factory<ChooseProductFragment> {
  private MemberInjector<ChooseProductFragment> memberInjector = new ChooseProductFragment$$MemberInjector();

  @Override public ChooseProductFragment createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so injection always uses the scope the caller
    // passed in.
    scope = getTargetScope(scope);
    ChooseProductFragment instance = new ChooseProductFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither flag is set, so each createInstance call builds a new fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
