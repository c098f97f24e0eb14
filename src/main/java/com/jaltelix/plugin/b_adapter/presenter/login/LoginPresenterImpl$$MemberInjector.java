/*
 * Fills a LoginPresenterImpl's injected fields from a Toothpick scope. The BasePresenter injector
 * runs first, and then onBoardingUseCase is set.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoginPresenterImpl$$MemberInjector implements MemberInjector<LoginPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(LoginPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Resolved from the scope the factory passed in, which is the presenter-singleton scope.
    target.onBoardingUseCase = scope.getInstance(OnBoardingUseCase.class);
  }
}
