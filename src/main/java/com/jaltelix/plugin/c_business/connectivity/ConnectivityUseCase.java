/*
 * Connectivity contract: stream network events, and check or clear a stored error flag.
 */
package com.jaltelix.plugin.c_business.connectivity;

import com.jaltelix.plugin.d_entity.bean.bl.ConnectivityEventDM;

import rx.Observable;

public interface ConnectivityUseCase {


    void clearError();

    Observable<ConnectivityEventDM> registerForNetworkEvents();

    boolean isError();
}
