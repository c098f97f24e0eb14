/*
 * Toothpick member injector for PinResetPresenterImpl. It runs the base presenter injector first,
 * then sets pinUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.reset;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.pin.PinUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinResetPresenterImpl$$MemberInjector implements MemberInjector<PinResetPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(PinResetPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // The package-private field is assigned directly with the scope's PinUseCase instance.
    target.pinUseCase = scope.getInstance(PinUseCase.class);
  }
}
