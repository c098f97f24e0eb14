/*
 * Publishes connectivity changes as a stream: callers report network down, network up or
 * authentication failure through the three on methods, and each call emits a new
 * ConnectivityEventDM to everyone subscribed through registerForConnectivityEvents.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.bean.bl.ConnecivityEventType;
import com.jaltelix.plugin.d_entity.bean.bl.ConnectivityEventDM;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands the network and authentication changes reported by the platform on to every subscriber
 * as ConnectivityEventDM. Only events after subscription are delivered.
 */
@Singleton
public class ConnectivityGatewayImpl implements ConnectivityGateway {

    /**
     * A PublishSubject keeps no history and emits on the thread that calls the on methods.
     */
    private final PublishSubject<ConnectivityEventDM> events = PublishSubject.create();

    @Inject
    public ConnectivityGatewayImpl() {
    }

    @Override
    public Observable<ConnectivityEventDM> registerForConnectivityEvents() {
        // asObservable hides the subject, so subscribers can listen but cannot push events of
        // their own.
        return events.asObservable();
    }

    @Override
    public void onNetworkDown() {
        // A new event object is created per call; subscribers only see the type, for example
        // NETWORK_CONNECTION_DOWN here.
        events.onNext(new ConnectivityEventDM(ConnecivityEventType.NETWORK_CONNECTION_DOWN));
    }

    @Override
    public void onAuthFailure() {
        events.onNext(new ConnectivityEventDM(ConnecivityEventType.AUTHENTICATION_FAILURE_DETECTED));
    }

    @Override
    public void onNetworkUp() {
        events.onNext(new ConnectivityEventDM(ConnecivityEventType.NETWORK_CONNECTION_UP));
    }
}
