/*
 * Fills a LoyaltyPresenterImpl's injected fields from a Toothpick scope: inherited fields through
 * the BasePresenter injector, then loyaltyUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.loyalty;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoyaltyPresenterImpl$$MemberInjector implements MemberInjector<LoyaltyPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(LoyaltyPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Looked up in the presenter-singleton scope that the factory passes to inject.
    target.loyaltyUseCase = scope.getInstance(LoyaltyUseCase.class);
  }
}
