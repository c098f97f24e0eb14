/*
 * Fills a MorePresenterImpl's injected fields from a Toothpick scope: BasePresenter's fields
 * first, then onBoardingUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.more;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MorePresenterImpl$$MemberInjector implements MemberInjector<MorePresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(MorePresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Taken from the presenter-singleton scope that the factory hands to inject.
    target.onBoardingUseCase = scope.getInstance(OnBoardingUseCase.class);
  }
}
