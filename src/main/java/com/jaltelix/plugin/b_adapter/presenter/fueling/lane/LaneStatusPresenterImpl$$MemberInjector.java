/*
 * Fills the injected fields of a LaneStatusPresenterImpl from the scope the factory hands in.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LaneStatusPresenterImpl$$MemberInjector implements MemberInjector<LaneStatusPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(LaneStatusPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Resolved from the requesting scope itself, since this presenter's factory does not move to a
    // parent scope.
    target.fuelingStateUseCase = scope.getInstance(FuelingStateUseCase.class);
  }
}
