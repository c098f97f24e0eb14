/*
 * Base class for the gateways: each subclass wraps its endpoint Observables in filter, which
 * composes them with a transformer from the injected RxFilteringProvider.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.google.gson.reflect.TypeToken;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import rx.Observable;

public abstract class ApiGateway {
    /**
     * Status code handed to the provider's policy on every filter call.
     */
    private static final int HTTP_AUTHENTICATION_FAILED = 401;

    RxFilteringProvider filteringProvider;

    public ApiGateway(RxFilteringProvider provider) {
        this.filteringProvider = provider;
    }

    // Applies the provider's policy for responses failing with HTTP 401.
    public <T> Observable<T> filter(Observable<T> original) {
        return original.compose(filteringProvider.getIgnoreHttpCodePolicy(new TypeToken<T>() {
        }, HTTP_AUTHENTICATION_FAILED));
    }
}
