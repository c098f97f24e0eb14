/*
 * Creates GoogleApiLocationProvider instances for Toothpick from the root scope that
 * getTargetScope returns. The provider has a no-argument constructor, so createInstance builds it
 * directly and then hands it to the member injector, which fills its Application and
 * GoogleApiClientSource fields. hasScopeAnnotation returns true, in line with the provider's
 * @Singleton annotation.
 */
package com.jaltelix.plugin.a_android.location.googleapi;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GoogleApiLocationProvider$$Factory implements Factory<com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider> {
    private MemberInjector<com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider> memberInjector = new GoogleApiLocationProvider$$MemberInjector();

    @Override public com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider googleApiLocationProvider = new com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider();
        memberInjector.inject(googleApiLocationProvider, targetScope);
        return googleApiLocationProvider;
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope.getRootScope();
    }

    @Override public boolean hasScopeAnnotation() {
        return true;
    }

    @Override public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
