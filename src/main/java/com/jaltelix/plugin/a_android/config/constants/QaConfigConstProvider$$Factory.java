/*
 * Creates QaConfigConstProvider for Toothpick with the root scope as target and nothing to inject.
 * The true scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.a_android.config.constants;

import toothpick.Factory;
import toothpick.Scope;

public final class QaConfigConstProvider$$Factory implements Factory<QaConfigConstProvider> {
  @Override public QaConfigConstProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    QaConfigConstProvider qaConfigConstProvider = new QaConfigConstProvider();
    return qaConfigConstProvider;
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
