/*
 * Fills StartFuelingPresenterImpl's injected fields from the scope its factory passes, right after
 * the presenter is constructed.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StartFuelingPresenterImpl$$MemberInjector implements MemberInjector<StartFuelingPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(StartFuelingPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Both use cases resolve in the PresenterSingleton parent scope chosen by the factory, not in
    // the scope that requested the presenter.
    target.fuelingActionUseCase = scope.getInstance(FuelingActionUseCase.class);
    target.fuelingStateUseCase = scope.getInstance(FuelingStateUseCase.class);
  }
}
