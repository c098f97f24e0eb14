/*
 * Sets WalletViewReceiptPresenterImpl's inherited fields, then its kiosk, fueling-action and
 * loyalty use cases, all from the scope the factory passes in. Each field is assigned directly, so
 * all three must stay package-visible.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.c_business.receipt.KioskUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletViewReceiptPresenterImpl$$MemberInjector implements MemberInjector<WalletViewReceiptPresenterImpl> {
  /**
   * Raw type. It fills the BasePresenter fields from the same scope.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(WalletViewReceiptPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.kioskUseCase = scope.getInstance(KioskUseCase.class);
    target.fuelingActionUseCase = scope.getInstance(FuelingActionUseCase.class);
    target.loyaltyUseCase = scope.getInstance(LoyaltyUseCase.class);
  }
}
