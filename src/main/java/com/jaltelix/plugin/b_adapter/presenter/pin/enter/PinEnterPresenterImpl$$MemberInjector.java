/*
 * Toothpick member injector for PinEnterPresenterImpl. It runs the base presenter injector first,
 * then sets pinUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.pin.PinUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinEnterPresenterImpl$$MemberInjector implements MemberInjector<PinEnterPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(PinEnterPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // The package-private field is assigned directly with the scope's PinUseCase instance.
    target.pinUseCase = scope.getInstance(PinUseCase.class);
  }
}
