/*
 * Fills CardPromptFragment's injected fields from a Toothpick scope, first through the
 * AddCardBaseFragment injector for inherited fields, then by setting cardPromptPresenter.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardPromptFragment$$MemberInjector implements MemberInjector<CardPromptFragment> {
  private MemberInjector<? super CardPromptFragment> superMemberInjector = new AddCardBaseFragment$$MemberInjector();

  @Override public void inject(CardPromptFragment target, Scope scope) {
    // The base fields are set first, and both come from the same scope.
    superMemberInjector.inject(target, scope);
    target.cardPromptPresenter = scope.getInstance(CardPromptPresenter.class);
  }
}
