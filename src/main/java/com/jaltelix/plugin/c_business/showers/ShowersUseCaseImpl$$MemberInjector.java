/*
 * Assigns ShowersUseCaseImpl's six package-private dependencies from the given scope, which the
 * factory makes the root scope. Each interface needs a binding reachable there. The use case reads
 * these fields on every call, including the clock that time-stamps reservations and the storages
 * that hold them.
 */
package com.jaltelix.plugin.c_business.showers;

import com.jaltelix.plugin.d_entity.interf.api.ShowersApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersUseCaseImpl$$MemberInjector implements MemberInjector<ShowersUseCaseImpl> {
  @Override public void inject(ShowersUseCaseImpl target, Scope scope) {
    target.showersApi = scope.getInstance(ShowersApiGatewayInterface.class);
    target.userVolatileStorage = scope.getInstance(UserVolatileStorageInterface.class);
    target.persistedStorage = scope.getInstance(SimplePersistedStorageInterface.class);
    target.authProvider = scope.getInstance(AuthProvider.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
    target.clock = scope.getInstance(Clock.class);
  }
}
