/*
 * Creates HtmlContentPresenterImpl instances. Each one is filled from the nearest parent scope
 * annotated PresenterSingleton, which supplies its MoreUseCase before the instance is returned.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.legal;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds HtmlContentPresenterImpl and fills its injected fields.
 */
public final class HtmlContentPresenterImpl$$Factory implements Factory<HtmlContentPresenterImpl> {
  /**
   * A single injector is created with the factory and reused for each presenter.
   */
  private MemberInjector<HtmlContentPresenterImpl> memberInjector = new HtmlContentPresenterImpl$$MemberInjector();

  @Override
  public HtmlContentPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    HtmlContentPresenterImpl htmlContentPresenterImpl = new HtmlContentPresenterImpl();
    memberInjector.inject(htmlContentPresenterImpl, targetScope);
    return htmlContentPresenterImpl;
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
    // False because the presenter carries no ProvidesSingletonInScope annotation, only
    // PresenterSingleton.
    return false;
  }
}
