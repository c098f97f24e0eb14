/*
 * Fills SelectCardTypeFragment's injected fields from a Toothpick scope: first the inherited ones
 * through the AddCardBaseFragment injector, then selectCardTypePresenter.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectCardTypeFragment$$MemberInjector implements MemberInjector<SelectCardTypeFragment> {
  private MemberInjector<? super SelectCardTypeFragment> superMemberInjector = new AddCardBaseFragment$$MemberInjector();

  @Override public void inject(SelectCardTypeFragment target, Scope scope) {
    // Runs first, so base fields are set before the subclass field from the same scope.
    superMemberInjector.inject(target, scope);
    target.selectCardTypePresenter = scope.getInstance(SelectCardTypePresenter.class);
  }
}
