/*
 * Fills the card selection presenter: analytics first, then the wallet use case that lists the
 * cards and the fueling action use case that records the choice.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.card;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardPresenterImpl$$MemberInjector implements MemberInjector<SelectCardPresenterImpl> {
  /**
   * Typed for BasePresenter; the target goes in as its superclass.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(SelectCardPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.walletUseCase = scope.getInstance(WalletUseCase.class);
    target.fuelingActionUseCase = scope.getInstance(FuelingActionUseCase.class);
  }
}
