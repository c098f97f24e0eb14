/*
 * Fills the four @Inject fields of the connectivity use case from the scope the factory hands
 * over, which is always the root scope.
 */
package com.jaltelix.plugin.c_business.connectivity;

import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConnectivityUseCaseImpl$$MemberInjector implements MemberInjector<ConnectivityUseCaseImpl> {
  @Override public void inject(ConnectivityUseCaseImpl target, Scope scope) {
    // Each lookup is by interface type, so the scope needs a binding for every one of these four
    // interfaces. The fields are package-private, which lets this class assign them directly.
    target.connectivityGateway = scope.getInstance(ConnectivityGateway.class);
    target.persistedStorage = scope.getInstance(SimplePersistedStorageInterface.class);
    target.authProvider = scope.getInstance(AuthProvider.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
  }
}
