/*
 * Creates MockLocationProvider for Toothpick with the root scope as target and no dependencies to
 * fetch. The true scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin._mock;

import toothpick.Factory;
import toothpick.Scope;

public final class MockLocationProvider$$Factory implements Factory<MockLocationProvider> {
  @Override public MockLocationProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MockLocationProvider mockLocationProvider = new MockLocationProvider();
    return mockLocationProvider;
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
