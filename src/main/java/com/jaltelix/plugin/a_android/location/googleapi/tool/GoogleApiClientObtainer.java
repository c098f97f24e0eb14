/*
 * Adapts the callback-based GoogleApiClientSource into an Rx source of clients. onSubscribe
 * requests a client with one callback: each success goes to onNext, and a failure becomes
 * LocationClientUnavailableException, after which the callback is released. onUnSubscribe releases
 * the same stored callback, so that field ties each request to its release.
 */
package com.jaltelix.plugin.a_android.location.googleapi.tool;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationClientUnavailableException;
import com.jaltelix.util.rx.OnSubscribeSubscription;

import rx.Subscriber;

public class GoogleApiClientObtainer extends OnSubscribeSubscription<GoogleApiClient> {
    private GoogleApiClientSource apiClientSource;

    private GoogleApiClientSource.GoogleApiClientCallback callback;

    public GoogleApiClientObtainer(GoogleApiClientSource apiClientSource) {
        this.apiClientSource = apiClientSource;
    }

    @Override
    public void onSubscribe(final Subscriber<? super GoogleApiClient> subscriber) {
        // Kept in a field because releaseApiClient needs this same instance later.
        callback = new GoogleApiClientSource.GoogleApiClientCallback() {
            @Override
            public void onSuccess(GoogleApiClient client) {
                subscriber.onNext(client);
            }

            @Override
            public void onFailure() {
                subscriber.onError(new LocationClientUnavailableException());
                apiClientSource.releaseApiClient(callback);
            }
        };
        apiClientSource.getApiClient(callback);
    }

    @Override
    public void onUnSubscribe() {
        apiClientSource.releaseApiClient(callback);
    }
}
