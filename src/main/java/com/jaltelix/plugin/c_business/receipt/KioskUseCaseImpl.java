/*
 * Passes receipt requests to the kiosk gateway and applies the shared threading policy to each
 * result. getReceipts needs the main loyalty card already held in volatile storage; emailReceipt
 * needs only the transaction id.
 */
package com.jaltelix.plugin.c_business.receipt;

import com.jaltelix.plugin.d_entity.bean.bl.ReceiptsDM;
import com.jaltelix.plugin.d_entity.interf.api.KioskApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Kiosk receipts are looked up by the user's main loyalty card.
 */
@Singleton
public class KioskUseCaseImpl implements KioskUseCase {

    @Inject KioskApiGatewayInterface kioskApi;
    @Inject UserVolatileStorageInterface userVolatileStorage;
    @Inject RxThreadingProvider threadingProvider;

    @Override
    public Observable<ReceiptsDM> getReceipts() {
        // The card is read when getReceipts is called, not on subscription, so an observable built
        // before the card was stored keeps the old value.
        return kioskApi.getLastMonthReceipts(userVolatileStorage.getMainLoyaltyCard())
                .compose(threadingProvider.getThreadingPolicy(ReceiptsDM.class));
    }

    @Override
    public Observable<Void> emailReceipt(long transactionID) {
        return kioskApi.emailReceipt(transactionID).compose(threadingProvider.getThreadingPolicy(Void.class));
    }
}
