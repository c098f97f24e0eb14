/*
 * Fills AuthenticationErrorFragment's package-private presenter and dialogCreator fields, each
 * with scope.getInstance. The presenter must be in place before the fragment's onCreate calls
 * attachView on it.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthenticationErrorFragment$$MemberInjector implements MemberInjector<AuthenticationErrorFragment> {
  @Override public void inject(AuthenticationErrorFragment target, Scope scope) {
    target.presenter = scope.getInstance(AuthenticationErrorPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
