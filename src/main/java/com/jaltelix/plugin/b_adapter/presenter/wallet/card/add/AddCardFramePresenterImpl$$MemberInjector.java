/*
 * Sets the injected fields of an AddCardFramePresenterImpl from one scope, reusing the base
 * presenter's injector for inherited fields.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCardFramePresenterImpl$$MemberInjector implements MemberInjector<AddCardFramePresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(AddCardFramePresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // onResume relies on this to decide whether the PIN is checked.
    target.navigationController = scope.getInstance(NavigationController.class);
  }
}
