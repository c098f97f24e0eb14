/*
 * Creates the KioskApiGateway by resolving its two constructor dependencies and passing them to
 * the constructor.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for the singleton KioskApiGateway. Both dependencies are resolved from the
 * root scope.
 */
public final class KioskApiGateway$$Factory implements Factory<KioskApiGateway> {
  @Override public KioskApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups use the root target scope rather than the caller's scope, so the dependencies
    // must be bound where the root scope can find them.
    ApiEndpointProvider apiEndpointProvider = targetScope.getInstance(ApiEndpointProvider.class);
    RxFilteringProvider rxFilteringProvider = targetScope.getInstance(RxFilteringProvider.class);
    KioskApiGateway kioskApiGateway = new KioskApiGateway(apiEndpointProvider, rxFilteringProvider);
    return kioskApiGateway;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Returning the root scope, together with hasScopeAnnotation returning true, makes Toothpick
    // bind the gateway in the root scope.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
