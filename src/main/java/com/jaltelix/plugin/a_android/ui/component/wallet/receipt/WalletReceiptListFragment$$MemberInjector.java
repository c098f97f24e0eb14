/*
 * Fills WalletReceiptListFragment's two package-private fields from the scope. Both must already
 * have bindings reachable from that scope, or the lookup fails before the fragment is returned.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletReceiptListFragment$$MemberInjector implements MemberInjector<WalletReceiptListFragment> {
  @Override public void inject(WalletReceiptListFragment target, Scope scope) {
    target.presenter = scope.getInstance(WalletReceiptPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
