/*
 * Builds the single FuelingMemoryStorage for Toothpick. createInstance calls the no-argument
 * constructor, then passes the object to FuelingMemoryStorage$$MemberInjector along with the scope
 * chosen by getTargetScope. This fills its AuthProvider field before the new instance is returned.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingMemoryStorage$$Factory implements Factory<com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage> {
  private MemberInjector<com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage> memberInjector = new com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage$$MemberInjector();

  @Override public com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage fuelingMemoryStorage = new com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage();
    memberInjector.inject(fuelingMemoryStorage, targetScope);
    return fuelingMemoryStorage;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Always the root scope, whichever scope asks, which matches the @Singleton annotation on the
    // class.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
