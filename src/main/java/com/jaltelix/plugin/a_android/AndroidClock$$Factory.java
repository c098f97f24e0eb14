/*
 * Creates AndroidClock for Toothpick with the root scope as target and no dependencies. The true
 * scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidClock$$Factory implements Factory<AndroidClock> {
  @Override public AndroidClock createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidClock androidClock = new AndroidClock();
    return androidClock;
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
