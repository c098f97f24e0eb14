/*
 * Toothpick member injector for EditProfilePresenterImpl. It runs the base presenter injector
 * first, then sets loyaltyUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EditProfilePresenterImpl$$MemberInjector implements MemberInjector<EditProfilePresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(EditProfilePresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // The package-private field is assigned directly with the scope's LoyaltyUseCase instance.
    target.loyaltyUseCase = scope.getInstance(LoyaltyUseCase.class);
  }
}
