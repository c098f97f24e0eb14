/*
 * Sets a PinEnterFragment's presenter and dialog creator from the given Toothpick scope. No
 * superclass injector is called, so only these two fields are filled.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinEnterFragment$$MemberInjector implements MemberInjector<PinEnterFragment> {
  @Override public void inject(PinEnterFragment target, Scope scope) {
    target.presenter = scope.getInstance(PinEnterPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
