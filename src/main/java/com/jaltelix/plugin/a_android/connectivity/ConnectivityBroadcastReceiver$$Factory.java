/*
 * Builds ConnectivityBroadcastReceiver instances for Toothpick. createInstance resolves everything
 * from the root scope that getTargetScope returns. It fetches the Application and passes it to the
 * constructor, and only afterwards lets the member injector fill the gateway field, so that field
 * is still empty while the constructor runs. hasScopeAnnotation reports true, matching the
 * @Singleton annotation on the receiver class.
 */
package com.jaltelix.plugin.a_android.connectivity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConnectivityBroadcastReceiver$$Factory implements Factory<com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver> {
    private MemberInjector<com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver> memberInjector = new ConnectivityBroadcastReceiver$$MemberInjector();

    @Override public com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        android.app.Application application = targetScope.getInstance(android.app.Application.class);
        com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver connectivityBroadcastReceiver = new com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver(application);
        memberInjector.inject(connectivityBroadcastReceiver, targetScope);
        return connectivityBroadcastReceiver;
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
