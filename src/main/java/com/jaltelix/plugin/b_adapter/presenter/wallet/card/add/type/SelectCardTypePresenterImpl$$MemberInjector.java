/*
 * Sets SelectCardTypePresenterImpl's fields from whatever scope the factory passes in. It assigns
 * walletUseCase directly, so that field must stay visible to this package.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardTypePresenterImpl$$MemberInjector implements MemberInjector<SelectCardTypePresenterImpl> {
  /**
   * Raw type. It gets the same target scope and fills the fields declared on BasePresenter.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(SelectCardTypePresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.walletUseCase = scope.getInstance(WalletUseCase.class);
  }
}
