/*
 * Fills EnterCardPresenterImpl's injected fields: first the inherited ones, then walletUseCase
 * from the given scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EnterCardPresenterImpl$$MemberInjector implements MemberInjector<EnterCardPresenterImpl> {

  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override public void inject(EnterCardPresenterImpl target, Scope scope) {
    // BasePresenter's own injector sets the inherited fields, such as the analytics use case used
    // on save.
    superMemberInjector.inject(target, scope);
    target.walletUseCase = scope.getInstance(WalletUseCase.class);
  }

}
