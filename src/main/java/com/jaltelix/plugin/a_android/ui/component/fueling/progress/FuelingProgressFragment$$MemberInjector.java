/*
 * Injects a FuelingProgressFragment from a toothpick scope by setting its presenter and its dialog
 * creator. The fields are package-private, so this injector sits in the same package.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.progress;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingProgressFragment$$MemberInjector implements MemberInjector<FuelingProgressFragment> {
  @Override public void inject(FuelingProgressFragment target, Scope scope) {
    target.presenter = scope.getInstance(FuelingProgressPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
