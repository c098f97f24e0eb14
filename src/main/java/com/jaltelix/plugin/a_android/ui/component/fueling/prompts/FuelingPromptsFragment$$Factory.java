/*
 * Builds FuelingPromptsFragment objects for a toothpick scope. createInstance constructs the
 * fragment and runs FuelingPromptsFragment$$MemberInjector on it before returning it.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.prompts;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingPromptsFragment$$Factory implements Factory<FuelingPromptsFragment> {
  private MemberInjector<FuelingPromptsFragment> memberInjector = new FuelingPromptsFragment$$MemberInjector();

  @Override public FuelingPromptsFragment createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so injection uses the caller's scope.
    scope = getTargetScope(scope);
    FuelingPromptsFragment instance = new FuelingPromptsFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither scope flag is set, so each call creates a fresh fragment.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
