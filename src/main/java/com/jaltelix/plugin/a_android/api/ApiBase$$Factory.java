/*
 * Builds ApiBase objects for the toothpick container; each new instance has its fields filled by
 * the member injector from the root scope.
 */
package com.jaltelix.plugin.a_android.api;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ApiBase$$Factory implements Factory<ApiBase> {
  private MemberInjector<ApiBase> memberInjector = new ApiBase$$MemberInjector();

  @Override
  public ApiBase createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ApiBase apiBase = new ApiBase();
    memberInjector.inject(apiBase, scope);
    return apiBase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving against the root scope means the dependencies come from root-level bindings,
    // whichever scope asked.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
