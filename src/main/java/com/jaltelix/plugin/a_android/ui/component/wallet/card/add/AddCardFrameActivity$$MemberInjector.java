/*
 * Injects an AddCardFrameActivity in superclass-first order. The BaseActivity injector fills the
 * inherited fields, and then the AddCardFramePresenter is taken from the same scope and set, so it
 * is ready before any presenter hook runs.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import com.jaltelix.plugin.a_android.ui.BaseActivity$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCardFrameActivity$$MemberInjector implements MemberInjector<AddCardFrameActivity> {
  private MemberInjector<? super AddCardFrameActivity> superMemberInjector = new BaseActivity$$MemberInjector();

  @Override public void inject(AddCardFrameActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.presenter = scope.getInstance(AddCardFramePresenter.class);
  }
}
