/*
 * Creates MorePresenterImpl instances. Each one is injected from the nearest parent scope
 * annotated PresenterSingleton, which supplies its OnBoardingUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.more;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds MorePresenterImpl and fills its injected fields.
 */
public final class MorePresenterImpl$$Factory implements Factory<MorePresenterImpl> {
  /**
   * A single injector, created with the factory, serves every presenter it builds.
   */
  private MemberInjector<MorePresenterImpl> memberInjector = new MorePresenterImpl$$MemberInjector();

  @Override
  public MorePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    MorePresenterImpl morePresenterImpl = new MorePresenterImpl();
    memberInjector.inject(morePresenterImpl, targetScope);
    return morePresenterImpl;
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
    // False: only PresenterSingleton is on the presenter class.
    return false;
  }
}
