package com.jaltelix.plugin.a_android.ui;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for {@link NavActionBase}.
 * It injects members in the given
 * order (fields first then methods). When inherited members need to be
 * injected, the method {@link NavActionBase$$MemberInjector#inject} uses recursion
 * to inject first ancestor's members.
 */
public final class NavActionBase$$MemberInjector implements MemberInjector<NavActionBase> {
  @Override
  public void inject(NavActionBase target, Scope scope) {
    // Fills the two fields from the given scope. This runs from the NavActionBase constructor
    // through Injection.inject.
    target.navigationController = scope.getInstance(NavigationController.class);
    target.loggingProvider = scope.getInstance(LoggingProvider.class);
  }

}
