/*
 * Sets EditCardDetailsFragment's presenter and dialogCreator from a Toothpick scope. No superclass
 * injector is called, so only these two fields are set here.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EditCardDetailsFragment$$MemberInjector implements MemberInjector<EditCardDetailsFragment> {
  @Override public void inject(EditCardDetailsFragment target, Scope scope) {
    target.presenter = scope.getInstance(EditCardDetailsPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
