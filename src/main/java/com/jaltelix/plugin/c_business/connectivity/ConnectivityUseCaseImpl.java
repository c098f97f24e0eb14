package com.jaltelix.plugin.c_business.connectivity;

import com.jaltelix.plugin.d_entity.bean.bl.ConnecivityEventType;
import com.jaltelix.plugin.d_entity.bean.bl.ConnectivityEventDM;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;

/**
 * A network loss or an authentication failure raises the user's error flag, which stays raised
 * (it is persisted) until clearError.
 */
@Singleton
public class ConnectivityUseCaseImpl implements ConnectivityUseCase {

    @Inject ConnectivityGateway connectivityGateway;
    @Inject SimplePersistedStorageInterface persistedStorage;
    @Inject AuthProvider authProvider;
    @Inject RxThreadingProvider threadingProvider;

    @Override
    public void clearError() {
        persistedStorage.setNetworkErrorInEffect(authProvider.getLastAuthUserName(), false);
    }

    @Override
    public Observable<ConnectivityEventDM> registerForNetworkEvents() {
        return connectivityGateway.registerForConnectivityEvents().doOnNext(new Action1<ConnectivityEventDM>() {
            @Override
            public void call(ConnectivityEventDM event) {
                if (event.eventType != ConnecivityEventType.NETWORK_CONNECTION_UP) {
                    persistedStorage.setNetworkErrorInEffect(authProvider.getLastAuthUserName(), true);
                }
            }
        }).compose(threadingProvider.getThreadingPolicy(ConnectivityEventDM.class));
    }

    @Override
    public boolean isError() {
        return persistedStorage.getNetworkErrorInEffect(authProvider.getLastAuthUserName());
    }
}
