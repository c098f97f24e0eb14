/*
 * Resolves FuelingCodePresenter and DialogCreator from the given scope and writes them into
 * FuelingCodeFragment's package-private fields, so both must be resolvable there.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.code;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingCodeFragment$$MemberInjector implements MemberInjector<FuelingCodeFragment> {
  @Override public void inject(FuelingCodeFragment target, Scope scope) {
    target.presenter = scope.getInstance(FuelingCodePresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
