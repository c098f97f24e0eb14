/*
 * Assigns WalletUseCaseImpl's four package-private dependencies from the given scope, which the
 * factory makes the root scope. The chosen card type id is not among them: it is plain instance
 * state and starts at zero. Each interface needs a binding reachable from that scope.
 */
package com.jaltelix.plugin.c_business.wallet;

import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.VirtualWalletGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletUseCaseImpl$$MemberInjector implements MemberInjector<WalletUseCaseImpl> {
  @Override public void inject(WalletUseCaseImpl target, Scope scope) {
    target.virtualWalletApi = scope.getInstance(VirtualWalletGatewayInterface.class);
    target.loyaltyApi = scope.getInstance(LoyaltyApiGatewayInterface.class);
    target.cardsVolatileStorage = scope.getInstance(CardsVolatileStorageInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
  }
}
