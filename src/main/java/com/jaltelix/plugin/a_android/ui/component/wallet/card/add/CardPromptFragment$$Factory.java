/*
 * Lets Toothpick build a CardPromptFragment: createInstance keeps the scope it is given, calls the
 * no-argument constructor and has CardPromptFragment$$MemberInjector fill the @Inject fields
 * before returning it.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardPromptFragment$$Factory implements Factory<CardPromptFragment> {
  private MemberInjector<CardPromptFragment> memberInjector = new CardPromptFragment$$MemberInjector();

  @Override public CardPromptFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    CardPromptFragment instance = new CardPromptFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the fragment is neither scoped nor a singleton, and every
   * createInstance call builds a new one.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
