/*
 * Fills a ShowersPresenterImpl from a scope, chaining to the base presenter's injector before
 * setting showersUseCase, which it can write directly because it sits in the presenter's package.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.showers.ShowersUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShowersPresenterImpl$$MemberInjector implements MemberInjector<ShowersPresenterImpl> {
  /**
   * Raw type, so the subclass target is accepted as is.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(ShowersPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.showersUseCase = scope.getInstance(ShowersUseCase.class);
  }
}
