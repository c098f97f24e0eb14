/*
 * Fills the six dependencies of PinUseCaseImpl by assigning its package-private fields straight
 * from the given scope, which the factory makes the root scope. Each lookup goes through
 * scope.getInstance, so every one of these interfaces needs a binding reachable from that scope.
 * The use case's methods read these fields on every call.
 */
package com.jaltelix.plugin.c_business.pin;

import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinUseCaseImpl$$MemberInjector implements MemberInjector<PinUseCaseImpl> {
  @Override public void inject(PinUseCaseImpl target, Scope scope) {
    target.persistedStorage = scope.getInstance(SimplePersistedStorageInterface.class);
    target.userVolatileStorage = scope.getInstance(UserVolatileStorageInterface.class);
    target.authProvider = scope.getInstance(AuthProvider.class);
    target.loyaltyApi = scope.getInstance(LoyaltyApiGatewayInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
    target.clock = scope.getInstance(Clock.class);
  }
}
