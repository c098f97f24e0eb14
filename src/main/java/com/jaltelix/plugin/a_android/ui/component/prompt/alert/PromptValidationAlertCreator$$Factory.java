/*
 * Creates PromptValidationAlertCreator instances for Toothpick. Each call builds a new object and
 * injects its dialog creator from the caller's scope, which getTargetScope returns unchanged. Both
 * annotation checks report false, so every request gets a fresh instance.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.alert;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PromptValidationAlertCreator$$Factory implements Factory<PromptValidationAlertCreator> {
  private MemberInjector<PromptValidationAlertCreator> memberInjector = new PromptValidationAlertCreator$$MemberInjector();

  @Override public PromptValidationAlertCreator createInstance(Scope scope) {
    scope = getTargetScope(scope);
    PromptValidationAlertCreator instance = new PromptValidationAlertCreator();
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
