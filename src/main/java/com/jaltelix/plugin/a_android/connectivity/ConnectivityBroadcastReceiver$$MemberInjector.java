/*
 * Sets the receiver's connectivityController field to the ConnectivityGateway found in the given
 * scope; the factory calls this right after construction.
 */
package com.jaltelix.plugin.a_android.connectivity;

import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConnectivityBroadcastReceiver$$MemberInjector implements MemberInjector<ConnectivityBroadcastReceiver> {
    @Override public void inject(ConnectivityBroadcastReceiver target, Scope scope) {
        target.connectivityController = scope.getInstance(ConnectivityGateway.class);
    }

}
