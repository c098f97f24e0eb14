/*
 * Creates AdobeAnalytics for Toothpick in the root scope and fetches its LoggingProvider from that
 * same root scope, so a LoggingProvider must be available there. The true scope-annotation flag
 * reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.analytics;

import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;
import toothpick.Factory;
import toothpick.Scope;

public final class AdobeAnalytics$$Factory implements Factory<AdobeAnalytics> {
  @Override public AdobeAnalytics createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LoggingProvider loggingProvider = targetScope.getInstance(LoggingProvider.class);
    AdobeAnalytics adobeAnalytics = new AdobeAnalytics(loggingProvider);
    return adobeAnalytics;
  }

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
