/*
 * Creates the ConnectivityGatewayImpl with its no-argument constructor. Because it reports a scope
 * annotation and returns the root scope as the target, Toothpick binds the instance there instead
 * of in the requesting scope.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for the singleton ConnectivityGatewayImpl, kept in the root scope so that the
 * API clients and the broadcast receiver report to the same instance.
 */
public final class ConnectivityGatewayImpl$$Factory implements Factory<ConnectivityGatewayImpl> {
  @Override public ConnectivityGatewayImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConnectivityGatewayImpl connectivityGatewayImpl = new ConnectivityGatewayImpl();
    return connectivityGatewayImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Any scope that asks for the gateway is redirected to its root, so child scopes resolve to
    // the same binding.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
