/*
 * Fills both injected fields of a ChooseProductFragment from a toothpick scope, the presenter
 * first and then the dialog creator. The fields have no access modifier, so this injector has to
 * live in the fragment's package.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.product;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChooseProductFragment$$MemberInjector implements MemberInjector<ChooseProductFragment> {
  @Override public void inject(ChooseProductFragment target, Scope scope) {
    target.presenter = scope.getInstance(ChooseProductPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
