/*
 * Sets DemographicPromptsFragment's injected fields from a Toothpick scope: the
 * AddCardBaseFragment injector fills the inherited fields, then demographicPromptPresenter is
 * resolved.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DemographicPromptsFragment$$MemberInjector implements MemberInjector<DemographicPromptsFragment> {
  private MemberInjector<? super DemographicPromptsFragment> superMemberInjector = new AddCardBaseFragment$$MemberInjector();

  @Override public void inject(DemographicPromptsFragment target, Scope scope) {
    // Runs first so the base-class fields are filled before the subclass field, using the same
    // scope.
    superMemberInjector.inject(target, scope);
    target.demographicPromptPresenter = scope.getInstance(DemographicPromptPresenter.class);
  }
}
