/*
 * Creates AndroidRxFilteringProvider for Toothpick with the root scope as target and nothing to
 * inject. The true scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.config;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidRxFilteringProvider$$Factory implements Factory<AndroidRxFilteringProvider> {
  @Override public AndroidRxFilteringProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidRxFilteringProvider androidRxFilteringProvider = new AndroidRxFilteringProvider();
    return androidRxFilteringProvider;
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
