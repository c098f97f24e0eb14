/*
 * Sets AnalyticsUseCaseImpl's one injected field from the given scope. The class adds no
 * superclass fields, so there is no parent injector to call first.
 */
package com.jaltelix.plugin.c_business.analytics;

import com.jaltelix.plugin.d_entity.interf.analytics.AnalyticsProviderInterface;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AnalyticsUseCaseImpl$$MemberInjector implements MemberInjector<AnalyticsUseCaseImpl> {
  @Override public void inject(AnalyticsUseCaseImpl target, Scope scope) {
    target.analyticsProvider = scope.getInstance(AnalyticsProviderInterface.class);
  }
}
