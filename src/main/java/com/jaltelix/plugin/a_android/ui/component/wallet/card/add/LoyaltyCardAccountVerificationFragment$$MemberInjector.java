/*
 * Sets LoyaltyCardAccountVerificationFragment's injected fields from a Toothpick scope: the
 * AddCardBaseFragment injector fills the inherited fields, then verificationPresenter is resolved
 * from the same scope.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoyaltyCardAccountVerificationFragment$$MemberInjector implements MemberInjector<LoyaltyCardAccountVerificationFragment> {
  private MemberInjector<? super LoyaltyCardAccountVerificationFragment> superMemberInjector = new AddCardBaseFragment$$MemberInjector();

  @Override public void inject(LoyaltyCardAccountVerificationFragment target, Scope scope) {
    // Base-class fields are filled before the subclass field.
    superMemberInjector.inject(target, scope);
    target.verificationPresenter = scope.getInstance(LoyaltyCardAccountVerificationPresenter.class);
  }
}
