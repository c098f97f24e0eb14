/*
 * Keeps a network error flag per user in persisted storage and hands out the connectivity event
 * stream with that flag kept in step. The flag is keyed by the last authenticated user name, so
 * each user reads their own flag. All dependencies are injected fields, so every method needs the
 * member injector to have run first.
 */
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
 * A network loss raises the user's error flag (it is persisted) and the network's return lowers
 * it, as clearError does; an authentication failure leaves it (the authentication error screen
 * tells of that).
 */
@Singleton
public class ConnectivityUseCaseImpl implements ConnectivityUseCase {

    @Inject ConnectivityGateway connectivityGateway;
    @Inject SimplePersistedStorageInterface persistedStorage;
    @Inject AuthProvider authProvider;
    @Inject RxThreadingProvider threadingProvider;

    @Override
    public void clearError() {
        // Writes false under the same key that isError reads, so isError then answers false until
        // the next down event.
        persistedStorage.setNetworkErrorInEffect(authProvider.getLastAuthUserName(), false);
    }

    @Override
    public Observable<ConnectivityEventDM> registerForNetworkEvents() {
        // The flag is written in doOnNext, ahead of the threading policy, and only while something
        // is subscribed. Each call builds a new chain on the gateway's stream.
        return connectivityGateway.registerForConnectivityEvents().doOnNext(new Action1<ConnectivityEventDM>() {
            @Override
            public void call(ConnectivityEventDM event) {
                // Example: a down event stores true and an up event stores false. Any other event
                // type passes through and leaves the flag as it was.
                if (event.eventType == ConnecivityEventType.NETWORK_CONNECTION_DOWN || event.eventType == ConnecivityEventType.NETWORK_CONNECTION_UP) {
                    persistedStorage.setNetworkErrorInEffect(authProvider.getLastAuthUserName(), event.eventType == ConnecivityEventType.NETWORK_CONNECTION_DOWN);
                }
            }
        }).compose(threadingProvider.getThreadingPolicy(ConnectivityEventDM.class));
    }

    @Override
    public boolean isError() {
        return persistedStorage.getNetworkErrorInEffect(authProvider.getLastAuthUserName());
    }
}
