/*
 * Creates AndroidLogger for Toothpick with the root scope as target and no dependencies. The true
 * scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.logging;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLogger$$Factory implements Factory<AndroidLogger> {
  @Override public AndroidLogger createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidLogger androidLogger = new AndroidLogger();
    return androidLogger;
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
