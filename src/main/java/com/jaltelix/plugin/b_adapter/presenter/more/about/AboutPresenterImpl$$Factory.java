/*
 * Creates AboutPresenterImpl instances. Each one is injected from the nearest parent scope
 * annotated PresenterSingleton, which provides its MiscStaticDataUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.about;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds AboutPresenterImpl and fills its injected fields.
 */
public final class AboutPresenterImpl$$Factory implements Factory<AboutPresenterImpl> {
  /**
   * A single injector is kept by the factory for every presenter it builds.
   */
  private MemberInjector<AboutPresenterImpl> memberInjector = new AboutPresenterImpl$$MemberInjector();

  @Override
  public AboutPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    AboutPresenterImpl aboutPresenterImpl = new AboutPresenterImpl();
    memberInjector.inject(aboutPresenterImpl, targetScope);
    return aboutPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, as AboutPresenterImpl carries only the PresenterSingleton annotation.
    return false;
  }
}
