/*
 * Creates the analytics use case with its plain constructor and fills analyticsProvider through
 * the member injector, always against the root scope.
 */
package com.jaltelix.plugin.c_business.analytics;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AnalyticsUseCaseImpl$$Factory implements Factory<AnalyticsUseCaseImpl> {
  private MemberInjector<AnalyticsUseCaseImpl> memberInjector = new AnalyticsUseCaseImpl$$MemberInjector();

  @Override public AnalyticsUseCaseImpl createInstance(Scope scope) {
    // The scope that asked is ignored in favour of the root.
    Scope targetScope = getTargetScope(scope);
    AnalyticsUseCaseImpl analyticsUseCaseImpl = new AnalyticsUseCaseImpl();
    memberInjector.inject(analyticsUseCaseImpl, targetScope);
    return analyticsUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Singleton-annotated classes resolve in the root scope, so every requester shares the root's
    // AnalyticsProviderInterface binding.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    // True because the class is annotated Singleton.
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
