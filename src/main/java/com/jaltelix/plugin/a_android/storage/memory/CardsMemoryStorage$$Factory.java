/*
 * Builds the single CardsMemoryStorage for Toothpick. createInstance calls the no-argument
 * constructor, then passes the object to CardsMemoryStorage$$MemberInjector along with the scope
 * chosen by getTargetScope. This fills its AuthProvider field before the instance is returned.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardsMemoryStorage$$Factory implements Factory<com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage> {
  private MemberInjector<com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage> memberInjector = new com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage$$MemberInjector();

  @Override public com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage cardsMemoryStorage = new com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage();
    memberInjector.inject(cardsMemoryStorage, targetScope);
    return cardsMemoryStorage;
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
