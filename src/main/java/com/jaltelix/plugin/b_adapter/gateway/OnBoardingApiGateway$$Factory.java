/*
 * Builds OnBoardingApiGateway for the Toothpick injector. It fetches the endpoint provider and the
 * filtering provider from the target scope and hands them to the gateway's constructor.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class OnBoardingApiGateway$$Factory implements Factory<OnBoardingApiGateway> {
  @Override public OnBoardingApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ApiEndpointProvider apiEndpointProvider = targetScope.getInstance(ApiEndpointProvider.class);
    RxFilteringProvider rxFilteringProvider = targetScope.getInstance(RxFilteringProvider.class);
    OnBoardingApiGateway onBoardingApiGateway = new OnBoardingApiGateway(apiEndpointProvider, rxFilteringProvider);
    return onBoardingApiGateway;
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
