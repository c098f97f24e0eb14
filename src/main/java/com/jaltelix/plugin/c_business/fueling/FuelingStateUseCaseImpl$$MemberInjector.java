/*
 * Fills the storage, gateway and threading provider fields of the fueling state use case. Each
 * field is resolved by its interface type from the root scope that the factory passes in.
 */
package com.jaltelix.plugin.c_business.fueling;

import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingStateUseCaseImpl$$MemberInjector implements MemberInjector<FuelingStateUseCaseImpl> {
  @Override public void inject(FuelingStateUseCaseImpl target, Scope scope) {
    // The fields are assigned directly, which works because they are package-private in the same
    // package.
    target.fuelingFlowStorage = scope.getInstance(FuelingVolatileStorageInterface.class);
    target.mobileTransactionsApiGateway = scope.getInstance(MobileTransactionApiGatewayInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
  }
}
