/*
 * Sets ForgotPasswordFragment's package-private presenter and dialogCreator through
 * scope.getInstance, so both types must be resolvable in the scope given.
 */
package com.jaltelix.plugin.a_android.ui.component.forgot;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ForgotPasswordFragment$$MemberInjector implements MemberInjector<ForgotPasswordFragment> {
  @Override public void inject(ForgotPasswordFragment target, Scope scope) {
    target.presenter = scope.getInstance(ForgotPasswordPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
