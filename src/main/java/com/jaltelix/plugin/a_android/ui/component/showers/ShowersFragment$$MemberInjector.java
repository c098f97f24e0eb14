/*
 * Injects a ShowersFragment in superclass-first order. The LocationAwareFragment injector fills
 * the inherited fields from the scope, and then the ShowersPresenter is taken from the same scope
 * and set.
 */
package com.jaltelix.plugin.a_android.ui.component.showers;

import com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersFragment$$MemberInjector implements MemberInjector<ShowersFragment> {
  private MemberInjector<? super ShowersFragment> superMemberInjector = new LocationAwareFragment$$MemberInjector();

  @Override public void inject(ShowersFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.presenter = scope.getInstance(ShowersPresenter.class);
  }
}
