/*
 * Toothpick factory that creates NavigationControllerImpl through its no-argument constructor. It
 * then fills the injected fields through the matching member injector, resolving them from the
 * root scope.
 */
package com.jaltelix.plugin.b_adapter.controller;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NavigationControllerImpl$$Factory implements Factory<NavigationControllerImpl> {

  private MemberInjector<NavigationControllerImpl> memberInjector =
      new com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl$$MemberInjector();

  @Override public NavigationControllerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NavigationControllerImpl navigationControllerImpl = new NavigationControllerImpl();
    memberInjector.inject(navigationControllerImpl, targetScope);
    return navigationControllerImpl;
  }

  /**
   * Whichever scope makes the request is replaced by its root scope, so createInstance always
   * injects from the root.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
