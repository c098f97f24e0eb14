/*
 * Lets Toothpick build a DemographicPromptsFragment: createInstance uses the scope as given, calls
 * the no-argument constructor and has DemographicPromptsFragment$$MemberInjector set the @Inject
 * fields before the instance is returned.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DemographicPromptsFragment$$Factory implements Factory<DemographicPromptsFragment> {
  private MemberInjector<DemographicPromptsFragment> memberInjector = new DemographicPromptsFragment$$MemberInjector();

  @Override public DemographicPromptsFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    DemographicPromptsFragment instance = new DemographicPromptsFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so nothing is cached in a scope and every createInstance call returns a
   * new fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
