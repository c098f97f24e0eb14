/*
 * Builds the single UserMemoryStorage for Toothpick. createInstance calls the no-argument
 * constructor, then passes the object to UserMemoryStorage$$MemberInjector along with the scope
 * chosen by getTargetScope. This fills its AuthProvider field before the instance is returned.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class UserMemoryStorage$$Factory implements Factory<com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage> {
  private MemberInjector<com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage> memberInjector = new com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage$$MemberInjector();

  @Override public com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage userMemoryStorage = new com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage();
    memberInjector.inject(userMemoryStorage, targetScope);
    return userMemoryStorage;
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
