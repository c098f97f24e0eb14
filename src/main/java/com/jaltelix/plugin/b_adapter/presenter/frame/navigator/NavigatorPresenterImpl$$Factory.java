/*
 * Toothpick factory for the navigator presenter. Unlike the other factories here, it injects with
 * the BasePresenter injector directly, from the PresenterSingleton scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame.navigator;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds NavigatorPresenterImpl; it declares no injected field of its own, so only the fields of
 * BasePresenter are filled.
 */
public final class NavigatorPresenterImpl$$Factory implements Factory<NavigatorPresenterImpl> {
  /**
   * Raw type, since it is typed for BasePresenter and is given the subclass instance.
   */
  private MemberInjector memberInjector = new BasePresenter$$MemberInjector();

  @Override
  public NavigatorPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    NavigatorPresenterImpl navigatorPresenterImpl = new NavigatorPresenterImpl();
    // Sets only analyticsUseCase, which the tab callbacks log through.
    memberInjector.inject(navigatorPresenterImpl, targetScope);
    return navigatorPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Checks the given scope, then its parents; Toothpick throws when none is bound to
    // PresenterSingleton.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Only the scope annotation is on the class.
    return false;
  }
}
