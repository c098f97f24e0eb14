/*
 * Toothpick member injector for FaqPresenterImpl. It fills the base presenter's fields through
 * BasePresenter$$MemberInjector, then sets moreUseCase.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.more.MoreUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FaqPresenterImpl$$MemberInjector implements MemberInjector<FaqPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(FaqPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // The package-private field is written directly with the scope's instance for MoreUseCase.
    target.moreUseCase = scope.getInstance(MoreUseCase.class);
  }
}
