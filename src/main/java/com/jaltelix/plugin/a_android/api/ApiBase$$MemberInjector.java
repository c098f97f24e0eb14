/*
 * Fills the four injected fields of an ApiBase from a toothpick scope, looking each dependency up
 * by its interface type; the factory runs it right after construction.
 */
package com.jaltelix.plugin.a_android.api;

import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ApiBase$$MemberInjector implements MemberInjector<ApiBase> {
  @Override
  public void inject(ApiBase target, Scope scope) {
    // The interceptors in ApiBase read these fields when requests run, so they must be set before
    // any call.
    target.authorizationProvider = scope.getInstance(AuthProvider.class);
    target.configConstProvider = scope.getInstance(ConfigConstProvider.class);
    target.loggingProvider = scope.getInstance(LoggingProvider.class);
    target.connectivityController = scope.getInstance(ConnectivityGateway.class);
  }
}
