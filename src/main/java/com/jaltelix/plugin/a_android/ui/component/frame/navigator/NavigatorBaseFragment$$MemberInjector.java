/*
 * Fills the presenter field of a NavigatorBaseFragment by asking the given Toothpick scope for its
 * NavigatorPresenter instance.
 */
package com.jaltelix.plugin.a_android.ui.component.frame.navigator;

import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class NavigatorBaseFragment$$MemberInjector implements MemberInjector<NavigatorBaseFragment> {
  @Override public void inject(NavigatorBaseFragment target, Scope scope) {
    target.presenter = scope.getInstance(NavigatorPresenter.class);
  }
}
