/*
 * Sets WalletCardListFragment's package-private presenter field from the scope; renaming or
 * privatising that field breaks this assignment.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.list;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletCardListPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletCardListFragment$$MemberInjector implements MemberInjector<WalletCardListFragment> {
  @Override public void inject(WalletCardListFragment target, Scope scope) {
    target.presenter = scope.getInstance(WalletCardListPresenter.class);
  }
}
