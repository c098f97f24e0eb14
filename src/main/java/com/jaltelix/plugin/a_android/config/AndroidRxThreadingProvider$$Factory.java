/*
 * Creates AndroidRxThreadingProvider for Toothpick with the root scope as target and no
 * dependencies. The true scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.config;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidRxThreadingProvider$$Factory implements Factory<AndroidRxThreadingProvider> {
  @Override public AndroidRxThreadingProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidRxThreadingProvider androidRxThreadingProvider = new AndroidRxThreadingProvider();
    return androidRxThreadingProvider;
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
