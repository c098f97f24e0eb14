/*
 * Lets Toothpick build an EditCardDetailsFragment: createInstance keeps the given scope, calls the
 * no-argument constructor and runs EditCardDetailsFragment$$MemberInjector on it before returning
 * it.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EditCardDetailsFragment$$Factory implements Factory<EditCardDetailsFragment> {
  private MemberInjector<EditCardDetailsFragment> memberInjector = new EditCardDetailsFragment$$MemberInjector();

  @Override public EditCardDetailsFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    EditCardDetailsFragment instance = new EditCardDetailsFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the fragment is not tied to a scope or kept as a singleton; each
   * createInstance call makes a new one.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
