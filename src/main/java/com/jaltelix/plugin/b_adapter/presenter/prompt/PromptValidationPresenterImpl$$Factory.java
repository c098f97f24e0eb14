/*
 * Toothpick factory for PromptValidationPresenterImpl. Each call returns a new instance from the
 * no-argument constructor, with nothing injected.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds PromptValidationPresenterImpl, which has no injected fields.
 */
public final class PromptValidationPresenterImpl$$Factory implements Factory<PromptValidationPresenterImpl> {
  @Override
  public PromptValidationPresenterImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PromptValidationPresenterImpl promptValidationPresenterImpl = new PromptValidationPresenterImpl();
    return promptValidationPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope itself is the target, since there is no scope annotation to look up.
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Not scoped: every injection gets its own instance.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
