/*
 * Hands the target unchanged to the BasePresenter injector, with the same scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * ForgotPasswordPresenterImpl declares no injected field of its own; only the BasePresenter
 * fields are filled.
 */
public final class ForgotPasswordPresenterImpl$$MemberInjector implements MemberInjector<ForgotPasswordPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(ForgotPasswordPresenterImpl target, Scope scope) {
    // Sets analyticsUseCase, which attachView logs through, so it must run before the first
    // attach.
    this.superMemberInjector.inject(target, scope);
  }
}
