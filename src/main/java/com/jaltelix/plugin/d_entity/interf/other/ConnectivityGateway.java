/*
 * Declares an Observable of connectivity events along with three calls that report a network loss,
 * an authentication failure or a restored network.
 */
package com.jaltelix.plugin.d_entity.interf.other;

import com.jaltelix.plugin.d_entity.bean.bl.ConnectivityEventDM;

import javax.inject.Singleton;

import rx.Observable;

@Singleton
public interface ConnectivityGateway {
    Observable<ConnectivityEventDM> registerForConnectivityEvents();

    void onNetworkDown();

    void onAuthFailure();

    void onNetworkUp();
}
