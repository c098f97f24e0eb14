/*
 * Sets a PinResetFragment's presenter and dialog creator from the given Toothpick scope. No
 * superclass injector is called, so only these two fields are filled.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinResetFragment$$MemberInjector implements MemberInjector<PinResetFragment> {
  @Override public void inject(PinResetFragment target, Scope scope) {
    target.presenter = scope.getInstance(PinResetPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
