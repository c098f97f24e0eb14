/*
 * Fills WalletListPresenterImpl's inherited fields and its walletUseCase from the factory's scope.
 * walletUseCase is written directly, so it must stay package-visible.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletListPresenterImpl$$MemberInjector implements MemberInjector<WalletListPresenterImpl> {
  /**
   * Raw type. It fills the BasePresenter fields from the same scope.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(WalletListPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.walletUseCase = scope.getInstance(WalletUseCase.class);
  }
}
