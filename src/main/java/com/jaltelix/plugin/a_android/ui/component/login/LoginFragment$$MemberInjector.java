/*
 * Fills a LoginFragment's presenter and dialogCreator fields with the LoginPresenter and
 * DialogCreator that the given Toothpick scope resolves. It writes the fields directly, so they
 * must not be private.
 */
package com.jaltelix.plugin.a_android.ui.component.login;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoginFragment$$MemberInjector implements MemberInjector<LoginFragment> {
  @Override public void inject(LoginFragment target, Scope scope) {
    target.presenter = scope.getInstance(LoginPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
