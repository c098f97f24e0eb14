/*
 * Builds a LoyaltyApiGateway for the Toothpick injector, resolving its ApiEndpointProvider and
 * RxFilteringProvider from the root scope.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class LoyaltyApiGateway$$Factory implements Factory<LoyaltyApiGateway> {
  public LoyaltyApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LoyaltyApiGateway loyaltyApiGateway =
      new LoyaltyApiGateway(targetScope.getInstance(ApiEndpointProvider.class),
      targetScope.getInstance(RxFilteringProvider.class));
    return loyaltyApiGateway;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the root scope makes every createInstance call resolve its dependencies there,
    // whatever scope the request came from.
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
