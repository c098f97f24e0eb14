/*
 * Fills the injected fields of LandingPresenterImpl from a Toothpick scope. It runs the
 * BasePresenter injector first for inherited fields, then sets the onboarding and fueling action
 * use cases.
 */
package com.jaltelix.plugin.b_adapter.presenter.landing;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LandingPresenterImpl$$MemberInjector implements MemberInjector<LandingPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(LandingPresenterImpl target, Scope scope) {
    // Base fields are injected first, so inherited members such as the analytics use case are
    // ready along with the two declared here.
    this.superMemberInjector.inject(target, scope);
    target.onBoardingUseCase = scope.getInstance(OnBoardingUseCase.class);
    target.fuelingActionUseCase = scope.getInstance(FuelingActionUseCase.class);
  }
}
