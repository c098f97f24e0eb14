/*
 * Fills the no-connectivity presenter: analytics through the BasePresenter injector, then the
 * connectivity use case, both from the scope it is given.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class NoConnectivityPresenterImpl$$MemberInjector implements MemberInjector<NoConnectivityPresenterImpl> {
  /**
   * Typed for BasePresenter; the target goes in as its superclass.
   */
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(NoConnectivityPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    target.connectivityUseCase = scope.getInstance(ConnectivityUseCase.class);
  }
}
