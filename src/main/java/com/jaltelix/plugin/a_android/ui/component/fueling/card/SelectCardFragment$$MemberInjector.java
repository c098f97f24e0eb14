/*
 * Resolves SelectCardPresenter and DialogCreator from the given scope and writes them into
 * SelectCardFragment's package-private fields, so both types must be resolvable there.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.card;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardFragment$$MemberInjector implements MemberInjector<SelectCardFragment> {
  @Override public void inject(SelectCardFragment target, Scope scope) {
    target.presenter = scope.getInstance(SelectCardPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
