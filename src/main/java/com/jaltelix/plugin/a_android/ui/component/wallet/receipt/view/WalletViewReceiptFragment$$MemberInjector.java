/*
 * Sets WalletViewReceiptFragment's presenter and dialogCreator from the scope; both fields must
 * stay package-visible for these assignments.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletViewReceiptFragment$$MemberInjector implements MemberInjector<WalletViewReceiptFragment> {
  @Override public void inject(WalletViewReceiptFragment target, Scope scope) {
    target.presenter = scope.getInstance(WalletViewReceiptPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
