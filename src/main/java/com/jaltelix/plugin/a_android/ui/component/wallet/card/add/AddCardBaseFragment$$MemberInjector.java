/*
 * Toothpick member injector for AddCardBaseFragment: inject takes an AddCardPresenter and a
 * DialogCreator from the given scope and assigns them to the fragment's package-private @Inject
 * fields.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCardBaseFragment$$MemberInjector implements MemberInjector<AddCardBaseFragment> {
  @Override public void inject(AddCardBaseFragment target, Scope scope) {
    target.addCardPresenter = scope.getInstance(AddCardPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
