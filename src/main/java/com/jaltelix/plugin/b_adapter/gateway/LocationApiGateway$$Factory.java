/*
 * Builds a LocationApiGateway for the Toothpick injector, taking its ApiEndpointProvider and
 * RxFilteringProvider from the root of whatever scope is passed in.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class LocationApiGateway$$Factory implements Factory<LocationApiGateway> {
  public LocationApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LocationApiGateway locationApiGateway =
      new LocationApiGateway(targetScope.getInstance(ApiEndpointProvider.class),
      targetScope.getInstance(RxFilteringProvider.class));
    return locationApiGateway;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Because the root scope is returned, the gateway and its dependencies always come from the
    // root, whichever scope asked for them.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
