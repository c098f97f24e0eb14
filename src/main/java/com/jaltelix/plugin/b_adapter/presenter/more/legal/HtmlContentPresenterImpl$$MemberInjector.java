/*
 * Fills an HtmlContentPresenterImpl's injected fields from a Toothpick scope: inherited fields
 * through the BasePresenter injector, then moreUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.legal;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.more.MoreUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HtmlContentPresenterImpl$$MemberInjector implements MemberInjector<HtmlContentPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(HtmlContentPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Looked up in the presenter-singleton scope that the factory passes to inject.
    target.moreUseCase = scope.getInstance(MoreUseCase.class);
  }
}
