/*
 * Fills EnterCardFragment's injected fields from a Toothpick scope: the AddCardBaseFragment
 * injector sets the inherited ones, then enterCardPresenter is resolved.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EnterCardFragment$$MemberInjector implements MemberInjector<EnterCardFragment> {
  private MemberInjector<? super EnterCardFragment> superMemberInjector = new AddCardBaseFragment$$MemberInjector();

  @Override public void inject(EnterCardFragment target, Scope scope) {
    // Base fields are set first, from the same scope as the subclass field.
    superMemberInjector.inject(target, scope);
    target.enterCardPresenter = scope.getInstance(EnterCardPresenter.class);
  }
}
