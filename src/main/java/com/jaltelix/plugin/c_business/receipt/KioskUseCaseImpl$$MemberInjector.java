/*
 * Assigns the three package-private dependencies of KioskUseCaseImpl from the scope it is given.
 * Each interface must have a binding reachable there, and the use case reads these fields on every
 * call.
 */
package com.jaltelix.plugin.c_business.receipt;

import com.jaltelix.plugin.d_entity.interf.api.KioskApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class KioskUseCaseImpl$$MemberInjector implements MemberInjector<KioskUseCaseImpl> {
  @Override public void inject(KioskUseCaseImpl target, Scope scope) {
    target.kioskApi = scope.getInstance(KioskApiGatewayInterface.class);
    target.userVolatileStorage = scope.getInstance(UserVolatileStorageInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
  }
}
