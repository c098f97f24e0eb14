/*
 * Fills each @Inject field of FuelingActionUseCaseImpl by asking the given scope for an instance
 * of the field's interface type. The factory passes the root scope here. The eight assignments run
 * after the constructor has returned, so the class cannot use these collaborators in its
 * constructor or field initializers. The fuelingErrorAction initializer only reads
 * fuelingFlowStorage later, when it is called.
 */
package com.jaltelix.plugin.c_business.fueling;

import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingActionUseCaseImpl$$MemberInjector implements MemberInjector<FuelingActionUseCaseImpl> {
  @Override public void inject(FuelingActionUseCaseImpl target, Scope scope) {
    target.persistedStorage = scope.getInstance(SimplePersistedStorageInterface.class);
    target.authProvider = scope.getInstance(AuthProvider.class);
    target.userVolatileStorage = scope.getInstance(UserVolatileStorageInterface.class);
    target.cardsVolatileStorage = scope.getInstance(CardsVolatileStorageInterface.class);
    target.fuelingFlowStorage = scope.getInstance(FuelingVolatileStorageInterface.class);
    target.mobileTransactionsApiGateway = scope.getInstance(MobileTransactionApiGatewayInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
    target.walletUsecase = scope.getInstance(WalletUseCase.class);
  }
}
