/*
 * Toothpick factory that builds VirtualWalletApiGateway: createInstance resolves
 * ApiEndpointProvider and RxFilteringProvider from the scope chosen by getTargetScope and passes
 * both to the injected constructor.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class VirtualWalletApiGateway$$Factory implements Factory<VirtualWalletApiGateway> {

  @Override
  public VirtualWalletApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    
    ApiEndpointProvider apiEndpointProvider = (ApiEndpointProvider) targetScope.getInstance(com.jaltelix.plugin.b_adapter.gateway.ApiEndpointProvider.class);
    RxFilteringProvider rxFilteringProvider = (RxFilteringProvider) targetScope.getInstance(com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider.class);
    VirtualWalletApiGateway virtualWalletGateway = new VirtualWalletApiGateway(apiEndpointProvider, rxFilteringProvider);
    return virtualWalletGateway;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The root scope is returned whatever scope is passed in, so the gateway's dependencies are
    // always looked up at the root.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    // True because the gateway class carries the @Singleton scope annotation.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
