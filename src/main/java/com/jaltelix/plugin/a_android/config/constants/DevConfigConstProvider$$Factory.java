/*
 * Creates DevConfigConstProvider for Toothpick with the root scope as target and nothing to
 * inject. The true scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.config.constants;

import toothpick.Factory;
import toothpick.Scope;

public final class DevConfigConstProvider$$Factory implements Factory<DevConfigConstProvider> {
  @Override public DevConfigConstProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DevConfigConstProvider devConfigConstProvider = new DevConfigConstProvider();
    return devConfigConstProvider;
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
