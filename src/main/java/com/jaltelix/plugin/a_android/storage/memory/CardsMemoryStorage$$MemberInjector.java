/*
 * Sets the package-visible authProvider field of a CardsMemoryStorage to the AuthProvider the
 * given scope resolves; the factory runs it right after construction.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardsMemoryStorage$$MemberInjector implements MemberInjector<com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage> {
  @Override public void inject(com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage target, Scope scope) {
    target.authProvider = scope.getInstance(AuthProvider.class);
  }
}
