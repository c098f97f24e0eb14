package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ForgotPasswordPresenterImpl$$MemberInjector implements MemberInjector<ForgotPasswordPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(ForgotPasswordPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.onBoardingUseCase = scope.getInstance(OnBoardingUseCase.class);
  }
}
