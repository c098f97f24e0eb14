/*
 * Builds ShowersApiGateway in two steps. The constructor receives the endpoint provider and the
 * filtering provider, then the member injector fills the injected field from the same scope before
 * the instance is returned.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersApiGateway$$Factory implements Factory<ShowersApiGateway> {
  private MemberInjector<ShowersApiGateway> memberInjector =
      new ShowersApiGateway$$MemberInjector();

  @Override public ShowersApiGateway createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ApiEndpointProvider apiEndpointProvider = targetScope.getInstance(ApiEndpointProvider.class);
    RxFilteringProvider rxFilteringProvider = targetScope.getInstance(RxFilteringProvider.class);
    ShowersApiGateway showersApiGateway = new ShowersApiGateway(apiEndpointProvider, rxFilteringProvider);
    // Must run after construction and before the return, because reserveShower reads
    // configConstProvider, which stays unset until this call.
    memberInjector.inject(showersApiGateway, targetScope);
    return showersApiGateway;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
