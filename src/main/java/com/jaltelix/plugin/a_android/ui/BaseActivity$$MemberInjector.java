package com.jaltelix.plugin.a_android.ui;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for {@link BaseActivity}.
 * It injects members in the given
 * order (fields first then methods). When inherited members need to be
 * injected, the method {@link BaseActivity$$MemberInjector#inject} uses recursion
 * to inject first ancestor's members.
 */
public final class BaseActivity$$MemberInjector implements MemberInjector<BaseActivity> {
  @Override
  public void inject(BaseActivity target, Scope scope) {
    // Sets only navigationController. onStart and onStop call it, so it must be bound in the scope
    // used by Injection.
    target.navigationController = scope.getInstance(NavigationController.class);
  }

}
