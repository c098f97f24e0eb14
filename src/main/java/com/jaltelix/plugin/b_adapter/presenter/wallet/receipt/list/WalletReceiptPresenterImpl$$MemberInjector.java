/*
 * Fills WalletReceiptPresenterImpl's inherited fields and its kioskUseCase from the factory's
 * scope. kioskUseCase is set directly, so it must stay package-visible.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.receipt.KioskUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletReceiptPresenterImpl$$MemberInjector implements MemberInjector<WalletReceiptPresenterImpl> {
  /**
   * Raw type. It fills the BasePresenter fields from the same scope.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(WalletReceiptPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.kioskUseCase = scope.getInstance(KioskUseCase.class);
  }
}
