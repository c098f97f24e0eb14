/*
 * Fills the authentication error presenter with the analytics, connectivity and onboarding use
 * cases, all resolved from the single scope it is handed.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCase;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthenticationErrorPresenterImpl$$MemberInjector implements MemberInjector<AuthenticationErrorPresenterImpl> {
  /**
   * Typed for BasePresenter; the target is passed to it as its superclass.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(AuthenticationErrorPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.connectivityUseCase = scope.getInstance(ConnectivityUseCase.class);
    // The onboarding use case serves only the logout that runs once the error is confirmed.
    target.onBoardingUseCase = scope.getInstance(OnBoardingUseCase.class);
  }
}
