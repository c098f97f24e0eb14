/*
 * Sets ShowersApiGateway's package-private configConstProvider field from the given scope once
 * construction has finished; that field access requires this class to share the gateway's package.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersApiGateway$$MemberInjector implements MemberInjector<ShowersApiGateway> {
  @Override public void inject(ShowersApiGateway target, Scope scope) {
    target.configConstProvider = scope.getInstance(ConfigConstProvider.class);
  }
}
