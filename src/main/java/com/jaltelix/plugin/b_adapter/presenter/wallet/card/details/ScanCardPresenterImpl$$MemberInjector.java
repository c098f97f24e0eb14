/*
 * Sets ScanCardPresenterImpl's inherited fields and its navigationController from the factory's
 * scope. The field is assigned directly, so it must stay visible to this package.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ScanCardPresenterImpl$$MemberInjector implements MemberInjector<ScanCardPresenterImpl> {
  /**
   * Raw type. It fills the BasePresenter fields from the same scope.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(ScanCardPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.navigationController = scope.getInstance(NavigationController.class);
  }
}
